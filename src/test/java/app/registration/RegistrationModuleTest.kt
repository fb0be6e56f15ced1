/*
 * Robolectric tests of RegistrationModule.checkLogin. The result of each check is read from
 * registerSubject, whose emissions setUp collects. Accounts and records come from Records. Within
 * one test, each new account becomes the signed-in user, so the checks run against them in turn.
 */
package app.registration

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

@RunWith(RobolectricTestRunner::class)
class RegistrationModuleTest {
    private lateinit var rm: RegistrationModule
    private val emitted = mutableListOf<Boolean>()

    @Before
    fun setUp() {
        FirebaseAuth.resetForTests()
        val app = RuntimeEnvironment.getApplication() as ToolsApp
        rm = RegistrationModule(DatabaseRefs(app.getSharedPreferences("test", Context.MODE_PRIVATE), app, FirebaseDatabase.getInstance()), app)
        // Every emitted value is appended, and checkLogin reads the last one after idle. A call
        // that emits nothing would therefore read the previous result.
        rm.registerSubject.subscribe { emitted += it }
    }

    private fun checkLogin(): Boolean {
        rm.checkLogin()
        Records.idle()
        return emitted.last()
    }

    @Test
    fun trialLastsFourteenDaysFromInit() {
        // Fifteen days after init the check still passes, with isTrial true and remainingDays at
        // -99.
        Records.account("old@mail.example", "secret1", Records.record(initDaysAgo = 15))
        assertTrue(checkLogin())
        assertTrue(rm.isTrial.get())
        assertEquals(-99, rm.userState.remainingDays.get())

        // Four days after init leaves 14 − 4 = 10 days, with isTrial false.
        Records.account("new@mail.example", "secret1", Records.record(initDaysAgo = 4))
        assertTrue(checkLogin())
        assertFalse(rm.isTrial.get())
        assertEquals(10, rm.userState.remainingDays.get())
    }

    @Test
    fun deviceChecks() {
        // With nobody signed in, the check emits false.
        assertFalse("signed out", checkLogin())

        // A record without isin is claimed: the check passes and writes this installation's id
        // into it.
        val first = Records.account("first@mail.example", "secret1", Records.record(isin = null))
        assertTrue(checkLogin())
        assertEquals(Records.installationId(), Records.read("r/usr/$first/isin"))

        // A record tied to another installation at the same appVersion of 11 fails, and its isin
        // is left unchanged.
        val other = Records.account("other@mail.example", "secret1", Records.record(isin = "another-installation"))
        assertFalse(checkLogin())
        assertEquals("another-installation", Records.read("r/usr/$other/isin"))

        // With appVersion 10 instead of 11, the record is taken over: both isin and appVersion are
        // rewritten.
        val old = Records.account("old@mail.example", "secret1", Records.record(isin = "another-installation", appVersion = 10))
        assertTrue("a record of an older version is taken over", checkLogin())
        assertEquals(Records.installationId(), Records.read("r/usr/$old/isin"))
        assertEquals(11, Records.read("r/usr/$old/appVersion"))
    }
}
