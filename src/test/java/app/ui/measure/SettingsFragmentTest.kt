/*
 * Robolectric tests of the settings screen, opened through MainActivity's nav_settings. Each test
 * gets the activity and a Screen from openSettings, works the views, and then checks the app_prefs
 * preferences and what the app does next. Values stored before opening show in the views, and
 * saves are checked in the same preferences. The orientation sensor and location provider are
 * driven through Robolectric shadows, so the screen's listeners get events without a device.
 */
package app.ui.measure

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import app.height.HeightFragment
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.main.MainActivity
import pl.com.valtator.foresttoolapp.feature.main.idle
import pl.com.valtator.foresttoolapp.feature.main.shown
import pl.com.valtator.foresttoolapp.feature.main.startMain
import pl.com.valtator.foresttoolapp.feature.main.texts

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are the preferences the screen reads and writes, so tests seed and check them
     * directly.
     */
    private val prefs = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @Before
    fun reset() = FirebaseAuth.resetForTests()

    private fun openSettings(): Pair<MainActivity, Screen> {
        val a = startMain()
        a.selectMenuItem(R.id.nav_settings)
        a.idle()
        return a to Screen(a.shown()!!.requireView())
    }

    /** The settings screen's views, found as a user sees them. */
    private class Screen(val v: View) {
        val heightEt: EditText = v.findViewById(R.id.heightEt)
        val stepEt: EditText = v.findViewById(R.id.stepEt)
        val finderGroup: RadioGroup = v.findViewById(R.id.finderGroupId)
        val locationSwitch: CompoundButton = v.findViewById(R.id.locationSwitch)
        val saveParamsBtn: View = v.findViewById(R.id.saveParamsBtn)
        val calibrateBtn: View = v.findViewById(R.id.calibrateBtn)
        /**
         * Clicking this view opens the area type dialog tagged dialogSetup.
         */
        val settingsImg: View = v.findViewById(R.id.settingsAreaTv)
    }

    @Test
    fun showsTheStoredSettings() {
        // A viewFinderKey of 2 selects the lunetteFinder button.
        prefs.edit().putInt("heightKey", 170).putInt("stepKey", 70).putInt("viewFinderKey", 2)
            .putBoolean("locationKey", true).apply()
        val b = openSettings().second
        assertEquals("170", b.heightEt.text.toString())
        assertEquals("70", b.stepEt.text.toString())
        assertEquals(R.id.lunetteFinder, b.finderGroup.checkedRadioButtonId)
        assertTrue(b.locationSwitch.isChecked)
    }

    @Test
    fun saveChecksNumbersStoresThemAndOpensHeight() {
        val (a, b) = openSettings()
        val error = a.getString(R.string.number_error)
        // Zero, a decimal, and 99999999999, which is beyond the Int maximum of 2147483647, all
        // give the height field number_error.
        for (text in listOf("0", "1.5", "99999999999")) {
            b.heightEt.setText(text)
            b.saveParamsBtn.performClick()
            assertEquals(text, error, b.heightEt.error)
        }
        // A valid height with an empty step still fails, and heightKey is not stored until both
        // fields pass.
        b.heightEt.setText("180")
        b.stepEt.setText("")
        b.saveParamsBtn.performClick()
        assertEquals(error, b.stepEt.error)
        assertFalse(prefs.contains("heightKey"))

        b.stepEt.setText("75")
        // lineFinder is stored as viewFinderKey 1. A save that passes shows the saved toast and
        // moves on to HeightFragment.
        b.finderGroup.check(R.id.lineFinder)
        b.saveParamsBtn.performClick()
        a.idle()
        assertTrue(ShadowToast.showedToast(a.getString(R.string.saved)))
        assertEquals(listOf(180, 75, 1), listOf("heightKey", "stepKey", "viewFinderKey").map { prefs.getInt(it, -9) })
        assertTrue(a.shown() is HeightFragment)
    }

    @Test
    fun calibrateStoresTheSensorAngleAsZero() {
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        // An orientation sensor is added so the screen has one to listen to.
        val orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
        sensors.addSensor(orientation)
        val (a, s) = openSettings()
        val model = (a.shown() as SettingsFragment).countModel
        // Events are sent until sensorDegree moves off 0.0, at most 250 times 20 ms apart, about
        // five seconds. The second value, 12.34, is the angle that ends up stored.
        for (i in 0 until 250) {
            if (model.sensorDegree.get() != 0.0) break
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, floatArrayOf(0f, 12.34f, 0f)).build())
            Thread.sleep(20)
        }
        s.calibrateBtn.performClick()
        assertEquals(a.getString(R.string.calibrated_successfully), ShadowToast.getTextOfLatestToast())
        // The angle is stored as the string 12.3, one decimal place.
        assertEquals("12.3", prefs.getString("calibrateKey", null))
    }

    @Test
    fun locationSwitchIsStoredAndStartsOrStopsUpdates() {
        // The fine location permission and an enabled GPS provider let the switch register for
        // updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val (a, s) = openSettings()
        // While the switch is off, no location listener is registered.
        assertTrue(location.getLocationUpdateListeners().isEmpty())
        s.locationSwitch.performClick()
        a.idle()
        assertTrue(prefs.getBoolean("locationKey", false))
        assertFalse(location.getLocationUpdateListeners().isEmpty())
        // Turning the switch off stores false and removes the listener at once, with no idle
        // needed.
        s.locationSwitch.performClick()
        assertFalse(prefs.getBoolean("locationKey", true))
        assertTrue(location.getLocationUpdateListeners().isEmpty())
    }

    @Test
    fun areaTypeDialogShowsSavesOrClosesAndHeightFollows() {
        val (a, s) = openSettings()
        // Each call clicks the area view and returns the view of the dialog found under the
        // dialogSetup tag.
        fun dialog(): View {
            s.settingsImg.performClick()
            a.idle()
            return (a.supportFragmentManager.findFragmentByTag("dialogSetup") as AreaDialog).requireView()
        }
        var d = dialog()
        // With no areaTypeKey stored, the flat option is the one checked.
        assertEquals(R.id.flat, d.findViewById<RadioGroup>(R.id.area_Rg).checkedRadioButtonId)
        d.findViewById<RadioGroup>(R.id.area_Rg).check(R.id.elevation)
        d.findViewById<View>(R.id.saveBtn).performClick()
        a.idle()
        assertNull(a.supportFragmentManager.findFragmentByTag("dialogSetup"))
        // elevation is stored as areaTypeKey 1, and its label then shows on the settings screen.
        assertEquals(1, prefs.getInt("areaTypeKey", -9))
        assertTrue(texts(s.v).contains(a.getString(R.string.elevation)))

        d = dialog()
        assertEquals(R.id.elevation, d.findViewById<RadioGroup>(R.id.area_Rg).checkedRadioButtonId)
        d.findViewById<RadioGroup>(R.id.area_Rg).check(R.id.recess)
        // Closing dismisses the dialog without storing the recess choice, so the key stays 1.
        d.findViewById<View>(R.id.closeBtn).performClick()
        a.idle()
        assertNull(a.supportFragmentManager.findFragmentByTag("dialogSetup"))
        assertEquals(1, prefs.getInt("areaTypeKey", -9))

        a.selectMenuItem(R.id.nav_height)
        a.idle()
        val height = (a.shown() as HeightFragment).binding
        // With elevation stored, a height save at distance 10 shows the lower_point text.
        height.distanceInput.setText("10")
        height.saveButton.performClick()
        a.idle()
        assertTrue(texts(height.root).contains(a.getString(R.string.lower_point)))
    }
}
