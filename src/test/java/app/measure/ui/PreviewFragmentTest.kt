/*
 * Robolectric tests of the measure list. They cover what each row shows, how the from and to date
 * pickers narrow the range, deleting a row, the map icon's navigation intent and the CSV export.
 * The default range starts at midnight today, so measures from earlier days appear only after the
 * from date is moved back.
 */
package app.measure.ui

import android.Manifest
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.view.View
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.db.Measure

@RunWith(RobolectricTestRunner::class)
class PreviewFragmentTest : ListScreen() {
    /**
     * This is the pattern the buttons and rows print dates with, so expected texts are built from
     * it.
     */
    private val format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")
    private val now = System.currentTimeMillis() - 1000

    /**
     * DatePickerDialog counts months from zero and Joda from one, hence the minus one. The
     * positive button applies the chosen date.
     */
    private fun pick(button: View, day: LocalDate) {
        button.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(day.year, day.monthOfYear - 1, day.dayOfMonth)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun listShowsTodaysMeasuresWithTheirMapButton() {
        // One hour after yesterday's midnight falls outside a range starting today, so only two of
        // the three rows show.
        val yesterday = LocalDate().minusDays(1).toDateTimeAtStartOfDay().millis + 3600000
        onDb { it.insertAll(listOf(Measure(1250.0, 1830.0, 52.25, 21.0, now, 10),
                Measure(80.0, timestamp = yesterday), Measure(40.4, 950.0, timestamp = now, speciesId = 2))) }
        openList()
        val rows = rows(2)
        // A row's fields are its number, species label, time, height and distance, followed by the
        // coordinates when the measure has them.
        assertEquals(listOf("1", "SO(Pine)", format.print(now), "18.3 m", "12.5 m", "52.25, 21.0"), texts(rows[0]))
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.mapImg).visibility)
        // 950 cm shows as 9.5 m and 40.4 cm as 40 cm. take(5) compares only the fields before the
        // coordinates.
        assertEquals(listOf("2", "BK(Beech)", format.print(now), "9.5 m", "40 cm"), texts(rows[1]).take(5))
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.mapImg).visibility)
        // The summary stays hidden while the list has rows.
        assertEquals(View.GONE, summary.visibility)
        assertEquals(format.print(LocalDate().toDateTimeAtStartOfDay()), fragment.binding.fromBtn.text)
    }

    @Test
    fun datePickersSetTheRangeToTheEndOfTheToDay() {
        val day = LocalDate().minusDays(3)
        // 23:30 on that day lies inside it, while late plus one hour is 00:30 on the following
        // day.
        val late = day.toDateTimeAtStartOfDay().plusHours(23).plusMinutes(30).millis
        onDb { it.insertAll(listOf(Measure(90.0, timestamp = late), Measure(95.0, timestamp = now),
                Measure(98.0, timestamp = late + 3600000))) }
        openList()
        // Before any pick, only the measure taken now lies in today's range.
        rows(1)
        pick(fragment.binding.fromBtn, day)
        assertEquals(3, rows(3).size)
        // The to date is set to 23:59 of the chosen day, so the 23:30 measure stays and the 00:30
        // one drops.
        pick(fragment.binding.toBtn, day)
        assertEquals(listOf("90 cm"), rows(1).map { texts(it)[4] })
        assertEquals(format.print(day.toDateTimeAtStartOfDay()), fragment.binding.fromBtn.text)
        assertEquals(format.print(day.toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59)), fragment.binding.toBtn.text)
        // Moving from to today, with to still three days back, leaves an empty range, and the
        // summary then replaces the list.
        pick(fragment.binding.fromBtn, LocalDate())
        rows(0)
        assertEquals(View.VISIBLE, summary.visibility)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun deleteRemovesTheMeasure() {
        onDb { it.insertAll(listOf(Measure(60.0, timestamp = now), Measure(70.0, timestamp = now))) }
        openList()
        rows(2)[0].findViewById<View>(R.id.deleteImg).performClick()
        // After the delete the rows are numbered again from 1, and the remaining measure has no
        // height, which shows as empty text.
        assertEquals(listOf("1", "", "70 cm"), texts(rows(1).single()).let { listOf(it[0], it[3], it[4]) })
        assertEquals(listOf(70.0), onDb { it.getAll() }.map { it.distance })
    }

    @Test
    fun mapStartsNavigationInTheMapsApp() {
        onDb { it.insertMeasure(Measure(100.0, latitude = 52.25, longitude = 21.5, timestamp = now)) }
        openList()
        val map = rows(1)[0].findViewById<View>(R.id.mapImg)
        // With activity checks on, an intent nothing resolves fails to start, so the first click
        // ends in the missing-application toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        map.performClick()
        assertEquals(activity.getString(R.string.missing_application), ShadowToast.getTextOfLatestToast())

        // The icon asks the maps app to navigate to the row's latitude and longitude. Registering
        // a handler for that intent lets the second click start it.
        val navigation = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=52.25,21.5"))
                .setPackage("com.google.android.apps.maps")
        shadowOf(activity.packageManager).addResolveInfoForIntent(navigation, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.google.android.apps.maps"; name = "Maps" }
        })
        map.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(navigation.toUri(0), started.toUri(0))
    }

    @Test
    fun exportWritesTheShownListToCsv() {
        onDb { it.insertAll(listOf(Measure(1250.0, 1830.0, 52.25, 21.0, now), Measure(80.0, timestamp = now))) }
        // Export writes to external storage, for which this permission is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        openList()
        rows(2)
        // Files that exist before the export are noted, so the new file is the single name not
        // among them.
        val before = Environment.getExternalStorageDirectory().list()?.toSet() ?: emptySet()
        shadowOf(activity).clickMenuItem(R.id.menu_export)
        val file = Environment.getExternalStorageDirectory().listFiles()!!.single { it.name !in before }
        val bytes = file.readBytes()
        // The first three bytes are checked as given, and the rest is decoded as UTF-8.
        assertArrayEquals(byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()), bytes.copyOf(3))
        val date = format.print(now)
        // Fields are separated by semicolons and all quoted. The date column has an empty header,
        // and a missing height or missing coordinates become empty fields.
        assertEquals("\"No.\";\"Height\";\"Distance\";\"\";\"Latitude\";\"Longitude\"\n" +
                "\"1\";\"18.3 m\";\"12.5 m\";\"$date\";\"52.25\";\"21.0\"\n" +
                "\"2\";\"\";\"80 cm\";\"$date\";\"\";\"\"\n", String(bytes, 3, bytes.size - 3, Charsets.UTF_8))
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast())
        // After saving, the file is offered to a viewer by its file URI with type text/csv.
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.fromFile(file), view.data)
        assertEquals("text/csv", view.type)
    }
}
