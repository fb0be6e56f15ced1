package app.util

/**
 * Angles at or above 90 give -99.0 instead of an unbounded tangent. Angles at or below 0 give 0.
 * Example: 45 degrees at an eye height of 3 -> 3.0.
 */
fun horizontalOffset(angle: Double, eyeHeight: Int): Double {
    val offset: Double
    if (angle >= 90.0) {
        offset = -99.0
    } else if (angle <= 0.0) {
        offset = 0.0
    } else {
        offset = eyeHeight * tanDegrees(angle)
    }
    return offset
}


fun intersectionDistance(x: Double, branchAngle: Double, length: Double, refAngle: Double): Double? {
    return when {
        // Dispatches on branchAngle: below 90 the upper solver, exactly 90 a closed form, above 90
        // the lower solver.
        branchAngle < 90.0 -> solveUpperBranch(x, branchAngle, length, refAngle)
        branchAngle == 90.0 -> {
            // right angle: the remaining side is sqrt(length^2 - x^2)
            val a = Math.sqrt(length * length - x * x)
            sideOffset(refAngle, a, 0)
        }
        else -> solveLowerBranch(x, branchAngle, length, refAngle)
    }
}

/**
 * angle 90 returns eyeHeight unchanged. Below 90 the offset is subtracted, above 90 it is added.
 * Example: angle 45, distance 2, eyeHeight 0 -> -2.0.
 */
fun sideOffset(angle: Double, distance: Double, eyeHeight: Int): Double {
    val res: Double
    if (angle == 90.0) {
        res = eyeHeight.toDouble()
    } else if (angle < 90.0) {
        res = eyeHeight - distance * tanDegrees(90.0 - angle)
    } else {
        res = eyeHeight + distance * tanDegrees(angle - 90.0)
    }
    return res
}

fun maxIntersection(d: Double, bottomAngle: Double, distance: Double, topAngle: Double): Double? {
    // roots of (1 + tan^2) * x^2 - 2 * d * x + d^2 - distance^2 = 0
    val tan = tanDegrees(bottomAngle)
    val a = 1 + tan * tan
    val b = -2 * d
    // c holds distance squared; the constant term is d^2 - c.
    val c = distance * distance

    val delta = b * b - 4 * a * (d * d - c)
    // A zero discriminant (a single touching root) also returns null, not only a negative one.
    if (delta <= 0.0) {
        return null
    }
    val x1 = (-b - Math.sqrt(delta)) / (2 * a)
    val x2 = (-b + Math.sqrt(delta)) / (2 * a)
    val max1 = Math.max(Math.abs(x1), Math.abs(x2))

    // The level distance is taken from the larger root x2, not from max1.
    val levelDistance = Math.sqrt(c - (x2 - d) * (x2 - d))
    if (topAngle > 180) {
        // angles above 180 degrees are not handled
        return null
    }
    return when {
        topAngle < 90 -> max1 - levelDistance * tanDegrees(90 - topAngle)
        topAngle == 90.0 -> max1
        else -> max1 + levelDistance * tanDegrees(topAngle - 90)
    }
}

private fun solveLowerBranch(x: Double, branchAngle: Double, length: Double, refAngle: Double): Double? {
    // Equals tan(branchAngle - 90), e.g. 120 degrees -> tan 30 ≈ 0.577.
    val tan = tanDegrees(90 - (180 - branchAngle))

    // roots of a * t^2 + bb * t + cc = 0
    val a = 1 + tan * tan
    val bb = 2 * x * tan
    val cc = x * x - length * length

    val delta = bb * bb - 4 * a * cc
    if (delta <= 0.0f) {
        return null
    }
    val x1 = (-bb - Math.sqrt(delta)) / (2 * a)
    val x2 = (-bb + Math.sqrt(delta)) / (2 * a)

    val metres: Double
    // Takes the smaller root when x1 is positive, otherwise the magnitude of x2. A zero result
    // counts as no solution.
    if (x1 > 0) {
        metres = Math.min(x1, x2)
    } else {
        metres = Math.abs(x2)
    }

    if (metres == 0.0) {
        return null
    }
    return tanDegrees(refAngle - 90.0) * metres - tanDegrees(branchAngle - 90.0) * metres
}

private fun solveUpperBranch(x: Double, branchAngle: Double, length: Double, refAngle: Double): Double? {
    // roots of a * t^2 + bb * t + cc = 0
    val tan = tanDegrees(branchAngle)
    val a = 1 + tan * tan
    val bb = -2 * x * tan * tan
    val cc = x * x * tan * tan - length * length

    val delta = bb * bb - 4 * a * cc
    if (delta <= 0.0f) {
        return null
    }
    val x1 = (-bb - Math.sqrt(delta)) / (2 * a)
    val x2 = (-bb + Math.sqrt(delta)) / (2 * a)

    val metres: Double
    if (x1 > 0) {
        metres = Math.min(x1, x2)
    } else {
        metres = Math.abs(x1)
    }

    if (metres == 0.0) {
        return null
    }

    // The other leg of a right triangle with hypotenuse length and leg metres.
    val y1 = Math.sqrt(length * length - metres * metres)

    if (refAngle < 90.0) {
        return x - x1 - y1 / tanDegrees(refAngle)
    } else if (refAngle == 90.0) {
        return x - x1
    } else { // refAngle > 90
        return x - x1 + y1 * tanDegrees(refAngle - 90)
    }
}

/**
 * Every angle in this file is in degrees.
 */
private fun tanDegrees(angle: Double): Double {
    return Math.tan(Math.toRadians(angle))
}
