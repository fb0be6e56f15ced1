/*
 * Robolectric tests of the registration screen. The screen is reached by signing in on
 * LoginActivity and choosing nav_register in MainActivity. Each test creates a user, writes the
 * registered flag of its record and signs in through the login form. It then checks which parts of
 * the screen show, how a key is checked, or what the mail button does.
 */
package app.registration

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.login.LoginActivity
import pl.com.valtator.foresttoolapp.feature.main.MainActivity
import pl.com.valtator.foresttoolapp.feature.main.idle
import pl.com.valtator.foresttoolapp.feature.main.shown
import pl.com.valtator.foresttoolapp.feature.main.startMain

@RunWith(RobolectricTestRunner::class)
class RegistrationFragmentTest {
    private val db = FirebaseDatabase.getInstance()

    @Before
    fun reset() = FirebaseAuth.resetForTests()

    /** A user whose record says [registered] signs in on the login screen and opens the registration screen. */
    private fun signInAndOpen(email: String, registered: Boolean): Pair<MainActivity, View> {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // updateChildren sets only these keys and leaves any other fields of the record as they
        // are. The registered value decides between the trial view and the registered view.
        db.getReference("r/usr/$uid").updateChildren(mapOf("init" to System.currentTimeMillis(), "registered" to registered, "appVersion" to 11))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.emailEt).setText(email)
        login.findViewById<EditText>(R.id.passwordEt).setText("secret1")
        login.findViewById<View>(R.id.loginBtn).performClick()
        // Robolectric does not launch started activities on its own, so startMain builds
        // MainActivity here, and the next assertion checks that the login asked for it.
        val a = startMain()
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        a.selectMenuItem(R.id.nav_register)
        a.idle()
        // The fragment shown after the menu choice is the registration screen, and its root view
        // is returned together with the activity.
        return a to a.shown()!!.requireView()
    }

    /**
     * This reads the parent's visibility, so the container around the view decides whether it
     * counts as shown.
     */
    private fun View.shows(id: Int) = findViewById<View>(id).parent.let { (it as View).visibility == View.VISIBLE }

    @Test
    fun showsRegisteredOrTrial() {
        // The second call creates and signs in another account, so both states are seen within one
        // test.
        val trial = signInAndOpen("trial@example.com", false).second
        assertTrue(trial.shows(R.id.keyEt))
        assertFalse(trial.shows(R.id.checkmarkImg))
        val registered = signInAndOpen("paid@example.com", true).second
        assertFalse(registered.shows(R.id.keyEt))
        assertTrue(registered.shows(R.id.checkmarkImg))
    }

    @Test
    fun keyIsCheckedAndLookedUpButNoneIsKnown() {
        val (a, v) = signInAndOpen("trial@example.com", false)
        val key = v.findViewById<EditText>(R.id.keyEt)
        // An empty key fails the field check: the field gets check_data and no toast appears.
        v.findViewById<View>(R.id.regBtn).performClick()
        a.idle()
        assertEquals(a.getString(R.string.check_data), key.error)
        assertNull(ShadowToast.getLatestToast())

        // This key passes the field check, but no key is known. The lookup ends in a toast, the
        // key field stays, and registered remains false.
        key.setText("ABCD-1234-EFGH")
        v.findViewById<View>(R.id.regBtn).performClick()
        a.idle()
        assertEquals(a.getString(R.string.check_data), ShadowToast.getTextOfLatestToast())
        assertTrue(v.shows(R.id.keyEt))
        assertEquals(false, Records.read("r/usr/${FirebaseAuth.getInstance().currentUser!!.uid}/registered"))
    }

    @Test
    fun mailButtonOffersFeedbackMailOrTellsNoMailApp() {
        val (a, v) = signInAndOpen("trial@example.com", false)
        v.findViewById<Button>(R.id.emailBtn).performClick()
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)

        // Intents that nothing resolves now fail to start, so the same click ends in the
        // no-mail-apps toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        v.findViewById<Button>(R.id.emailBtn).performClick()
        assertEquals(a.getString(R.string.no_mail_apps), ShadowToast.getTextOfLatestToast())
    }
}
