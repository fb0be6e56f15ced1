/*
 * Signs a user in with a stored record, starts MainActivity, and chooses logout in the drawer. The
 * test expects only the isin field to be cleared from the user's record, while appVersion stays.
 * It also expects FirebaseAuth to have no user, LoginActivity to be started and main to be
 * finishing. Records.idle after each step lets the asynchronous record writes finish before they
 * are read.
 */
package pl.com.valtator.foresttoolapp.feature.main

import app.registration.Records
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.login.LoginActivity

@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @Test
    fun drawerLogoutClearsTheInstallationAndOpensLogin() {
        FirebaseAuth.resetForTests()
        val uid = Records.account("user@mail.example", "secret1", Records.record())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Records.idle()

        main.selectMenuItem(R.id.nav_logout)
        Records.idle()

        assertNull(Records.read("r/usr/$uid/isin"))
        assertEquals(11, Records.read("r/usr/$uid/appVersion"))
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }
}
