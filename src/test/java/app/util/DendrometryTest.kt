/*
 * Plain JUnit tests of the angle and distance functions, with angles in degrees. The intersection
 * test builds a 15-tall tree with its base at several levels, derives the two sight angles, and
 * expects intersectionDistance to recover 15 on each of its branches.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DendrometryTest {
    private fun tan(deg: Double) = Math.tan(Math.toRadians(deg))

    @Test
    fun horizontalOffsetBranches() {
        // 90 and above give -99.0, and 0 and below give 0.0. In between, the result is the second
        // argument times tan of the angle: 45 with 3 gives 3.
        assertEquals(-99.0, horizontalOffset(90.0, 145), 0.0)
        assertEquals(-99.0, horizontalOffset(120.0, 145), 0.0)
        assertEquals(0.0, horizontalOffset(0.0, 145), 0.0)
        assertEquals(0.0, horizontalOffset(-5.0, 145), 0.0)
        assertEquals(3.0, horizontalOffset(45.0, 3), 1e-9)
        assertEquals(145 * tan(30.0), horizontalOffset(30.0, 145), 1e-9)
    }

    @Test
    fun sideOffsetAtBelowAndAboveLevel() {
        // At 90 the result is the third argument. At 10° below or above 90 it loses or gains 1000
        // × tan 10°, about 176.3.
        assertEquals(145.0, sideOffset(90.0, 1000.0, 145), 0.0)
        assertEquals(145 - 1000 * tan(10.0), sideOffset(80.0, 1000.0, 145), 1e-9)
        assertEquals(145 + 1000 * tan(10.0), sideOffset(100.0, 1000.0, 145), 1e-9)
    }

    /**
     * Eye 1.45 above the feet, the tree's base 10 away and [base] above the feet, its top 15 above
     * the base; the angles are read from straight down, the distance from the feet to the base.
     */
    private fun treeSeenWithBaseAt(base: Double): Double? {
        val eye = 1.45
        // For a base at 0.5, this is atan2(10, 0.95), about 84.6° from straight down.
        val bottom = Math.toDegrees(Math.atan2(10.0, eye - base))
        // The top's elevation above level, plus 90. For a base at 0.5, that is atan2(14.05, 10)
        // plus 90.
        val top = 90 + Math.toDegrees(Math.atan2(base + 15 - eye, 10.0))
        // The distance passed is the straight line from the feet to the base, hypot(10, base).
        return intersectionDistance(eye, bottom, Math.hypot(10.0, base), top)
    }

    @Test
    fun intersectionDistanceGivesTheTreeHeightOnEveryBranch() {
        // base below the feet, between feet and eye, at the eye (the right-angle form), above the eye
        for (base in listOf(-5.0, -1.0, 0.5, 1.45, 2.0)) {
            assertEquals("base at $base", 15.0, treeSeenWithBaseAt(base)!!, 1e-9)
        }
        // the distance is shorter than the way to the line of sight: no solution
        assertNull(intersectionDistance(1.45, 45.0, 0.5, 120.0))
        assertNull(intersectionDistance(1.45, 135.0, 0.5, 150.0))
    }

    @Test
    fun maxIntersectionBranches() {
        // eye 3 above the feet, base 2.25 below the eye and 2.25 away (0.75 above the feet):
        // roots 0.75 and 2.25, the level leg 2.25
        val length = Math.sqrt(5.625)
        // A second angle of 45, 90 or 135 gives 0, the 2.25 level leg, or twice that, 4.5. An
        // angle past 180 or a too-short length gives null.
        assertEquals(0.0, maxIntersection(3.0, 45.0, length, 45.0)!!, 1e-9)
        assertEquals(2.25, maxIntersection(3.0, 45.0, length, 90.0)!!, 1e-9)
        assertEquals(4.5, maxIntersection(3.0, 45.0, length, 135.0)!!, 1e-9)
        assertNull(maxIntersection(3.0, 45.0, length, 181.0))
        assertNull(maxIntersection(3.0, 45.0, 0.5, 135.0))
    }
}
