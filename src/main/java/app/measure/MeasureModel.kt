/*
 * Holds the state of an angle-and-distance measuring screen: settings read from and written back
 * to SharedPreferences, plus observable fields the UI binds to. start launches two pipelines. One
 * turns orientation-sensor events into a rounded pitch in sensorDegree. The other is a 400 ms
 * ticker that turns that pitch, taken relative to the calibrated zero, into the degree, a
 * horizontal distance from the height, and display strings. A one-shot timer restarts both
 * pipelines if no sensor event has arrived by then, and stopSensors disposes everything and clears
 * the displayed values, since startSensor overwrites the subscription fields.
 */
package app.measure

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.log.Logger
import app.util.formatLength
import app.util.horizontalOffset
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.main.FinderType
import pl.com.valtator.foresttoolapp.feature.main.AreaType
import sensor.SensorFilters
import sensor.SensorSource

class MeasureModel(private val prefs: SharedPreferences) {

    companion object {
        const val DELAY_TO_AUTO_CLOSE = 9L
        const val THRESHOLD = 0.0
    }

    val viewFinder = ObservableField(findViewFinderByOrdinal(prefs.getInt("viewFinderKey", FinderType.DEFAULT.viewId)))

    val degree = ObservableDouble()

    val degreeText = ObservableField("")

    val areaType = ObservableField(findAreaTypeByOrdinal(prefs.getInt("areaTypeKey", AreaType.FLAT.viewId)))

    /**
     * Mirrors the label of areaType; setAreaType keeps the two in step.
     */
    val areaTypeLabel = ObservableInt(areaType.get()!!.labelRes)

    /**
     * Holds the last computed distance, or null when horizontalOffset returned the out-of-range
     * marker -99.0.
     */
    val lastDistance = AtomicReference(0.0)

    val height = ObservableInt(prefs.getInt("heightKey", 145))

    val distanceText = ObservableField("")

    val step = ObservableInt(prefs.getInt("stepKey", 85))

    /**
     * The sensor pitch treated as zero. It is stored as a string in prefs and parsed at
     * construction.
     */
    val degreeCalibrated = AtomicReference<Double>(prefs.getString("calibrateKey", "0.0")!!.toDouble())

    val sensorDegree = ObservableDouble()

    val readingReceived = ObservableBoolean()

    val sensorError = ObservableBoolean()

    val scanning = ObservableBoolean()


    /**
     * disposables
     */
    private var sensorSubscription: Disposable? = null

    private var refreshSubscription: Disposable? = null

    private var timeoutSubscription: Disposable? = null

    /*================ Sensor control ===============*/
    private fun startSensor(context: Context) {
        // Fetched once here so that the background mapping below needs no Context.
        val tooFarInfo = context.getString(R.string.too_far)
        //monitor sensor events on background thread
        sensorSubscription = SensorSource(context).observe(Sensor.TYPE_ORIENTATION, SensorManager.SENSOR_DELAY_UI)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .filter(SensorFilters.hasEvent())
                .map { event ->
                    if (!readingReceived.get()) readingReceived.set(true)
                    // The first event sets readingReceived, which onStartDelayElapsed checks. Rounded
                    // to one decimal: 12.34 -> round(123.4) = 123 -> 12.3.
                    val calculated: Double = Math.round(event.event.values[1] * 10.0) / 10.0
                    // For the orientation sensor, values[1] is the pitch in degrees. Storing it
                    // here is the only hand-off to the refresh pipeline.
                    sensorDegree.set(calculated)
                }
                .subscribe({
                    ignoreResult(it)
                }, { throwable ->
                    sensorError.set(true)
                    Logger.log("Sensor error: " + throwable.message)
                })
        //Monitor current data and set UI on main thread
        refreshSubscription = Observable
                .interval(400L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .map { it ->
                    //diff to calibrated
                    var result: Double = abs(sensorDegree.get() - degreeCalibrated.get())
                    // THRESHOLD is 0.0, so this leaves the value unchanged. Example: sensor 42.3
                    // and calibrated 2.1 give 40.2, which stays 40.2 after rounding.
                    result -= THRESHOLD
                    val finalResult = Math.round(result * 10.0) / 10.0
                    degree.set(finalResult)
                    val distance = horizontalOffset(finalResult, height.get())
                    lastDistance.set(if (distance == -99.0) null else distance)
                    //format distance
                    val distanceString = if (distance != -99.0) formatLength(distance) else tooFarInfo
                    MeasureResult(finalResult.toString() + "\u00B0", distanceString)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result != null) {
                        // Runs on the main thread because of observeOn, so the bound views can be
                        // updated directly.
                        degreeText.set(result.degreeText)
                        distanceText.set(result.distanceText)
                    }
                }, { err ->
                    Logger.log("sensor data refresh error")
                })
    }

    /**
     * map yields Unit for each event, so there is nothing to use here; all the work happens inside
     * map.
     */
    private fun ignoreResult(result: Unit) {

    }

    fun setLocationEnabled(value: Boolean) {
        prefs.edit().putBoolean("locationKey", value).apply()
    }

    /**
     * Updates the live observables, which the next refresh tick reads, then persists them; apply
     * writes asynchronously.
     */
    fun saveSettings(height: Int, step: Int, viewFinderNumber: Int) {
        this.height.set(height)
        this.step.set(step)
        this.viewFinder.set(findViewFinderByOrdinal(viewFinderNumber))
        prefs.edit().putInt("heightKey", height)
                .putInt("stepKey", step)
                .putInt("viewFinderKey", viewFinderNumber)
                .apply()
    }

    fun setAreaType(newType: Int) {
        areaType.set(findAreaTypeByOrdinal(newType))
        areaTypeLabel.set(areaType.get()!!.labelRes)
        prefs.edit().putInt("areaTypeKey", newType).apply()
    }

    /**
     * The current pitch becomes the new zero, so later ticks report 0.0 while the device is held
     * in the same position.
     */
    fun calibrate() {
        val x = sensorDegree.get()
        degreeCalibrated.set(x)
        prefs.edit().putString("calibrateKey", x.toString()).apply()
    }

    fun isLocationEnabled(): Boolean {
        return prefs.getBoolean("locationKey", false)
    }

    fun stopSensors() {
        sensorSubscription?.dispose()
        refreshSubscription?.dispose()
        timeoutSubscription?.dispose()
        // Resetting readingReceived lets the timeout after the next start detect a silent sensor
        // again.
        readingReceived.set(false)
        degreeText.set("")
        degree.set(0.0)
        lastDistance.set(0.0)
        distanceText.set("")
        sensorError.set(false)
    }

    fun start(ctx: Context) {
        startSensor(ctx)
        // After DELAY_TO_AUTO_CLOSE seconds the sensor is restarted if no reading has been received.
        timeoutSubscription = Completable.timer(DELAY_TO_AUTO_CLOSE, TimeUnit.SECONDS)
                .subscribe { onStartDelayElapsed(ctx) }
    }

    /**
     * Runs once, by default on RxJava's computation scheduler for timer. The timer is not
     * re-armed, so a sensor that stays silent after this restart is not retried.
     */
    private fun onStartDelayElapsed(ctx: Context) {
        // restart the sensor when no reading has arrived yet
        if (!readingReceived.get()) {
            sensorSubscription?.dispose()
            refreshSubscription?.dispose()
            startSensor(ctx)
        }
    }

}
