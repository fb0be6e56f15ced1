/*
 * Sits between the app and MeasureDao, running blocking DAO calls on the computation scheduler and
 * passing the DAO's reactive types straight through. Reads are switched back to the main thread,
 * and only saveMeasure shows a toast itself. Other callers subscribe to the returned streams.
 */
package pl.com.valtator.foresttoolapp.db

import android.annotation.SuppressLint
import app.util.showToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

class DataManager constructor(private val dao: MeasureDao, private val app: ToolsApp) {

    /**
     * Fire-and-forget: the subscription is not kept, so a caller cannot cancel it or learn if the
     * insert failed.
     */
    @SuppressLint("CheckResult")
    fun saveMeasure(measure: Measure) {
        // Nothing is returned; the saved toast comes from the subscribe callback after the insert step.
        Observable.just(measure)
            .observeOn(Schedulers.computation())
            .map { m ->
                dao.insertMeasure(m)
                Unit
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showInfo(R.string.saved) }
    }

    fun allMeasObs(start: Long, end: Long): Flowable<List<Measure>> {
        return dao.allMeasuresObs(start, end)
    }

    /**
     * The emitted true only triggers the chain, so dao.getAll runs off the main thread at each
     * subscription and the list arrives on the main thread.
     */
    fun justGetAllObs(): Observable<List<Measure>> {
        return Observable.just(true)
            .observeOn(Schedulers.computation())
            .map { dao.getAll() }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * There is no switch to the main thread, so subscribers receive Unit on a computation thread.
     */
    fun deleteMeasure(measure: Measure): Observable<Unit> {
        return Observable.just(measure)
            .observeOn(Schedulers.computation())
            .map { dao.deleteMeasure(it); Unit }
    }

    fun updateMeasure(measure: Measure): Completable {
        return dao.updateMeasure(measure)
    }

    fun getMeasureById(id: Long): Single<Measure> {
        return dao.getMeasure(id)
    }

    /**
     * Uses the application context, so it works without an activity.
     */
    fun showInfo(i: Int) {
        showToast(app, i)
    }
}
