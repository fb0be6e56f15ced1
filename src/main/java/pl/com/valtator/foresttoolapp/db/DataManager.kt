package pl.com.valtator.foresttoolapp.db

import android.annotation.SuppressLint
import app.util3.showToast
import c5.a_2
import f5.q_2
import h4.b_2
import h4.m_2
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

class DataManager constructor(private val dao: MeasureDao, private val app: ToolsApp) {

    /**
     * The chain's return value is discarded, which the CheckResult lint would otherwise flag.
     */
    @SuppressLint("CheckResult")
    fun saveMeasure(measure: Measure) {
        // Nothing is returned; the saved toast comes from the r callback after the insert step.
        m_2.n(measure)
            .p(a_2.a())
            .o { m ->
                dao.insertMeasure(m)
                q_2
            }
            .p(j4.a_2.a())
            .r { showInfo(R.string.saved) }
    }

    fun allMeasObs(start: Long, end: Long): h4.f_2<List<Measure>> {
        return dao.allMeasuresObs(start, end)
    }

    fun justGetAllObs(): m_2<List<Measure>> {
        // The true seed is never used; the lambda ignores it and calls getAll.
        return m_2.n(true)
            .p(a_2.a())
            .o { dao.getAll() }
            .p(j4.a_2.a())
    }

    fun deleteMeasure(measure: Measure): m_2<q_2> {
        return m_2.n(measure)
            .p(a_2.a())
            .o { dao.deleteMeasure(it); q_2 }
    }

    fun updateMeasure(measure: Measure): b_2 {
        return dao.updateMeasure(measure)
    }

    fun getMeasureById(id: Long): h4.q_2<Measure> {
        return dao.getMeasure(id)
    }

    fun showInfo(i: Int) {
        app.showToast(i)
    }
}
