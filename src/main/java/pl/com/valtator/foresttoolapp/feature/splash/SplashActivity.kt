package pl.com.valtator.foresttoolapp.feature.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import c5.a_2
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import log.Logger
import app.measure.MeasureViewModelFactory
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.login.LoginActivity
import pl.com.valtator.foresttoolapp.feature.main.MainActivity
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp
import viewmodel.SplashVM

class SplashActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: MeasureViewModelFactory

    private lateinit var viewModel: SplashVM
    private var startDelayDisposable: Disposable? = null
    var viewModelDisposable: Disposable? = null
    private var extraDisposable: Disposable? = null


    /**
     * Waits SPLASH_TIME_OUT seconds on the a_2.c() scheduler before routing. The disposable is
     * kept so onDestroy can cancel the timer if the activity is destroyed first.
     */
    private fun scheduleSplash() {
        startDelayDisposable = Completable
                .timer(SPLASH_TIME_OUT.toLong(), TimeUnit.SECONDS, a_2.c())
                .subscribe(
                        { onSplashDelayElapsed() },
                        { e -> logError(e) }
                )
    }

    private fun onSplashDelayElapsed() {
        // The login state picks the next screen. sync() starts right after subscribing, whatever
        // the login result is.
        viewModelDisposable = viewModel.repository.isLoggedIn()
                .subscribe { loggedIn -> navigateNext(loggedIn) }
        viewModel.repository.sync()
    }

    private fun navigateNext(loggedIn: Boolean) {
        if (loggedIn) {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        } else {
            // Both calls are fire-and-forget: LoginActivity starts without waiting for them to
            // finish.
            viewModel.repository.clearSession().subscribe()
            viewModel.repository.logout().subscribe()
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
        ToolsApp.component.inject(this@SplashActivity)
        setContentView(R.layout.activity_splash)
        viewModel = ViewModelProvider(this@SplashActivity, viewModelFactory)
                .get(SplashVM::class.java)
        scheduleSplash()

    }

    /**
     * Disposing here stops a pending timer or isLoggedIn callback from navigating after the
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
