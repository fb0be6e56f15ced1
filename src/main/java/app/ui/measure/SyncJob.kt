/*
 * Holds a MeasureModel filled by field injection and has no behaviour of its own.
 */
package app.ui.measure

import app.measure.MeasureModel
import javax.inject.Inject

/**
 * Nothing starts this job yet; AppComponent.inject(SyncJob) gives it the MeasureModel.
 */
class SyncJob {

    @Inject
    lateinit var model: MeasureModel
}
