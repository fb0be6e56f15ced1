package app.measure

import pl.com.valtator.foresttoolapp.feature.main.FinderType
import pl.com.valtator.foresttoolapp.feature.main.ViewMode

/**
 * Any ordinal outside the enum falls back to FLAT instead of throwing.
 */
fun findAreaTypeByOrdinal(ordinal: Int):ViewMode{
    return ViewMode.values().firstOrNull() { it.ordinal == ordinal} ?: ViewMode.FLAT
}

/**
 * Unknown ordinals fall back to DEFAULT.
 */
fun findViewFinderByOrdinal(ordinal: Int):FinderType{
    return FinderType.values().firstOrNull() { it.ordinal == ordinal} ?: FinderType.DEFAULT
}
