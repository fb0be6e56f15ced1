/*
 * Holds the state of one height measurement and computes its result from the device angle.
 * setTreeDistance converts the entered distance to centimetres, picks a stage by
 * countModel.areaType and attaches a listener to countModel.degree; every angle change then
 * updates infoLabel and measuredValue according to the current stage. On non-flat ground,
 * captureBottomAngle first fixes the lower-point angle, and the UP stage combines it with the live
 * angle. saveMeasure writes distance, result, species and the last location through DataManager,
 * and reset detaches the listener and clears all of it.
 */
package app.height

import android.location.Location
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import app.measure.MeasureModel
import app.registration.RegistrationModule
import app.util.formatLength
import app.util.intersectionDistance
import app.util.maxIntersection
import app.util.sideOffset
import java.util.concurrent.atomic.AtomicReference
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.db.DataManager
import pl.com.valtator.foresttoolapp.db.Measure
import pl.com.valtator.foresttoolapp.db.MeasureType
import pl.com.valtator.foresttoolapp.feature.main.AreaType

class HeightViewModel(
        val countModel: MeasureModel,
        private val dataManager: DataManager,
        registrationModule: RegistrationModule
) : ViewModel() {

    val measureState = MeasureViewState()
    val distanceLabel = ObservableField("--")
    /**
     * Distance to the tree in centimetres; null until setTreeDistance and again after reset, and a
     * null here blocks both the result and saving.
     */
    val treeDistance = AtomicReference<Double>()
    /**
     * Last positive result from the listener; null until one is computed, which makes saveMeasure
     * refuse.
     */
    val measuredValue = AtomicReference<Double>()
    val bottomAngle = ObservableDouble()
    val infoLabel: ObservableField<String> = ObservableField("")
    val titleResId = ObservableInt(R.string.height)
    val isMetric = registrationModule.isTrial
    val isScanning = countModel.scanning
    val finder = countModel.viewFinder
    val locationLabel = ObservableField("--, --")
    /**
     * Read once when the view model is built; while it is false, updateLocation ignores fixes.
     */
    val showLocation = ObservableBoolean(countModel.isLocationEnabled())

    private var lastLocation: Location? = null

    /**
     * Runs on every change of countModel.degree while it is attached, from setTreeDistance until
     * reset. The sender is cast to ObservableDouble, so it may only be attached to such a field.
     */
    private val heightChangeListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // The cast throws if the listener is attached to anything other than an
            // ObservableDouble.
            val degrees = (sender as ObservableDouble).get()
            when (measureState.measureState) {
                // With no distance set nothing happens; a negative offset is clamped, e.g. an
                // offset of -3.2 is shown and stored as 0.0.
                MeasureState.FLAT_HEIGHT -> treeDistance.get()?.let {
                    val offset = sideOffset(degrees, it, countModel.height.get())
                    val value = if (offset < 0.0) 0.0 else offset
                    infoLabel.set(formatLength(value))
                    measuredValue.set(value)
                }
                // Lower-point stage: the live angle is shown and stored until captureBottomAngle
                // fixes it.
                MeasureState.BOTTOM -> {
                    infoLabel.set("${sender.get()}°")
                    bottomAngle.set(sender.get())
                }
                MeasureState.UP -> {
                    // Any other area type in UP leaves infoLabel and measuredValue unchanged.
                    if (countModel.areaType.get() == AreaType.RECESS) {
                        // countModel.height is passed in centimetres, as the distance is. A null or
                        // non-positive result shows "..." and keeps the previous measuredValue.
                        treeDistance.get()?.let { distance ->
                            maxIntersection(countModel.height.get().toDouble(),
                                    bottomAngle.get(), distance, degrees)?.let {
                                if (it <= 0.0) {
                                    infoLabel.set("...")
                                } else {
                                    infoLabel.set(formatLength(it))
                                    measuredValue.set(it)
                                }
                            } ?: infoLabel.set("...")
                        } ?: infoLabel.set("...")
                    }  else if (countModel.areaType.get() == AreaType.ELEVATION) {
                        treeDistance.get()?.let { distance ->
                            intersectionDistance(countModel.height.get().toDouble(),
                                    bottomAngle.get(), distance, degrees)?.let {
                                if (it <= 0.0) {
                                    infoLabel.set("...")
                                } else {
                                    infoLabel.set(formatLength(it))
                                    measuredValue.set(it)
                                }
                            } ?: infoLabel.set("...")
                        } ?: infoLabel.set("...")
                    }
                }
            }
        }
    }

    /**
     * Acts only in BOTTOM; in any other stage a call does nothing.
     */
    fun captureBottomAngle() {
        when (measureState.measureState) {
            MeasureState.BOTTOM -> {
                // The angle is taken straight from countModel.degree, overwriting the live value
                // the listener last stored, and it becomes fixed once the stage moves to UP.
                bottomAngle.set(countModel.degree.get())
                measureState.measureState = MeasureState.UP
                titleResId.set(R.string.height)
                measureState.showLowerPointBtn.set(false)
                measureState.showSaveBtn.set(true)
            }
            else -> {
            }
        }
    }

    fun reset() {
        // Detaching first stops the listener from writing measuredValue or infoLabel again after
        // they are cleared below.
        countModel.degree.removeOnPropertyChangedCallback(heightChangeListener)
        treeDistance.set(null)
        measuredValue.set(null)
        distanceLabel.set("")
        infoLabel.set("")
        bottomAngle.set(0.0)
        measureState.reset()
        // A null location passes the showLocation check, so the label returns to "--, --" and
        // lastLocation is dropped even when location display is off.
        updateLocation(null)
    }

    fun setScanning(flag: Boolean = true) {
        countModel.scanning.set(flag)
    }

    fun updateLocation(p: Location?) {
        // While showLocation is false, fixes are ignored and lastLocation is not updated, so saved
        // measures keep whatever coordinates were stored before.
        if (p != null && !showLocation.get()) {
            return
        }
        this.lastLocation = p
        val latLngText = if (p == null) {
            "--, --"
        } else {
            p.latitude.toString() + ", " + p.longitude.toString()
        }
        this.locationLabel.set(latLngText)

    }

    fun setTreeDistance(distance: Double?) {

        // If isMetres() is true the input is multiplied by 100, otherwise by countModel.step. For
        // example, 12 with a step of 70 gives 840. A null input falls back to
        // countModel.lastDistance.
        val value = when {
            measureState.isMetres() -> distance?.times(100)
            else -> distance?.times(countModel.step.get())
        } ?: countModel.lastDistance.get()

        treeDistance.set(value)
        // The label shows the converted centimetre value, not the number typed in.
        distanceLabel.set(treeDistance.get()?.let { formatLength(it) })
        measureState.showDistanceSetUp.set(false)

        // FLAT goes straight to the result stage with saving enabled; any other area type first
        // asks for the lower point.
        if (countModel.areaType.get() == AreaType.FLAT) {
            measureState.measureState = MeasureState.FLAT_HEIGHT
            measureState.showSaveBtn.set(true)
            titleResId.set(R.string.height)
            infoLabel.set("")
        } else {
            measureState.measureState = MeasureState.BOTTOM
            titleResId.set(R.string.lower_point)
            measureState.showLowerPointBtn.set(true)
        }
        // The listener stays attached until reset, and each later angle change recomputes the
        // result for the stage chosen above.
        countModel.degree.addOnPropertyChangedCallback(heightChangeListener)

    }

    fun saveMeasure(speciesId: Int?) {
        val treeDistance = treeDistance.get()
        val measuredValue = measuredValue.get()

        // For example, in UP when every result so far was "...", measuredValue is still null, so
        // the info message is shown and nothing is stored.
        if (!measureState.measureState.canSave()
                || treeDistance == null || measuredValue == null) {
            dataManager.showInfo(R.string.can_not_save)
        } else {
            val measure = Measure(
                distance = treeDistance,
                latitude = lastLocation?.latitude,
                longitude = lastLocation?.longitude,
                height = measuredValue,
                measType = MeasureType.HEIGHT.ordinal,
                speciesId = speciesId
            )
            dataManager.saveMeasure(measure)
        }
    }

    /**
     * Clears the current measurement, including listener, distance and result, and shows distance
     * setup again for a new one.
     */
    fun restart() {
        reset()
        measureState.reset()
        showDistanceSetUp()
    }

    /**
     * Only shows the setup panel; the stage, distance and listener are left as they are.
     */
    fun showDistanceSetUp() {
        measureState.showDistanceSetUp.set(true)
    }
}
