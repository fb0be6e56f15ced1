/*
 * Callbacks a measure row can trigger: show on map, delete or edit.
 */
package app.measure.ui

import pl.com.valtator.foresttoolapp.db.Measure

interface MeasureActions {
    fun onShowOnMap(measure: Measure)
    fun onDelete(measure: Measure)
    fun onEdit(measure: Measure)
}
