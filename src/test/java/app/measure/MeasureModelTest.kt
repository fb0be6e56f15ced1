/*
 * Robolectric tests of MeasureModel's sensor path. start subscribes to the orientation sensor, and
 * each pitch becomes an angle from the calibrated zero and a ground distance from the eye height.
 * calibrate stores the current reading, and stopSensors unsubscribes. Other tests drive the
 * no-reading timeout with a TestScheduler and check that a SensorSource stream serves two
 * subscribers.
 */
package app.measure

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import pl.com.valtator.foresttoolapp.R
import sensor.SensorSource

@RunWith(RobolectricTestRunner::class)
class MeasureModelTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    private val sensors get() = shadowOf(app.getSystemService(SensorManager::class.java))

    private fun waitFor(cond: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(50)
        }
    }

    private fun read(m: MeasureModel, sensor: Sensor, pitch: Float, degreeText: String) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
            .setValues(floatArrayOf(0f, pitch, 0f)).setTimestamp(1L).build())
        waitFor { m.degreeText.get() == degreeText }
    }

    @Test
    fun angleFromTheCalibratedZeroAndDistanceFromTheEyeHeight() {
        // The calibrated zero is kept as a string under calibrateKey.
        prefs.edit().putString("calibrateKey", "3.0").apply()
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
        sensors.addSensor(sensor)
        val m = MeasureModel(prefs)
        m.start(app)
        waitFor { sensors.listeners.isNotEmpty() }
        // -15.24 rounds to -15.2; 18.2 degrees from the zero at 3.0; 1.45 m * tan 18.2
        read(m, sensor, -15.24f, "18.2°")
        // 145 × tan 18.2° = 47.67 cm, which is rounded to 48 cm for display while lastDistance
        // keeps the exact value.
        assertEquals("48 cm", m.distanceText.get())
        assertEquals(145 * Math.tan(Math.toRadians(18.2)), m.lastDistance.get()!!, 1e-9)
        // 3.0 - (-95) gives 98 degrees, past 90, so there is no distance and lastDistance is null.
        read(m, sensor, -95f, "98.0°")
        assertEquals(app.getString(R.string.too_far), m.distanceText.get())
        assertNull(m.lastDistance.get())
        // calibrate stores the latest raw pitch, not the computed angle, and a new model reads it
        // back.
        m.calibrate()
        assertEquals("-95.0", prefs.getString("calibrateKey", null))
        assertEquals(-95.0, MeasureModel(prefs).degreeCalibrated.get(), 0.0)
        m.stopSensors()
        assertTrue(sensors.listeners.isEmpty())
    }

    @Test
    fun missingSensorIsReported() {
        val m = MeasureModel(prefs)
        // No sensor was added in this test, so the subscription ends with sensorError set.
        m.start(app)
        waitFor { m.sensorError.get() }
        assertTrue(m.sensorError.get())
        m.stopSensors()
    }

    @Test
    fun restartWhenNoReadingComesLeavesNothingRunningAfterStop() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val m = MeasureModel(prefs)
            m.start(app)
            // Advancing by the auto-close delay with no reading lets the model's timeout fire
            // before stopSensors runs.
            clock.advanceTimeBy(MeasureModel.DELAY_TO_AUTO_CLOSE, TimeUnit.SECONDS)
            m.stopSensors()
            // After the stop, a new sensorDegree is no longer copied into degree, which stays 0.
            m.sensorDegree.set(20.0)
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            assertEquals(0.0, m.degree.get(), 0.0)
        } finally {
            // Restores the real schedulers for later tests, even if an assertion above fails.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun cancellingOneSubscriberOfAStreamLeavesTheOtherReading() {
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
        sensors.addSensor(sensor)
        val stream = SensorSource(app).observe(Sensor.TYPE_ORIENTATION, SensorManager.SENSOR_DELAY_NORMAL)
        val first = stream.test()
        // A second subscriber cancels at once, and the first must still receive the event.
        stream.test().cancel()
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(0f, 1f, 0f)).build())
        first.assertValueCount(1)
    }
}
