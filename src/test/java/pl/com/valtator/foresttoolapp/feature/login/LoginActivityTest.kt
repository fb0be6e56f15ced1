/*
 * Drives LoginActivity through its form using the FirebaseAuth and Records test doubles. Each test
 * resets auth and builds the activity. It then fills the email, password and repeat fields, clicks
 * the button and idles Records so asynchronous work is done before asserting. Success means the
 * next started activity is the one expected and the login is finishing. Refusal means an error on
 * a field or a toast, with no activity started and no signed-in user. Records.account leaves the
 * new user signed in, which is why the sign-in tests sign out first.
 */
package pl.com.valtator.foresttoolapp.feature.login

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import app.registration.Records
import app.registration.Records.idle
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var login: LoginActivity

    @Before
    fun start() {
        FirebaseAuth.resetForTests()
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun submit(email: String, password: String, repeat: String = "") {
        login.binding.emailEt.setText(email)
        login.binding.passwordEt.setText(password)
        login.binding.repeatPasswordEt.setText(repeat)
        login.binding.loginBtn.performClick()
        idle()
    }

    private fun switchToRegister() {
        (login.binding.root as ViewGroup).getChildAt(6).performClick()
        idle()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun assertOpened(activity: Class<*>) {
        // nextStartedActivity removes the Intent, so each test can check only one started
        // activity. The login must also be finishing, so it leaves the back stack.
        assertEquals(activity.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
    }

    private fun assertStaysSignedOut() {
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun registerStoresTheTrialRecordAndOpensMain() {
        switchToRegister()
        assertEquals(login.getString(R.string.title_registration), login.binding.toolbarBinding.titleTv.text.toString())
        assertEquals(login.getString(R.string.register), login.binding.loginBtn.text.toString())
        assertEquals(View.VISIBLE, login.binding.repeatPasswordEt.visibility)

        // Read before the submit, so the stored init time can be bounded on both sides.
        val before = System.currentTimeMillis()
        submit("new@mail.example", "secret1", "secret1")

        assertOpened(MainActivity::class.java)
        // The registration record is kept under r/usr/ followed by the new user's uid.
        val record = Records.read("r/usr/" + FirebaseAuth.getInstance().currentUser!!.uid) as Map<*, *>
        assertTrue(record["init"] as Long in before..System.currentTimeMillis())
        assertEquals(false, record["registered"])
        assertEquals(11, record["appVersion"])
        assertEquals(Records.installationId(), record["isin"])
    }

    @Test
    fun registerRefusesWithItsMessages() {
        Records.account("used@mail.example", "secret1", Records.record())
        FirebaseAuth.getInstance().signOut()
        switchToRegister()

        // Each bad submit is checked by the error on its own field, in this order: a malformed
        // email, a password of spaces only, then two passwords that differ.
        submit("not-an-email", "secret1", "secret1")
        assertEquals(login.getString(R.string.invalid_email), login.binding.emailEt.error)
        // Five spaces are refused, so whitespace alone counts as no password.
        submit("new@mail.example", "     ", "     ")
        assertEquals(login.getString(R.string.check_data), login.binding.passwordEt.error)
        submit("new@mail.example", "secret1", "secret2")
        assertEquals(login.getString(R.string.different_pasword_error), login.binding.repeatPasswordEt.error)
        assertStaysSignedOut()

        // An email that is already in use fails at the auth step and shows only the generic error
        // toast.
        submit("used@mail.example", "secret1", "secret1")
        assertEquals(login.getString(R.string.error_occured), toast())
        assertStaysSignedOut()
    }

    @Test
    fun signInWithTheRightPasswordOpensMain() {
        Records.account("user@mail.example", "secret1", Records.record())
        FirebaseAuth.getInstance().signOut()

        // A wrong password gives a toast, not a field error, and nobody ends up signed in.
        submit("user@mail.example", "wrong-password")
        assertEquals(login.getString(R.string.login_error), toast())
        assertStaysSignedOut()

        submit("user@mail.example", "secret1")
        assertOpened(MainActivity::class.java)
    }

    @Test
    fun signInOnAnotherInstallationsRecordIsRefused() {
        // The stored isin names another installation, so even the right password ends with no
        // signed-in user.
        Records.account("user@mail.example", "secret1", Records.record(isin = "another-installation"))
        FirebaseAuth.getInstance().signOut()

        submit("user@mail.example", "secret1")
        assertEquals(login.getString(R.string.logged_on_another_dev), toast())
        assertStaysSignedOut()
    }

    @Test
    fun signInWithoutNetworkSendsNothing() {
        Records.account("user@mail.example", "secret1", Records.record())
        FirebaseAuth.getInstance().signOut()
        // With no active network the connectivity check refuses at once, and the toast appears
        // without anyone being signed in.
        shadowOf(login.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

        submit("user@mail.example", "secret1")
        assertEquals(login.getString(R.string.internet_connection_required), toast())
        assertStaysSignedOut()
    }
}
