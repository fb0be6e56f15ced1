package pl.com.valtator.foresttoolapp.feature.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.log.Logger
import app.measure.MeasureViewModelFactory
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.login.LoginActivity
import pl.com.valtator.foresttoolapp.feature.main.MainActivity
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp
import app.viewmodel.SplashViewModel

class SplashActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: MeasureViewModelFactory

    private lateinit var viewModel: SplashViewModel
    private var startDelayDisposable: Disposable? = null
    var viewModelDisposable: Disposable? = null
    private var extraDisposable: Disposable? = null


    /**
     * Waits SPLASH_TIME_OUT seconds on the Schedulers.io() scheduler before routing. The disposable is
     * kept so onDestroy can cancel the timer if the activity is destroyed first.
     */
    private fun scheduleSplash() {
        startDelayDisposable = Completable
                .timer(SPLASH_TIME_OUT, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(
                        { onSplashDelayElapsed() },
                        { e -> logError(e) }
                )
    }

    private fun onSplashDelayElapsed() {
        // The login state picks the next screen. checkLogin() starts right after subscribing, whatever
        // the login result is.
        viewModelDisposable = viewModel.rm.registerSubject
                .subscribe { loggedIn -> navigateNext(loggedIn) }
        viewModel.rm.checkLogin()
    }

    private fun navigateNext(loggedIn: Boolean) {
        if (loggedIn) {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        } else {
            // Both calls are plain ones: the session is cleared and signed out before LoginActivity
            // starts.
            viewModel.rm.userState.reset()
            viewModel.rm.auth.signOut()
            startActivity(Intent(this@SplashActivity, LoginActivity::class.java))

        }
        // Removes the splash from the back stack, so Back from Main or Login does not return here.
        finish()
    }

    private fun logError(e: Throwable) {
        Logger.log(e)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before viewModelFactory is read below; the lateinit field would throw if it
        // were still unset.
        ToolsApp.getComponent().inject(this@SplashActivity)
        setContentView(R.layout.activity_splash)
        viewModel = ViewModelProvider(this@SplashActivity, viewModelFactory)
                .get(SplashViewModel::class.java)
        scheduleSplash()

    }

    /**
     * Disposing here stops a pending timer or registerSubject callback from navigating after the
     * activity is gone.
     */
    override fun onDestroy() {
        if (startDelayDisposable != null) {
            startDelayDisposable!!.dispose()
        }
        if (viewModelDisposable != null) {
            viewModelDisposable!!.dispose()
        }
        if (extraDisposable != null) {
            extraDisposable!!.dispose()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * In seconds, matching TimeUnit.SECONDS in scheduleSplash.
         */
        private val SPLASH_TIME_OUT = 3L
    }
}
