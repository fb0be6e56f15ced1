/*
 * Builds the Dagger AppComponent in onCreate and exposes it through a static accessor that
 * activities use to inject themselves. MultiDex is installed in attachBaseContext, before
 * onCreate. The accessor throws if called before initDependencies has run, because the component
 * is lateinit.
 */
package pl.com.valtator.foresttoolapp.feature.main

import android.app.Application
import android.content.Context
import android.os.StrictMode
import app.di.AppComponent
import app.di.AppModule
import app.di.DaggerAppComponent
import androidx.multidex.MultiDex

class ToolsApp : Application() {
    fun initDependencies() {
        component = DaggerAppComponent.builder().appModule(
            AppModule(
                this
            )
        ).build()

        getComponent().setApp(this)
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // An empty builder sets a VM policy with no checks enabled.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        initDependencies()
    }

    companion object {
        private lateinit var component: AppComponent

        fun getComponent(): AppComponent {
            return component
        }
    }
}
