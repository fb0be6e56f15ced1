/*
 * Drives a login screen that switches between signing in and registering, using string resource
 * ids both as labels and as the mode state. authenticate picks sign-in or registration from the
 * current title and calls the repository's auth object. On success it subscribes to
 * registerSubject before starting the repository's follow-up call, and the emitted session decides
 * whether the view navigates on. The owner attaches and clears the view, and every callback goes
 * through the nullable reference, so results that arrive with no view attached are dropped. The
 * single auth subscription is replaced on each success and disposed in onCleared.
 */
package app.login

import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import app.log.Logger
import app.registration.RegistrationModule
import io.reactivex.disposables.Disposable
import pl.com.valtator.foresttoolapp.R

class LoginViewModel(private val repository: RegistrationModule) : ViewModel() {

    /**
     * titleRes doubles as the mode flag: isRegisterMode and toggleMode compare it with
     * R.string.register and R.string.login.
     */
    val titleRes = ObservableInt(R.string.login)
    val registerRes = ObservableInt(R.string.register)
    val noAccountRes = ObservableInt(R.string.no_register_yet)
    val hasAccountVisible = ObservableBoolean()
    val loading = ObservableBoolean()


    var view: LoginView? = null
        private set
    private var authDisposable: Disposable? = null


    @SuppressLint("CheckResult")
    fun authenticate(mail: String, pass: String) {
        // loading is cleared later by the completion handlers or by the session subscription,
        // depending on the branch.
        loading.set(true)
        if (isRegisterMode()) registerUser(mail, pass)
        else signIn(mail, pass)
    }


    fun clearView() {
        view = null
    }

    fun attachView(lv: LoginView) {
        view = lv
    }


    override fun onCleared() {
        authDisposable?.dispose()
        super.onCleared()
    }

    fun toggleMode(v: View) {
        if (titleRes.get() == R.string.login) {
            titleRes.set(R.string.register)
            registerRes.set(R.string.login)
            noAccountRes.set(R.string.has_account)
            hasAccountVisible.set(true)
            view?.setTitle(R.string.title_registration)
        } else {
            titleRes.set(R.string.login)
            registerRes.set(R.string.register)
            noAccountRes.set(R.string.no_register_yet)
            hasAccountVisible.set(false)
            view?.setTitle(R.string.login)
        }
    }

    fun isRegisterMode(): Boolean = titleRes.get() == R.string.register


    private fun registerUser(mail: String, pass: String) {
        repository.auth.createUserWithEmailAndPassword(mail, pass).addOnCompleteListener({ task ->
            if (task.isSuccessful) {
                // Disposing first keeps only one registerSubject subscription alive across
                // repeated attempts. Subscribing before setupUser is called means a value emitted
                // in response is observed.
                authDisposable?.dispose()
                authDisposable = repository.registerSubject.subscribe({ session->
                    loading.set(false)
                    view?.navigateToMain() })
                repository.setupUser()
            } else {
                Logger.logError(task.exception)
                view?.showMessage(R.string.error_occured)
                loading.set(false)
            }
        })
    }


    private fun signIn(mail: String, pass: String) {
        repository.auth.signInWithEmailAndPassword(mail, pass)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        authDisposable?.dispose()
                        authDisposable = repository.registerSubject.subscribe({ session ->
                            loading.set(false)
                            // A false session signs the user out and resets the user state, so the
                            // next attempt starts signed out.
                            if (session) {
                                view?.navigateToMain()
                            } else {
                                // the account is already in use on another device
                                repository.auth.signOut()
                                repository.userState.reset()
                                view?.showMessage(R.string.logged_on_another_dev)
                            }
                        })
                        repository.checkLogin()
                    } else {
                        Logger.log("${task.exception}")
                        view?.showMessage(R.string.login_error)
                    }
                    loading.set(false)
                }
                .addOnFailureListener { e -> Logger.log("failure due to: ${e.message}") }
                .addOnSuccessListener { r -> Logger.log("success") }
    }
}
