/*
 * Data-access contract for Measure: blocking list, insert and delete calls alongside Flowable,
 * Single and Completable variants, which DataManager wraps.
 */
package pl.com.valtator.foresttoolapp.db

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface MeasureDao {

    fun getAll() : List<Measure>

    fun allMeasuresObs(start: Long, end: Long) : Flowable<List<Measure>>

    fun getMeasure(uid: Long): Single<Measure>

    fun insertAll(measures: List<Measure>)

    fun insertMeasure(measure: Measure)

    fun updateMeasure(measure: Measure): Completable

    fun deleteMeasure(measure: Measure)

    fun deleteAll(measures: List<Measure>)
}
