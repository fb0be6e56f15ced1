/*
 * Kind of measure; Measure stores the ordinal, so constant order matters.
 */
package pl.com.valtator.foresttoolapp.db

enum class MeasureType {
    DISTANCE, HEIGHT
}
