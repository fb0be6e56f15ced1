/*
 * Turns stored ordinals back into AreaType and FinderType values by scanning each enum's
 * constants.
 */
package app.measure

import pl.com.valtator.foresttoolapp.feature.main.FinderType
import pl.com.valtator.foresttoolapp.feature.main.AreaType

/**
 * Any ordinal outside the enum falls back to FLAT instead of throwing.
 */
fun findAreaTypeByOrdinal(ordinal: Int):AreaType{
    // Example: an ordinal of -1, or one past the last constant, matches nothing, so firstOrNull
    // gives null and the function returns FLAT.
    return AreaType.values().firstOrNull() { it.ordinal == ordinal} ?: AreaType.FLAT
}

/**
 * Unknown ordinals fall back to DEFAULT.
 */
fun findViewFinderByOrdinal(ordinal: Int):FinderType{
    return FinderType.values().firstOrNull() { it.ordinal == ordinal} ?: FinderType.DEFAULT
}
