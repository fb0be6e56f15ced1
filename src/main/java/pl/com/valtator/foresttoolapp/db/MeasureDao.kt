package pl.com.valtator.foresttoolapp.db

import h4.b_2
import h4.q_2

interface MeasureDao {

    /**
     * These plain-return methods block their caller; DataManager calls them inside its chains.
     */
    fun getAll() : List<Measure>

    fun allMeasuresObs(start: Long, end: Long) : h4.f_2<List<Measure>>

    fun getMeasure(uid: Long): q_2<Measure>

    fun insertAll(measures: List<Measure>)

    fun insertMeasure(measure: Measure)

    fun updateMeasure(measure: Measure): b_2

    fun deleteMeasure(measure: Measure)

    fun deleteAll(measures: List<Measure>)
}
