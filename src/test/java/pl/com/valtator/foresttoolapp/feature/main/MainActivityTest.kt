/*
 * Helpers for driving MainActivity under Robolectric, plus tests of what the first and later
 * starts show. The tests also check that each drawer item opens its screen, sets the toolbar title
 * and closes the drawer. Back must first close the drawer, then ask before finishing. idle
 * alternates short looper steps with computeScroll, so the drawer's slide makes progress without
 * real frames. shown reads the fragment in the container, and texts collects the visible strings
 * for content checks.
 */
package pl.com.valtator.foresttoolapp.feature.main

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import app.height.HeightFragment
import app.measure.ui.PreviewFragment
import app.registration.RegistrationFragment
import app.ui.measure.SettingsFragment
import com.google.firebase.auth.FirebaseAuth
import info.InfoFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.com.valtator.foresttoolapp.R

/** Starts MainActivity and drives it as a user does; frames are stood in for by computeScroll. */
fun MainActivity.idle() = repeat(30) {
    // 30 steps of 20 ms move the clock 600 ms in total. computeScroll after each step advances the
    // drawer's scroller as a drawn frame would.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    binding.drawerLayout.computeScroll()
}

/**
 * setup takes the activity to resumed, and idle then lets its first fragment and drawer state
 * settle.
 */
fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().apply { idle() }

fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.container)

/** The texts of the visible text views under v. */
fun texts(v: View): List<String> = when {
    // A view that is not visible hides its whole subtree, so its children are never visited.
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun reset() = FirebaseAuth.resetForTests()

    @Test
    fun firstRunShowsInfoThenHeight() {
        // The first start shows Info but a second start shows Height, so the first start leaves
        // state behind that later starts read.
        val first = startMain()
        assertTrue(first.shown() is InfoFragment)
        assertEquals("Info", first.binding.toolbar.titleTv.text.toString())
        assertTrue(texts(first.shown()!!.requireView()).contains(first.getString(R.string.info_title)))
        assertTrue(startMain().shown() is HeightFragment)
    }

    @Test
    fun drawerItemOpensItsScreenTitlesItAndCloses() {
        val a = startMain()
        // Each pair is a drawer item and the fragment class it must show. The expected title is
        // that menu item's own title.
        val screens = listOf(
            R.id.nav_height to HeightFragment::class.java, R.id.nav_preview to PreviewFragment::class.java,
            R.id.nav_register to RegistrationFragment::class.java, R.id.nav_info to InfoFragment::class.java,
            R.id.nav_settings to SettingsFragment::class.java)
        for ((item, screen) in screens) {
            // The drawer is reopened every round, because selecting an item closes it.
            a.binding.drawerLayout.openDrawer(GravityCompat.START)
            a.idle()
            assertTrue(a.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
            a.selectMenuItem(item)
            a.idle()
            assertEquals(screen, a.shown()!!.javaClass)
            assertEquals(a.binding.navView.menu.findItem(item).title, a.binding.toolbar.titleTv.text.toString())
            assertFalse(a.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun backClosesDrawerElseAsksToFinish() {
        val a = startMain()
        a.binding.drawerLayout.openDrawer(GravityCompat.START)
        a.idle()
        // The first back only closes the open drawer and shows no dialog.
        a.onBackPressed()
        a.idle()
        assertFalse(a.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertNull(ShadowDialog.getLatestDialog())

        a.onBackPressed()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(a.getString(R.string.sure_to_finish), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button dismisses the dialog and keeps the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        a.idle()
        assertFalse(dialog.isShowing)
        assertFalse(a.isFinishing)

        a.onBackPressed()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Only the positive button finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        a.idle()
        assertTrue(a.isFinishing)
    }
}
