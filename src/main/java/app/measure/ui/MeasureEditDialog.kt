/*
 * Dialog that loads one measure by id, fills its distance and height fields, and saves the edited
 * values back. The id travels in the fragment arguments, and the DataManager is injected in
 * onCreate. onCreateView starts the background load, and the save button later uses its result, so
 * saving does nothing until that load delivers. Saving validates both inputs, converts them,
 * writes an updated copy and closes the dialog on success.
 */
package app.measure.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.DialogEditMeasureBinding
import app.log.Logger
import app.ui.measure.BaseDialogFragment
import app.util.getDoubleValue
import app.util.formatMetersDecimal
import app.util.isPositiveDecimal
import app.util.metersToCentimeters
import app.util.showToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.db.DataManager
import pl.com.valtator.foresttoolapp.db.Measure
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

class MeasureEditDialog : BaseDialogFragment() {

    companion object {

        /**
         * Keeping the id in arguments rather than a field preserves it across recreation; the key
         * must match the one read in onCreateView.
         */
        fun newInstance(id: Long): MeasureEditDialog = MeasureEditDialog().apply {
            arguments = Bundle().apply {
                putLong("id_key", id)
            }
        }
    }

    @Inject lateinit var dm: DataManager
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onCreateView reads dm.
        ToolsApp.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding = DialogEditMeasureBinding.inflate(inflater, container, false)

        val id = requireArguments().getLong("id_key")

        // The save listener below captures this; it stays null until the load emits, so an early
        // tap on save writes nothing.
        var measure: Measure? = null

        subscription = dm.getMeasureById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { m ->
                            measure = m
                            if (measure == null) {
                                context?.run { showToast(this, R.string.error_occured) }
                                dismiss()
                            }
                            // Stored values are shown through formatMetersDecimal; a missing value
                            // gives an empty field.
                            binding.distanceInput.setText(measure?.distance?.let { formatMetersDecimal(it) } ?: "")
                            binding.heightInput.setText(measure?.height?.let { formatMetersDecimal(it) } ?: "")
                            binding.dateText.text = measure?.getDate()
                        }, { e -> logError(e) })

        binding.closeButton.setOnClickListener { onCancelClicked(it) }
        binding.saveButton.setOnClickListener { binding.onSaveClicked(it, measure) }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the load, so its callbacks no longer run after destruction.
        subscription?.dispose()
        subscription = null
    }

    private fun logError(e: Throwable) = Logger.error(e)

    private fun onCancelClicked(v: View) { dismiss() }

    private fun DialogEditMeasureBinding.onSaveClicked(v: View, measure: Measure?) {
        // Height is checked first, then distance; the first failing check returns and nothing is
        // saved.
        if (!isPositiveDecimal(heightInput, getString(R.string.check_data))) return
        if (!isPositiveDecimal(distanceInput, getString(R.string.distance_val_error))) return

        val distance = metersToCentimeters(getDoubleValue(distanceInput))
        val height = metersToCentimeters(getDoubleValue(heightInput))
        // distance and height are passed positionally, so their order must match the parameters of
        // copy; a null measure gives a null result and skips the update.
        val result = measure?.copy(distance, height)

        result?.let {
            dm.updateMeasure(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::onUpdateSuccess, ::onUpdateError)
        }
    }

    /**
     * Dismisses only after the update reports success; an error leaves the dialog open and shows a
     * toast.
     */
    private fun onUpdateSuccess() = dismiss()

    private fun onUpdateError(e: Throwable) {
        Logger.error(e)
        context?.run { showToast(this, R.string.error_occured) }
    }
}
