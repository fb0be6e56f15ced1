/*
 * Stored measurement record, plus helpers that format it for display.
 */
package pl.com.valtator.foresttoolapp.db

import androidx.annotation.Keep
import app.util.formatLength
import java.util.Date

@Keep
data class Measure(
    var distance: Double,
    var height: Double? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var timestamp: Long = Date().time,
    var speciesId: Int? = null,
    var measType: Int = MeasureType.DISTANCE.ordinal,
    var uid: Long = 0L
) {

    /**
     * String templates print missing coordinates as "null, null", so check locationAvailable
     * first.
     */
    fun locationStr(): String = "$latitude, $longitude"
    fun getDate(): String = DATE_FORMATTER.print(timestamp)
    fun getDistanceStr() = formatLength(distance)
    /**
     * A missing height gives an empty string, not a formatted zero.
     */
    fun getHeightStr(): String = height?.let { formatLength(it) } ?: ""
    fun locationAvailable(): Boolean = !(latitude == null || longitude == null)
}
