/*
 * Formats lengths held in centimetres for display, switching to metres with at most two decimals.
 */
package app.util

import java.text.DecimalFormat

private val decimalFormat = DecimalFormat("#.##")

fun formatMetersDecimal(cm: Double): String {
    // For example, 150.0 gives "1.5", and the replace turns a locale comma into a dot.
    return formatDecimal(cm / 100).replace(',', '.')
}

fun metersToCentimeters(meters: Double): Double {
    return meters * 100
}

fun formatDecimal(value: Double): String {
    return decimalFormat.format(value)
}

fun formatLength(value: Double): String {
    return when {
        // For example, 150 gives "1.5 m", while 99.4 falls through and rounds to "99 cm".
        value > 99.0 -> formatDecimal(value / 100) + " m"
        else -> Math.round(value).toString() + " cm"
    }
}
