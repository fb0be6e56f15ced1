/*
 * Plain JUnit tests of how lengths held in centimetres are shown.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test

class UnitFormatTest {
    @Test
    fun lengthsUpTo99AreCentimetresAboveMetres() {
        // Below 100 cm the value is rounded to whole centimetres, so 42.5 becomes 43. From 100 up
        // it is shown in metres with at most two decimals, so 12345.6 becomes 123.46.
        assertEquals(listOf("0 cm", "43 cm", "99 cm", "1 m", "1.5 m", "18.35 m", "123.46 m"),
                listOf(0.2, 42.5, 99.0, 100.0, 150.0, 1835.0, 12345.6).map { formatLength(it) })
    }

    @Test
    fun metresAndCentimetresRoundTrip() {
        // formatMetersDecimal gives bare metres that metersToCentimeters turns back into the same
        // centimetres.
        assertEquals(listOf("18.3", "0.05", "12"), listOf(1830.0, 5.0, 1200.0).map { formatMetersDecimal(it) })
        for (cm in listOf(1830.0, 1325.0, 7.0)) {
            assertEquals(cm, metersToCentimeters(formatMetersDecimal(cm).toDouble()), 1e-9)
        }
    }
}
