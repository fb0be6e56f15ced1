/*
 * A Robolectric test of LoginViewModel's register and sign-in modes against FirebaseAuth. A fake
 * LoginView appends each call to calls, so the last assertion checks both what the view was told
 * and in what order. The model is built by hand over a RegistrationModule with its own preferences
 * file.
 */
package app.login

import android.content.Context
import android.view.View
import app.registration.DatabaseRefs
import app.registration.Records
import app.registration.RegistrationModule
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private val calls = mutableListOf<String>()
    private val view = object : LoginView {
        override fun showMessage(resId: Int) { calls += "message " + resId }
        override fun setTitle(resId: Int) { calls += "title " + resId }
        override fun navigateToMain() { calls += "main" }
    }

    @Test
    fun theModePicksLabelsAndRoute() {
        FirebaseAuth.resetForTests()
        val app = RuntimeEnvironment.getApplication() as ToolsApp
        val model = LoginViewModel(RegistrationModule(DatabaseRefs(app.getSharedPreferences("test", Context.MODE_PRIVATE), app, FirebaseDatabase.getInstance()), app))
        model.attachView(view)
        // toggleMode takes a View argument, and a bare View built on the application is enough
        // here.
        val button = View(app)

        // The first toggle moves from the default sign-in mode to register mode.
        model.toggleMode(button)
        assertTrue(model.isRegisterMode())
        assertEquals(listOf(R.string.register, R.string.login, R.string.has_account), listOf(model.titleRes.get(), model.registerRes.get(), model.noAccountRes.get()))
        assertTrue(model.hasAccountVisible.get())
        model.authenticate("new@mail.example", "secret1")
        Records.idle()
        assertNotNull("register mode creates the account", FirebaseAuth.getInstance().currentUser)

        // Signing out first lets the later null check show that signing in with an unknown account
        // creates no user.
        FirebaseAuth.getInstance().signOut()
        model.toggleMode(button)
        assertFalse(model.isRegisterMode())
        assertEquals(listOf(R.string.login, R.string.register, R.string.no_register_yet), listOf(model.titleRes.get(), model.registerRes.get(), model.noAccountRes.get()))
        assertFalse(model.hasAccountVisible.get())
        model.authenticate("other@mail.example", "secret1")
        Records.idle()
        assertNull("sign-in mode creates no account", FirebaseAuth.getInstance().currentUser)
        // A failed sign-in ends with loading cleared.
        assertFalse(model.loading.get())

        // The list must match in full and in order, so any extra or reordered view call fails the
        // test.
        assertEquals(listOf("title " + R.string.title_registration, "main", "title " + R.string.login, "message " + R.string.login_error), calls)
    }
}
