/*
 * Screen listing the measures between two chosen dates, with CSV export and hand-off to navigation
 * or editing. The layout binds directly to a PreviewViewModel obtained from the injected factory.
 * The from and to buttons open date pickers whose choices go into the model, which then reloads
 * the list. The fragment registers as the model's PreviewListener in onResume and removes itself
 * in onPause, so map and edit requests reach it only while resumed. The export menu writes the
 * model's current list to a new CSV file and opens it in a viewer.
 */
package app.measure.ui

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.databinding.ObservableList
import androidx.lifecycle.ViewModelProvider
import app.databinding.MeasureListBinding
import app.log.Logger
import app.measure.BaseMeasureFragment
import app.measure.MeasureViewModelFactory
import app.util.showToast
import csv.CSVWriter
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import org.joda.time.LocalDate
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.db.Measure
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

class PreviewFragment : BaseMeasureFragment(), PreviewListener {

    @Inject internal lateinit var vmFactory: MeasureViewModelFactory
    lateinit var model: PreviewViewModel
    lateinit var binding: MeasureListBinding

    var exportFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToolsApp.getComponent().inject(this)
        // Without this the framework does not call onCreateOptionsMenu, so the export item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.export_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = MeasureListBinding.inflate(inflater, parent, false)

        // Scoped to this fragment, so the model and its loaded list outlive view recreation.
        model = ViewModelProvider(this, vmFactory)
                .get(PreviewViewModel::class.java)

        binding.viewModel = model

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_export -> {
            exportCsv()
            true
        } else -> super.onOptionsItemSelected(item)
    }

    @SuppressLint("CheckResult")
    fun exportCsv() {
        // The fourth header is blank; each row puts the measure date in that column.
        val columns =
                arrayOf("No.", getString(R.string.height), getString(R.string.distance), "",
                        "Latitude", "Longitude")

        fun loadMeasures() = model.measures

        fun onExportSuccess() {
            context?.run { showToast(this, R.string.saved) }
            val view = Intent(Intent.ACTION_VIEW)
            // Opens the file just written as text/csv; if no app can handle it, the exception is
            // caught and a toast is shown.
            view.setDataAndType(Uri.fromFile(exportFile), "text/csv")
            try {
                startActivity(view)
            } catch (e: android.content.ActivityNotFoundException) {
                context?.run { showToast(this, R.string.missing_application) }
                Logger.error(e)
            }
        }

        fun writeCsv(measures: ObservableList<Measure>) {
            exportFile = null
            // The millisecond timestamp in the name gives each export its own file instead of
            // overwriting an earlier one.
            exportFile = File("${Environment.getExternalStorageDirectory()}/Hmeter_ALL${Date().time}.csv")
            FileOutputStream(exportFile).use { fos ->
                // UTF-8 byte order mark
                fos.write(0xEF)
                fos.write(0xBB)
                fos.write(0xBF)
                // Semicolon is the field separator; the byte order mark goes to the raw stream
                // before the writer wraps it.
                val writer = CSVWriter(OutputStreamWriter(fos), ';')
                writer.writeNext(columns)
                writer.writeAll(
                        measures.mapIndexed { i, m ->
                            arrayOf(
                                    (i + 1).toString(),
                                    m.getHeightStr(),
                                    m.getDistanceStr(),
                                    m.getDate(),
                                    m.latitude?.toString() ?: "",
                                    m.longitude?.toString() ?: "")
                        }
                )
                writer.close()
            }
        }

        fun onExportError(e: Throwable) {
            Logger.error(e)
            context?.run { showToast(this, R.string.error_occured) }
        }

        // With no scheduler, the load and the write run on the calling thread before exportCsv
        // returns; doOnComplete fires after onNext, so writeCsv finishes before onExportSuccess
        // opens the file.
        Observable.fromCallable { loadMeasures() }
                .doOnComplete { onExportSuccess() }
                .subscribe({ writeCsv(it) }, { e -> onExportError(e) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fromBtn.setOnClickListener { onFromDateClick(it) }
        binding.toBtn.setOnClickListener { onToDateClick(it) }

    }

    private fun onFromDateClick(view: View) {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)
        val day = now.get(Calendar.DAY_OF_MONTH)

        // The picker always opens on today, not on the current range bound.
        val picker = DatePickerDialog(requireContext(), { v, y, m, d -> onFromDateSet(v, y, m, d) }, year, month, day)
        picker.show()
    }

    private fun onFromDateSet(dp: DatePicker, year: Int, month: Int, day: Int) {
        // DatePicker months count from 0 and Joda's from 1, so picker month 0 becomes January.
        // Year and month are set before the day, so the day is checked against the chosen month.
        val date = LocalDate()
                .withYear(year)
                .withMonthOfYear(month + 1)
                .withDayOfMonth(day)
        model.setFromDate(date)
    }

    private fun onToDateClick(view: View) {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)
        val day = now.get(Calendar.DAY_OF_MONTH)

        val picker = DatePickerDialog(requireContext(), { v, y, m, d -> onToDateSet(v, y, m, d) }, year, month, day)
        picker.show()
    }

    private fun onToDateSet(dp: DatePicker, year: Int, month: Int, day: Int) {
        // Same conversion as onFromDateSet; the model then extends this bound to the end of the
        // day.
        val date = LocalDate()
                .withYear(year)
                .withMonthOfYear(month + 1)
                .withDayOfMonth(day)
        model.setToDate(date)
    }

    override fun navigateTo(lat: Double, lng: Double) {
        try {
            // The coordinates go into a navigation URI, and the intent is limited to the maps app
            // package; if that app is missing, startActivity throws and the user gets a toast
            // instead.
            val gmmIntentUri = Uri.parse("google.navigation:q=$lat,$lng")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.`package` = "com.google.android.apps.maps"
            startActivity(mapIntent)
        } catch (e: ActivityNotFoundException) {
            context?.run { showToast(this, R.string.missing_application) }
            Logger.error(e)
        }
    }

    /**
     * Nothing is shown when fragmentManager is null; let { Unit } turns either outcome into the
     * Unit the interface expects.
     */
    override fun openEditDialog(id: Long) = fragmentManager?.run {
        MeasureEditDialog
                .newInstance(id)
                .show(this, "EditMeasureDialog")
    }.let { Unit }

    override fun onPause() {
        // Cleared before pausing, so model callbacks cannot start activities or dialogs while the
        // fragment is not resumed.
        model.clearListener()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        model.setListener(this)
    }

    override fun getToolTitle(): String = getString(R.string.nav_preview)
}
