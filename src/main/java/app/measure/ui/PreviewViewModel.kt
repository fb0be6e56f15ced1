/*
 * Holds the measures recorded between two time bounds and reloads them whenever a bound changes.
 * The list, its empty flag and the two bound labels are observable fields for data binding.
 * itemBinding hands each row this model as its MeasureActions handler. Row actions either delete
 * directly through DataManager or go to the current PreviewListener, which may be absent.
 */
package app.measure.ui

import android.annotation.SuppressLint
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.lifecycle.ViewModel
import app.log.Logger
import app.recycler.ItemBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.db.DataManager
import pl.com.valtator.foresttoolapp.db.Measure

class PreviewViewModel(private val dm: DataManager) : ViewModel(), MeasureActions {

    private var listener: PreviewListener? = null

    val measures: ObservableList<Measure> = ObservableArrayList<Measure>()
    // binding variable ids: 2 item layout, 1 actions handler, 4 row number
    val itemBinding: ItemBinding<Measure> = ItemBinding.of<Measure>(
            { itemBinding, position, item ->
                itemBinding.set(2, R.layout.item_measure)
                itemBinding.bindExtra(1, this)
                // Rows are numbered from 1, so position 0 shows "1".
                itemBinding.bindExtra(4, "${position + 1}")
            }
    )

    private val formatter = DateTimeFormat.forPattern(DATE_FORMAT)
    val isEmpty = ObservableBoolean()
    /**
     * The initial range runs from midnight today to the moment of creation.
     */
    private var fromMillis: Long = LocalDate().toDateTimeAtStartOfDay().millis
    private var toMillis: Long = LocalDate().toDateTimeAtCurrentTime().millis
    val fromLabel = ObservableField<String>(formatter.print(fromMillis))
    val toLabel = ObservableField<String>(formatter.print(toMillis))

    private var subscription: Disposable? = null

    init {
        // This runs after every property above is initialized. Placed earlier, fromMillis would
        // still be 0, and the later null initializer of subscription would overwrite the new
        // disposable.
        reload()
    }

    private fun reload() {
        // Disposing the previous query first means results for an old range can no longer replace
        // the list.
        subscription?.dispose()
        subscription = dm.allMeasObs(fromMillis, toMillis)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onMeasuresLoaded(it) },
                        { e -> onLoadError(e) }
                )
    }

    private fun onMeasuresLoaded(data: List<Measure>) {
        measures.clear()
        measures.addAll(data)
        // Replacing the contents rather than the list keeps the same observable instance bound to
        // the view.
        isEmpty.set(measures.isEmpty())
    }

    private fun onLoadError(e: Throwable) = Logger.error(e)

    override fun onShowOnMap(measure: Measure) {
        if (measure.locationAvailable()) {
            // The !! rely on locationAvailable() being true only when both coordinates are set;
            // with no listener, the tap is ignored.
            listener?.navigateTo(measure.latitude!!, measure.longitude!!)
        }
    }

    @SuppressLint("CheckResult")
    override fun onDelete(measure: Measure) {
        dm.deleteMeasure(measure)
                .subscribe { result -> onDeleteSuccess(result) }
    }

    private fun onDeleteSuccess(result: Unit) {
        Logger.debug("successfully removed")
    }

    override fun onEdit(measure: Measure) {
        listener?.openEditDialog(measure.uid)
    }

    override fun onCleared() {
        subscription?.dispose()
        subscription = null
        super.onCleared()
    }

    fun clearListener() {
        listener = null
    }

    fun setListener(lv: PreviewListener) {
        listener = lv
    }

    fun setFromDate(date: LocalDate) {
        fromMillis = date.toDateTimeAtStartOfDay().millis
        fromLabel.set(formatter.print(fromMillis))
        reload()
    }

    fun setToDate(date: LocalDate) {
        // end of the selected day
        toMillis = date.plusDays(1).toDateTimeAtStartOfDay().millis - 100
        toLabel.set(formatter.print(toMillis))
        reload()
    }

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd HH:mm"
    }
}
