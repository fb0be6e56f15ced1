/*
 * Hosts the navigation drawer and swaps feature screens into R.id.container; each drawer item maps
 * to a fragment, or to logout. MeasureModel is injected from the ToolsApp component and bound to
 * the drawer layout. Its sensors start in onResume and stop in onPause. Location goes through a
 * lazily created GpsLocationProvider and only runs when model.isLocationEnabled() is true; a
 * dialog is shown when the provider is unavailable. A back-stack listener swaps the drawer icon
 * for an up arrow while fragments are stacked, and back at the root asks before exiting.
 */
package pl.com.valtator.foresttoolapp.feature.main

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.core.content.ContextCompat
import app.databinding.DrawerBinding
import app.height.GpsLocationProvider
import app.height.HeightFragment
import app.height.LocationProvider
import info.InfoFragment
import javax.inject.Inject
import app.measure.MeasureModel
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.login.LoginActivity
import app.measure.ui.PreviewFragment
import app.registration.RegistrationFragment
import app.registration.RegistrationModule
import app.ui.measure.SettingsFragment
import app.util.isNetworkAvailable

class MainActivity : AppCompatActivity(), FragmentManager.OnBackStackChangedListener {
    @Inject
    lateinit var rm: RegistrationModule

    @Inject
    lateinit var model: MeasureModel

    lateinit var binding: DrawerBinding

    /**
     * Holds the last handled drawer item id; 0 means none, so the first selection always loads its
     * fragment.
     */
    var selectedItemId: Int = 0
    lateinit var toggle: ActionBarDrawerToggle

    /**
     * Returns true so it can serve as the navigation listener's result, which marks the item as
     * handled.
     */
    private fun closeDrawer(): Boolean {
        binding.drawerLayout.closeDrawer(
            GravityCompat.START
        )
        return true
    }

    /**
     * With no network this returns without logging out. Otherwise the registration module logs
     * out, and the login screen replaces this activity.
     */
    private fun logout() {
        if (!isNetworkAvailable(this)) return
        rm.logout()
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    private fun onExitConfirmed(dialog: DialogInterface, which: Int) {
        finish()
    }

    private fun onExitCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Created on first use, which is normally the toggleLocationUpdates call at the end of
     * onCreate.
     */
    val locationService: LocationProvider by lazy { GpsLocationProvider() }

    /**
     * The toolbar up arrow shares the back-key path, so it pops the fragment back stack.
     */
    private fun onDrawerButtonClick(view: View) {
        onBackPressed()
    }

    private fun setupNavigation(bundle: Bundle?) {
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar.also {
            if (it != null) {
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeButtonEnabled(true)
                it.setTitle("")
            }
        }

        toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )

        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener { item ->
            this.onNavigationItemSelected(item)
        }
        // Runs only on a fresh start; after recreation the fragment manager restores the current
        // fragment itself. performIdentifierAction goes through onNavigationItemSelected just like
        // a tap.
        if (bundle == null) {
            if (rm.checkFirstRun()) {
                binding.navView.menu.performIdentifierAction(R.id.nav_info, 0)
            } else {
                binding.navView.menu.performIdentifierAction(R.id.nav_height, 0)
            }
        }
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Re-selecting the current item only closes the drawer, except for settings and logout.
        if (selectedItemId != item.itemId || item.itemId in listOf(R.id.nav_settings, R.id.nav_logout)) {
            // For example, with selectedItemId equal to nav_height, tapping height again skips
            // this block and only closes the drawer, while tapping settings again rebuilds
            // SettingsFragment. Unknown ids return true here without recording the id or closing
            // the drawer.
            when (item.itemId) {
                R.id.nav_register -> showFragment(RegistrationFragment())
                R.id.nav_preview -> showFragment(PreviewFragment())
                R.id.nav_height -> showFragment(HeightFragment())
                R.id.nav_logout -> logout()
                R.id.nav_info -> showFragment(InfoFragment())
                R.id.nav_settings -> showFragment(SettingsFragment())
                else -> return true
            }

            selectedItemId = item.itemId
        }

        return closeDrawer()
    }

    /**
     * Only shows the disabled-location dialog once resumed. During onCreate the state is earlier,
     * so the call from toggleLocationUpdates does nothing, and onResume repeats the check itself.
     */
    private fun startLocationIfReady() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }

        if (!locationService.isAvailable() && model.isLocationEnabled()) {
            locationService.showDisabledDialog(this)
        }
    }

    /**
     * replace() drops the previous fragment. Without addToBackStack, drawer navigation keeps no
     * history, so back at that point reaches the exit dialog.
     */
    fun showFragment(f: Fragment, addToBackStack: Boolean = false) {
        val transaction = supportFragmentManager
            .beginTransaction().replace(R.id.container, f)

        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    fun toggleLocationUpdates(enabled: Boolean) {
        if (enabled) {
            locationService.start(this)
            startLocationIfReady()
        } else {
            locationService.stop()
        }
    }

    fun setToolbarTitle(title: String) {
        binding.toolbar.titleTv.setText(title)
    }

    /**
     * Checks the item and runs its action as if tapped. If itemId equals selectedItemId and is not
     * settings or logout, this only closes the drawer.
     */
    fun selectMenuItem(itemId: Int) {
        val navView = binding.navView
        navView.setCheckedItem(itemId)
        navView.menu.performIdentifierAction(itemId, 0)
    }

    /**
     * Back is handled in priority order: close an open drawer, else pop a stacked fragment, else
     * ask before finishing.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(
                GravityCompat.START
            )) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            if (supportFragmentManager.backStackEntryCount > 0) {
                super.onBackPressed()
            } else {
                AlertDialog.Builder(this)
                    .setMessage(R.string.sure_to_finish)
                    .setIcon(R.drawable.ic_target)
                    .setPositiveButton(R.string.yes, this::onExitConfirmed)
                    .setNegativeButton(R.string.no, this::onExitCancelled)
                    .show()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ToolsApp.getComponent().inject(this)
        binding = DrawerBinding.inflate(layoutInflater)

        binding.drawerModel = model
        setContentView(binding.root)
        setupNavigation(bundle)

        // If any of the four permissions is not granted, all four are requested together under
        // request code 1011.
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.CAMERA"
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                "android.permission.READ_EXTERNAL_STORAGE"
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_FINE_LOCATION"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_FINE_LOCATION"
                ),
                1011
            )
        }

        // Starts or stops the provider to match the stored setting; this is the first use of
        // locationService, so it is created here.
        toggleLocationUpdates(model.isLocationEnabled())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the location provider after the activity is destroyed.
        locationService.clear()
    }

    override fun onPause() {
        // Sensors are stopped on every pause and restarted by model.start in onResume, so they run
        // only while the screen is in the foreground.
        model.stopSensors()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        model.start(this)
        if (!model.isLocationEnabled()) {
            return
        }
        if (!locationService.isAvailable()) {
            locationService.showDisabledDialog(this)
        }
    }

    override fun onBackStackChanged() {
        val hasBackStack = supportFragmentManager.backStackEntryCount > 0
        // While fragments are stacked, the drawer icon is disabled and the toolbar shows an up
        // arrow. ActionBarDrawerToggle then sends toolbar clicks to the listener set below. Once
        // the stack empties, the indicator is re-enabled and clicks toggle the drawer again.
        toggle.setDrawerIndicatorEnabled(!hasBackStack)

        if (hasBackStack) {
            toggle.setToolbarNavigationClickListener { view: View -> onDrawerButtonClick(view) }
        }
    }
}
