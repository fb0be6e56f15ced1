/*
 * Robolectric tests of field validators, each of which returns a verdict and sets the field's
 * error. expect checks both the verdict and the error for every case.
 */
package app.util

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.com.valtator.foresttoolapp.R

@RunWith(RobolectricTestRunner::class)
class AndroidExtensionsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs [check] on a field holding each text; a failed check must leave [error] on the field, a passed one none. */
    private fun expect(error: String, check: (EditText) -> Boolean, vararg cases: Pair<String, Boolean>) {
        for ((text, valid) in cases) {
            // Each case gets a new field, so an error from one case cannot carry over into the
            // next.
            val field = EditText(app).apply { setText(text) }
            assertEquals("'$text'", valid, check(field))
            assertEquals("'$text'", if (valid) null else error, field.error?.toString())
        }
    }

    @Test
    fun positiveNumbers() {
        // Integers must be above zero, and so must decimals; a whole number such as 3 also passes
        // as a decimal.
        expect("bad", { isPositiveInteger(it, "bad") }, "" to false, "0" to false, "-3" to false, "7" to true)
        expect("bad", { isPositiveDecimal(it, "bad") },
            "" to false, "abc" to false, "0.0" to false, "-1.5" to false, "2.5" to true, "3" to true)
    }

    @Test
    fun textsFailOnlyWhenBlankAndShort() {
        val checkData = app.getString(R.string.check_data)
        // A text fails only when it is blank and short. isValidText rejects blanks under 4
        // characters and isValidLongText blanks under 6, while any non-blank text passes.
        expect(checkData, ::isValidText, "" to false, "   " to false, "    " to true, "a" to true)
        expect(checkData, ::isValidLongText, "     " to false, "      " to true, "abc" to true)
    }

    @Test
    fun email() {
        expect(app.getString(R.string.invalid_email), ::isValidEmail,
            "user@example.com" to true, "user@" to false, "" to false, "user example.com" to false)
    }
}
