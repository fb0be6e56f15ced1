/*
 * Robolectric tests of the dialog opened from a row's edit icon. One measure is seeded and the
 * dialog is found by its tag. The tests then type into its fields, press its buttons, and check
 * the stored measure and the list. Measures are stored in centimetres while the fields show
 * metres.
 */
package app.measure.ui

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.db.Measure

@RunWith(RobolectricTestRunner::class)
class MeasureEditDialogTest : ListScreen() {
    private val ts = System.currentTimeMillis() - 1000

    private fun openDialog(): MeasureEditDialog {
        // The first value is the distance and the second the height: 1250 cm and 1830 cm show as
        // 12.5 and 18.3.
        onDb { it.insertMeasure(Measure(1250.0, 1830.0, timestamp = ts)) }
        openList()
        rows(1)[0].findViewById<View>(R.id.editImg).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("EditMeasureDialog") as MeasureEditDialog
        // The fields are filled only after the dialog loads the measure, so wait until the height
        // text appears.
        waitFor { dialog.view!!.findViewById<android.widget.EditText>(R.id.heightEt).text.isNotEmpty() }
        return dialog
    }

    private fun MeasureEditDialog.field(id: Int) = view!!.findViewById<android.widget.TextView>(id)

    @Test
    fun saveChecksHeightThenDistanceAndStoresCentimetres() {
        val dialog = openDialog()
        assertEquals(listOf(Measure(1250.0, 1830.0, timestamp = ts).getDate(), "18.3", "12.5"),
                listOf(R.id.dateTv, R.id.heightEt, R.id.distanceEt).map { dialog.field(it).text.toString() })

        // Height is checked first. With both values wrong, only heightEt gets an error and
        // distanceEt stays clear.
        dialog.field(R.id.heightEt).text = "0"
        dialog.field(R.id.distanceEt).text = "-1"
        dialog.field(R.id.saveBtn).performClick()
        assertEquals(activity.getString(R.string.check_data), dialog.field(R.id.heightEt).error)
        assertNull(dialog.field(R.id.distanceEt).error)

        dialog.field(R.id.heightEt).text = "19.4"
        dialog.field(R.id.saveBtn).performClick()
        assertEquals(activity.getString(R.string.distance_val_error), dialog.field(R.id.distanceEt).error)

        // Valid values are stored in centimetres: 19.4 becomes 1940 and 13.25 becomes 1325.
        dialog.field(R.id.distanceEt).text = "13.25"
        dialog.field(R.id.saveBtn).performClick()
        waitFor { !dialog.isAdded }
        assertEquals(false, dialog.isAdded)
        val saved = onDb { it.getAll() }.single()
        assertEquals(1940.0, saved.height!!, 1e-9)
        assertEquals(1325.0, saved.distance, 1e-9)
        // The list refreshes after the dialog closes, so wait for the new height at index 3.
        waitFor { texts(rows(1)[0])[3] == "19.4 m" }
        assertEquals(listOf("19.4 m", "13.25 m"), texts(rows(1)[0]).subList(3, 5))
    }

    @Test
    fun closeLeavesTheMeasureUnchanged() {
        val dialog = openDialog()
        dialog.field(R.id.heightEt).text = "30"
        dialog.field(R.id.closeBtn).performClick()
        idle()
        assertEquals(false, dialog.isAdded)
        // The whole measure is compared, uid included, so the 30 typed into the height field was
        // not stored.
        assertEquals(listOf(Measure(1250.0, 1830.0, timestamp = ts, uid = 1)), onDb { it.getAll() })
    }
}
