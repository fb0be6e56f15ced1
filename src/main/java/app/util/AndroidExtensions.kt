/*
 * Validates EditText input for the form screens, marking a failing field with an error message and
 * returning false. It also wraps a few platform services: hiding the keyboard, checking
 * connectivity, opening a mail chooser and showing short toasts. The numeric checks read text
 * through getTextString and parse it with getDoubleValue or getIntValue, so all field parsing goes
 * through one path.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import pl.com.valtator.foresttoolapp.R

/**
 * Empty text, zero, a negative number or text that does not parse all set the error and return
 * false; for example "0.5" passes, while "-2" and "abc" fail.
 */
fun isPositiveDecimal(text: EditText, error: String): Boolean {
    try {
        if (getTextString(text).isEmpty() || getDoubleValue(text) <= 0) {
            text.error = error
            return false
        } else
            return true
    } catch (e: Exception) {
        text.error = error
        return false
    }

}

fun isPositiveInteger(text: EditText, error: String): Boolean {
    // As in isPositiveDecimal, text such as "1.5" or a number too large for an Int is a field
    // error instead of a crash.
    try {
        if (getTextString(text).isEmpty() || getIntValue(text) <= 0) {
            text.error = error
            return false
        } else
            return true
    } catch (e: NumberFormatException) {
        text.error = error
        return false
    }
}

fun getDoubleValue(text: EditText): Double {
    return getTextString(text).toDouble()
}

fun getIntValue(text: EditText): Int {
    return getTextString(text).toInt()
}

/**
 * The view only supplies the window token, and flag 0 hides the keyboard with no extra conditions.
 */
fun hideKeyboard(context: Context, view: View) {
    val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun isValidEmail(editText: EditText): Boolean {
    val email = editText.text.toString()
    val valid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
    if (!valid) {
        editText.error = editText.context.getString(R.string.invalid_email)
    }
    return valid
}

fun isValidText(editText: EditText): Boolean {
    val isValid = !(editText.text.isBlank() && editText.text.length <= 3)

    if (!isValid) {
        editText.error = editText.context.getString(R.string.check_data)
    }
    return isValid
}

/**
 * A missing ConnectivityManager or no active network counts as offline, and the user sees a toast
 * before false is returned.
 */
fun isNetworkAvailable(activity: FragmentActivity): Boolean {
    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val activeNetworkInfo = connectivityManager?.activeNetworkInfo
    val isAvailable = if (activeNetworkInfo != null) {
        activeNetworkInfo.isConnected
    } else
        false
    if (!isAvailable) {
        showToast(activity, R.string.internet_connection_required)
    }
    return isAvailable
}

fun isValidLongText(editText: EditText): Boolean {
    val isValid = !(editText.text.isBlank() && editText.text.length <= 5)

    if (!isValid) {
        editText.error = editText.context.getString(R.string.check_data)
    }
    return isValid
}

fun sendFeedbackEmail(activity: FragmentActivity) {
    val intent = Intent(Intent.ACTION_SEND)
    // This MIME type limits the chooser to apps that handle mail messages.
    intent.type = "message/rfc822"

    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
    intent.putExtra(Intent.EXTRA_SUBJECT, "FCALIPER_QUESTION")

    try {
        activity.startActivity(Intent.createChooser(intent, "Send mail..."))
    } catch (ex: ActivityNotFoundException) {
        Toast.makeText(activity, R.string.no_mail_apps, Toast.LENGTH_SHORT).show()
    }
}

fun showToast(context: Context, message: Int) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Returns a String copy of the field's current contents, which the parsing helpers read.
 */
fun getTextString(text: EditText): String {
    return text.text.toString()
}
