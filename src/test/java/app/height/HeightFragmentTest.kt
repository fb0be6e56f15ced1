/*
 * Robolectric tests that run MainActivity, switch to the height screen and check its rows, camera,
 * permission prompts, stored measures and trial lock. setUp signs in a new user and registers a
 * fake orientation sensor. launch or start builds the activity, open switches screens, tilt feeds
 * a pitch and waits for the angle row, distance submits a distance, and stored reads the database.
 * The activity and its controller are shared state that launch sets and tearDown pauses.
 */
package app.height

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.db.AppDatabase
import pl.com.valtator.foresttoolapp.db.Measure
import pl.com.valtator.foresttoolapp.db.MeasureType
import pl.com.valtator.foresttoolapp.feature.main.MainActivity
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp
import pl.com.valtator.foresttoolapp.feature.splash.SplashActivity

@RunWith(RobolectricTestRunner::class)
class HeightFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication() as ToolsApp
    /**
     * JUnit makes a new test instance for each test, so every test registers its own orientation
     * sensor.
     */
    private val sensor: Sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
    private var controller: ActivityController<MainActivity>? = null
    private lateinit var a: MainActivity

    @Before
    fun setUp() {
        // Clears auth state left by an earlier test before a user is created and signed in; the
        // expired-trial test reads that user's uid.
        FirebaseAuth.resetForTests()
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("h@t.pl", "secret1")
        // Without a registered orientation sensor, the model reports a sensor error instead of
        // giving readings.
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(sensor)
        // These are granted up front so that start() opens the camera without a prompt; the
        // permission tests deny CAMERA again themselves.
        shadowOf(app).grantPermissions(CAMERA, ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() {
        controller?.pause()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 seconds in all, running main-looper tasks
     * on each round. On timeout it returns quietly, so the next assertion is the one that fails.
     */
    private fun waitFor(cond: () -> Boolean) {
        for (i in 0 until 100) {
            idle()
            if (cond()) return
            Thread.sleep(50)
        }
    }

    private fun launch() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        a = controller!!.get()
    }

    private fun start(): HeightFragment {
        launch()
        return open(R.id.nav_height) as HeightFragment
    }

    /**
     * Selects a navigation item and runs the queued fragment transaction. It returns whatever
     * fragment now fills the container, and the !! fails the test if the container is empty.
     */
    private fun open(item: Int): Any {
        a.selectMenuItem(item)
        idle()
        return a.supportFragmentManager.findFragmentById(R.id.container)!!
    }

    /** The rows of the measuring panel: 0 set-up, 1 stage, 2 distance, 3 result, 4 angle, 5 distance
     *  from the angle, 6 finder, 7 lower point, 8 save panel, 9 restart, 10 location. */
    private fun row(f: HeightFragment, i: Int): View = (f.binding.contentLayout.getChildAt(0) as ViewGroup).getChildAt(i)

    /**
     * Use this only for TextView rows; row 6 is an image and would fail the cast.
     */
    private fun text(f: HeightFragment, i: Int) = (row(f, i) as TextView).text.toString()

    private fun shown(f: HeightFragment, i: Int) = row(f, i).visibility == View.VISIBLE

    /** The device is held at this angle from the calibrated zero (pitch reading -degrees). */
    private fun tilt(f: HeightFragment, degrees: Double, pitchZero: Float = 0f) {
        val sm = shadowOf(a.getSystemService(SensorManager::class.java))
        // An event sent before the model has registered its listener would be lost.
        waitFor { sm.listeners.isNotEmpty() }
        // The pitch is the zero minus the wanted angle. For example, tilt(f, 45.0, -10f) sends
        // -55, which reads as -10 - (-55) = 45 degrees.
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
            .setValues(floatArrayOf(0f, pitchZero - degrees.toFloat(), 0f)).setTimestamp(1L).build())
        // Row 4 must show the angle exactly as Kotlin prints the Double, such as 45.0°, or this
        // wait runs out.
        waitFor { text(f, 4) == "$degrees°" }
        idle()
    }

    private fun distance(f: HeightFragment, value: String) {
        f.binding.distanceInput.setText(value)
        f.binding.saveButton.performClick()
        idle()
    }

    private fun stored(): List<Measure> {
        var all: List<Measure> = emptyList()
        // The query runs on its own thread, and join waits for it, so the database is never read
        // on the main thread.
        val t = Thread { all = AppDatabase.getDatabase(app).measureDao().getAll() }
        t.start(); t.join()
        return all
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** The system's permission screen answers the oldest open request, as the user taps. */
    private fun answer(result: Int): List<String> {
        // The permission request arrives as an activity started for a result, and its intent lists
        // the requested permission names.
        val request = shadowOf(a).nextStartedActivityForResult.intent
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // Granting in the shadow app first keeps later permission checks in line with the result
        // delivered below.
        if (result == PERMISSION_GRANTED) shadowOf(app).grantPermissions(*names)
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
        idle()
        return names.toList()
    }

    @Test
    fun cameraStartsAfterRationaleAndGrantedRequest() {
        // CAMERA is denied and marked as needing a rationale, so opening the height screen shows
        // the rationale dialog before any request.
        shadowOf(app).denyPermissions(CAMERA)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, true)
        launch()
        // Launching already raises a permission request. Denying it here makes the height screen's
        // own request the next one that answer sees.
        answer(PERMISSION_DENIED)
        val f = open(R.id.nav_height) as HeightFragment
        assertEquals(app.getString(R.string.permission_camera_rationale),
            dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Accepting the rationale sends the request, but the camera stays closed until a granted
        // result arrives.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(f.binding.cameraView.isCameraOpened)
        assertEquals(listOf(CAMERA), answer(PERMISSION_GRANTED))
        assertTrue(f.binding.cameraView.isCameraOpened)
    }

    @Test
    fun cameraDeniedShowsMessage() {
        shadowOf(app).denyPermissions(CAMERA)
        launch()
        answer(PERMISSION_DENIED)
        val f = open(R.id.nav_height) as HeightFragment
        assertEquals(0, ShadowToast.shownToastCount())
        assertEquals(listOf(CAMERA), answer(PERMISSION_DENIED))
        assertEquals(app.getString(R.string.permission_camera_denied), toast())
        assertFalse(f.binding.cameraView.isCameraOpened)
    }

    @Test
    fun showsLiveAngleDistanceAndFinderFromCalibratedZero() {
        var f = start()
        assertTrue(f.binding.cameraView.isCameraOpened)
        // Tilting 10 degrees from a zero of 0 sends a pitch of -10. Calibrating in settings stores
        // that reading as the new zero, which is why pitchZero is -10f below.
        tilt(f, 10.0)
        open(R.id.nav_settings)
        a.findViewById<View>(R.id.calibrateBtn).performClick()
        f = open(R.id.nav_height) as HeightFragment
        tilt(f, 45.0, pitchZero = -10f)
        // This is the default eye height of 145 cm times tan 45°, which is 145 cm, shown as 1.45
        // m.
        assertEquals("1.45 m", text(f, 5))
        assertTrue(shown(f, 6))
        assertEquals(pl.com.valtator.foresttoolapp.feature.main.FinderType.DEFAULT.iconRes, shadowOf((row(f, 6) as android.widget.ImageView).drawable).createdFromResId)
        tilt(f, 90.0, pitchZero = -10f)
        assertEquals(app.getString(R.string.too_far), text(f, 5))
    }

    @Test
    fun distanceInMetresOrStepsAndRestart() {
        val f = start()
        assertTrue(shown(f, 0))
        for (bad in listOf("", "0", "abc")) {
            distance(f, bad)
            assertEquals(app.getString(R.string.distance_val_error), f.binding.distanceInput.error)
            assertTrue(shown(f, 0))
            assertEquals("--", text(f, 2))
        }
        distance(f, "10")
        assertEquals("10 m", text(f, 2))
        assertFalse(shown(f, 0))
        row(f, 9).performClick()
        idle()
        assertTrue(shown(f, 0))
        assertEquals("", text(f, 2))
        // Switching to steps: 12 steps times the default 85 cm step is 1020 cm, shown as 10.2 m.
        f.binding.unitButton.performClick()
        idle()
        assertEquals(app.getString(R.string.steps_to_tree), f.binding.distanceInput.hint.toString())
        distance(f, "12")
        assertEquals("10.2 m", text(f, 2))
    }

    @Test
    fun flatHeightSavedWithSpeciesAndLocation() {
        launch()
        open(R.id.nav_settings)
        a.findViewById<View>(R.id.locationSwitch).performClick()
        val f = open(R.id.nav_height) as HeightFragment
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.25; longitude = 21.0 }
        shadowOf(a.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        idle()
        assertTrue(shown(f, 10))
        assertEquals("52.25, 21.0", text(f, 10))
        distance(f, "10")
        f.binding.saveMeasureButton.performClick()
        idle()
        // A save before any angle has been read is refused.
        assertEquals(app.getString(R.string.can_not_save), toast())
        tilt(f, 100.0)
        // With 1000 cm and 100 degrees, 145 + 1000 × tan 10° = 321.3 cm, shown as 3.21 m and
        // stored as 321.327.
        assertEquals("3.21 m", text(f, 3))
        tilt(f, 80.0)
        // At 80 degrees the same sum gives 145 - 176.3 = -31.3 cm, and the row shows 0 cm.
        assertEquals("0 cm", text(f, 3))
        tilt(f, 100.0)
        // This picks the spinner entry at PINE's ordinal, so the spinner order must follow the
        // Species enum.
        f.binding.speciesSpinner.setSelection(pl.com.valtator.foresttoolapp.db.Species.PINE.ordinal)
        f.binding.saveMeasureButton.performClick()
        waitFor { toast() == app.getString(R.string.saved) }
        val m = stored().single()
        assertEquals(1000.0, m.distance, 1e-9)
        assertEquals(321.327, m.height!!, 1e-3)
        assertEquals(MeasureType.HEIGHT.ordinal, m.measType)
        assertEquals(10, m.speciesId)
        assertEquals(52.25, m.latitude!!, 1e-9)
        assertEquals(21.0, m.longitude!!, 1e-9)
    }

    /**
     * Sets the area type through the settings dialog, enters the distance, and captures the base
     * angle with the lower-point row. It then feeds a 30-degree reading before the top angle and
     * returns the fragment at that top angle.
     */
    private fun twoStages(area: Int, dist: String, bottom: Double, top: Double): HeightFragment {
        launch()
        open(R.id.nav_settings)
        a.findViewById<View>(R.id.settingsAreaTv).performClick()
        idle()
        // The settings screen shows the area dialog under the tag dialogSetup; requireView fails
        // if the dialog has no view yet.
        val setup = a.supportFragmentManager.findFragmentByTag("dialogSetup")!!.requireView()
        // Clicking the radio view checks it, and saveBtn then stores its position in the group as
        // the area type.
        setup.findViewById<View>(area).performClick()
        setup.findViewById<View>(R.id.saveBtn).performClick()
        val f = open(R.id.nav_height) as HeightFragment
        distance(f, dist)
        assertEquals(app.getString(R.string.lower_point), text(f, 1))
        tilt(f, bottom)
        assertEquals("$bottom°", text(f, 3))
        assertTrue(shown(f, 7))
        row(f, 7).performClick()
        idle()
        assertEquals(app.getString(R.string.height), text(f, 1))
        assertTrue(shown(f, 8))
        // A reading below the captured base angle shows ... in place of a height.
        tilt(f, 30.0)
        assertEquals("...", text(f, 3))
        tilt(f, top)
        return f
    }

    @Test
    fun elevationHeightInTwoStages() {
        // eye 1.45 m, base 2 m above the feet and 10 m away (10.2 m from the feet), top 15 m above it
        val f = twoStages(R.id.elevation, "10.2", 93.1, 147.3)
        // The angles are given to a tenth of a degree, so the expected result is 15.04 m rather
        // than exactly 15 m.
        assertEquals("15.04 m", text(f, 3))
    }

    @Test
    fun recessHeightInTwoStages() {
        // eye 1.45 m, base 5 m below the feet and 10 m away (11.2 m from the feet), tree 15 m tall
        val f = twoStages(R.id.recess, "11.2", 57.2, 130.5)
        assertEquals("15.01 m", text(f, 3))
        f.binding.saveMeasureButton.performClick()
        waitFor { toast() == app.getString(R.string.saved) }
        assertEquals(1501.3, stored().single().height!!, 0.1)
    }

    @Test
    fun locationDisabledDialog() {
        launch()
        open(R.id.nav_settings)
        val lm = shadowOf(a.getSystemService(LocationManager::class.java))
        // With both providers off, turning the location switch on finds no enabled location
        // source.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        a.findViewById<View>(R.id.locationSwitch).performClick()
        idle()
        assertEquals(app.getString(R.string.location_disabled),
            dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun expiredTrialShowsMessageInsteadOfControls() {
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        FirebaseDatabase.getInstance().getReference("r/usr/$uid")
            .setValue(mapOf("init" to System.currentTimeMillis() - 15 * 86_400_000L, "registered" to false))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash screen reads that record and then starts the next activity, and that intent
        // is passed on to MainActivity.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        a = controller!!.get()
        val f = open(R.id.nav_height) as HeightFragment
        idle()
        assertEquals(View.GONE, f.binding.contentLayout.visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.errorTextView).visibility)
        assertTrue(stored().isEmpty())
    }
}
