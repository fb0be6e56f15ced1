/*
 * Checks where the splash leads. With nobody signed in it opens LoginActivity. With an account
 * whose record belongs to this installation it opens MainActivity. FirebaseAuth is reset before
 * each test, so no user carries over from an earlier one. nextScreen returns the class name of the
 * activity the splash started.
 */
package pl.com.valtator.foresttoolapp.feature.splash

import app.registration.Records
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
import pl.com.valtator.foresttoolapp.feature.login.LoginActivity
import pl.com.valtator.foresttoolapp.feature.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun reset() = FirebaseAuth.resetForTests()

    /**
     * Waits out the splash delay (the signed-out route runs on the timer's io thread, so until the
     * splash has finished too); the finished splash is then destroyed, as a device does.
     */
    private fun nextScreen(): String {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        for (i in 0 until 100) {
            // Stops early only once the splash has both started the next screen and is finishing.
            // Otherwise it gives up after 100 rounds of 100 ms, about ten seconds, and the
            // assertions below fail.
            if (splash.isFinishing && shadowOf(splash).peekNextStartedActivity() != null) break
            Thread.sleep(100)
            Records.idle()
        }
        val next = shadowOf(splash).nextStartedActivity
        assertTrue("the splash leaves the back stack", splash.isFinishing)
        controller.pause().stop().destroy()
        return next.component!!.className
    }

    @Test
    fun signedOutStartOpensLogin() {
        assertEquals(LoginActivity::class.java.name, nextScreen())
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun signedInOnThisInstallationStartOpensMain() {
        // The record's init lies two days back. Signed in on this installation with that record,
        // the splash goes straight to main.
        Records.account("user@mail.example", "secret1", Records.record(initDaysAgo = 2))
        assertEquals(MainActivity::class.java.name, nextScreen())
    }
}
