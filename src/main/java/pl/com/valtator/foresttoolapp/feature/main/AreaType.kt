/*
 * The order of the constants matters, because stored area settings are read back by ordinal and
 * unknown ordinals fall back to FLAT.
 */
package pl.com.valtator.foresttoolapp.feature.main

import pl.com.valtator.foresttoolapp.R

/**
 * Each mode pairs its label string with the id of its view.
 */
enum class AreaType(val labelRes: Int, val viewId: Int) {
    FLAT(R.string.flat, R.id.flat),
    ELEVATION(R.string.elevation, R.id.elevation),
    RECESS(R.string.recess, R.id.recess)
}
