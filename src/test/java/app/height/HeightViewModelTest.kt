/*
 * Robolectric tests of HeightViewModel, wired by hand to a MeasureModel over the app preferences,
 * a DataManager over the measure DAO and a RegistrationModule. The first test walks through the
 * stages for the flat and elevation areas. The second checks when saveMeasure refuses and what it
 * stores. Angles are set straight on model.degree instead of coming through a sensor.
 */
package app.height

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import app.measure.MeasureModel
import app.registration.DatabaseRefs
import app.registration.RegistrationModule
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
import org.robolectric.shadows.ShadowToast
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.db.AppDatabase
import pl.com.valtator.foresttoolapp.db.DataManager
import pl.com.valtator.foresttoolapp.db.Measure
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp
import pl.com.valtator.foresttoolapp.feature.main.AreaType

@RunWith(RobolectricTestRunner::class)
class HeightViewModelTest {
    private val app get() = RuntimeEnvironment.getApplication() as ToolsApp
    private lateinit var model: MeasureModel
    private lateinit var vm: HeightViewModel

    @Before
    fun setUp() {
        FirebaseAuth.resetForTests()
        val prefs = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        model = MeasureModel(prefs)
        val rm = RegistrationModule(DatabaseRefs(prefs, app, FirebaseDatabase.getInstance()), app)
        vm = HeightViewModel(model, DataManager(AppDatabase.getDatabase(app).measureDao(), app), rm)
    }

    private fun stored(): List<Measure> {
        var all: List<Measure> = emptyList()
        val t = Thread { all = AppDatabase.getDatabase(app).measureDao().getAll() }
        t.start(); t.join()
        return all
    }

    @Test
    fun distanceStartsTheStageOfTheArea() {
        // Metres are kept as centimetres. With fresh preferences the area is FLAT, so the height
        // stage starts at once with save shown.
        vm.setTreeDistance(10.0)
        assertEquals(1000.0, vm.treeDistance.get(), 1e-9)
        assertEquals(MeasureState.FLAT_HEIGHT, vm.measureState.measureState)
        assertTrue(vm.measureState.showSaveBtn.get())
        assertFalse(vm.measureState.showDistanceSetUp.get())
        vm.captureBottomAngle()
        assertEquals(MeasureState.FLAT_HEIGHT, vm.measureState.measureState)

        // restart clears the distance and shows set-up again, and the unit switch that follows
        // turns steps on.
        vm.restart()
        assertTrue(vm.measureState.showDistanceSetUp.get())
        assertNull(vm.treeDistance.get())
        vm.measureState.switchUnit()
        model.setAreaType(AreaType.ELEVATION.ordinal)
        vm.setTreeDistance(12.0)
        // 12 steps times the default 85 cm step gives 1020 cm, and a non-flat area starts at the
        // lower-point stage.
        assertEquals(12.0 * 85, vm.treeDistance.get(), 1e-9)
        assertEquals(MeasureState.BOTTOM, vm.measureState.measureState)
        assertEquals(R.string.lower_point, vm.titleResId.get())
        assertTrue(vm.measureState.showLowerPointBtn.get())
        model.degree.set(93.1)
        // In this stage the info label shows the live angle rather than a height.
        assertEquals("93.1°", vm.infoLabel.get())
        // Capturing copies the current degree into bottomAngle and moves on to the top stage, with
        // save still shown.
        vm.captureBottomAngle()
        assertEquals(MeasureState.UP, vm.measureState.measureState)
        assertEquals(93.1, vm.bottomAngle.get(), 0.0)
        assertFalse(vm.measureState.showLowerPointBtn.get())
        assertTrue(vm.measureState.showSaveBtn.get())
    }

    @Test
    fun savesOnlyAMeasuredHeightAfterTheLowerPoint() {
        model.setAreaType(AreaType.ELEVATION.ordinal)
        vm.setTreeDistance(10.2)
        model.degree.set(93.1)
        val refused = app.getString(R.string.can_not_save)
        // Saving before the base is captured is refused. So is saving right after capture, while
        // the angle still equals the base angle.
        vm.saveMeasure(10)
        assertEquals(refused, ShadowToast.getTextOfLatestToast())
        vm.captureBottomAngle()
        vm.saveMeasure(10)
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(refused, ShadowToast.getTextOfLatestToast())
        assertTrue(stored().isEmpty())

        model.degree.set(147.3)
        // With the base at 93.1 degrees and a distance of 10.2 m, a top reading of 147.3 gives
        // 15.04 m, as in the elevation fragment test.
        assertEquals("15.04 m", vm.infoLabel.get())
        // location is off: a fix is not kept
        vm.updateLocation(Location("gps").apply { latitude = 52.0; longitude = 21.0 })
        vm.saveMeasure(10)
        // The save completes asynchronously, so this polls the looper for up to about 5 seconds
        // until the toast changes.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() != refused) break
            Thread.sleep(50)
        }
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast())
        val m = stored().single()
        // 10.2 m is stored as 1020 cm and the height as 1504.05 cm within 0.01, and no coordinates
        // are kept.
        assertEquals(1020.0, m.distance, 1e-9)
        assertEquals(1504.05, m.height!!, 1e-2)
        assertEquals(10, m.speciesId)
        assertNull(m.latitude)
    }
}
