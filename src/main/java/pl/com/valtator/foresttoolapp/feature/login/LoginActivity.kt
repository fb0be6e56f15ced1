/*
 * Runs the sign-in screen: the login button checks the email and password fields, and in register
 * mode the repeated password, and only then passes the credentials to LoginViewModel.authenticate.
 * The view model answers through the LoginView callbacks (title, toast message, navigation to
 * main). It is attached in onResume and detached in onPause, so the activity is registered with it
 * only while resumed. Dependencies are injected from the ToolsApp component before the binding and
 * view model are created.
 */
package pl.com.valtator.foresttoolapp.feature.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.LoginBinding
import javax.inject.Inject
import app.login.LoginViewModel
import app.login.LoginView
import app.measure.MeasureViewModelFactory
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.main.MainActivity
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp
import app.util.hideKeyboard
import app.util.isNetworkAvailable
import app.util.isValidEmail
import app.util.isValidLongText
import app.util.showToast

class LoginActivity : AppCompatActivity(), LoginView {
    @Inject
    lateinit var viewModelFactory: MeasureViewModelFactory
    private lateinit var model: LoginViewModel
    lateinit var binding: LoginBinding

    /**
     * Each failed check returns early without authenticating, in this order: field validation,
     * repeat-password match in register mode only, then network availability. The keyboard is
     * hidden before the network check, so it is hidden even when no request is sent.
     */
    private fun onLoginClick(binding: LoginBinding, activity: LoginActivity, view: View) {
        if (!isValidEmail(binding.emailEt) || !isValidLongText(binding.passwordEt)) return
        val email = binding.emailEt.text.toString()
        val password = binding.passwordEt.text.toString()
        val repeatPassword = binding.repeatPasswordEt.text.toString()
        if (activity.model.isRegisterMode()) {
            if (repeatPassword != password) {
                binding.repeatPasswordEt.error = getString(R.string.different_pasword_error)
                return
            }
        }
        hideKeyboard(activity, binding.root)
        if (!isNetworkAvailable(activity)) return
        activity.model.authenticate(email, password)
    }

    override fun setTitle(titleRes: Int) {
        binding.toolbarBinding?.titleTv?.setText(titleRes)
    }

    override fun showMessage(messageRes: Int) {
        showToast(this, messageRes)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Injection must come first, because viewModelFactory is lateinit and is read a few lines
        // below when the view model is created.
        ToolsApp.getComponent().inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)

        model = ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)
        binding.model = model

        val toolbar = binding.toolbarBinding?.toolbar
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            // The action bar's own title is blanked so that only the custom titleTv inside the
            // toolbar layout shows text.
            supportActionBar?.setTitle("")
        }
        binding.toolbarBinding?.titleTv?.setText(R.string.login)
        binding.loginBtn
            .setOnClickListener { view ->
                onLoginClick(
                    binding,
                    this,
                    view
                )
            }
    }

    override fun onPause() {
        model.clearView()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        model.attachView(this)
    }

    override fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the login screen, so pressing back in MainActivity does not return
        // here.
        finish()
    }
}
