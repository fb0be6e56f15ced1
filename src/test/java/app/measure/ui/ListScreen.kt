/*
 * Base for Robolectric tests of the measure list. Before each test it resets auth and creates an
 * account, so the list opens for a signed-in user. Subclasses seed rows with onDb, open the screen
 * with openList, and read laid-out rows through rows and texts. Database loads arrive
 * asynchronously, so waitFor keeps draining the main looper until a condition holds. The list and
 * summary are found by child position, so a reordered layout changes what they return.
 */
package app.measure.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.db.AppDatabase
import pl.com.valtator.foresttoolapp.db.MeasureDao
import pl.com.valtator.foresttoolapp.feature.main.MainActivity
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

/** The measure list as a signed-in user reaches it: MainActivity's drawer, nav_preview. */
abstract class ListScreen {
    lateinit var activity: MainActivity
    lateinit var fragment: PreviewFragment
    /**
     * Lazy, so the database is opened on the first onDb call rather than when the test instance is
     * built.
     */
    private val dao: MeasureDao by lazy { AppDatabase.getDatabase(RuntimeEnvironment.getApplication() as ToolsApp).measureDao() }

    @Before
    fun signIn() {
        FirebaseAuth.resetForTests()
        // The new account is the current user that MainActivity then sees.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("forester@example.com", "secret1")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Room refuses the main thread, so the test's own database calls run on another one. */
    fun <T> onDb(block: (MeasureDao) -> T): T {
        var result: T? = null
        // join blocks until the block has finished, so result is set before the cast below.
        Thread { result = block(dao) }.apply { start(); join() }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    fun waitFor(cond: () -> Boolean) {
        // Up to 100 rounds 30 ms apart, about three seconds. If time runs out it returns quietly
        // and the next assertion reports.
        for (i in 0 until 100) {
            idle()
            if (cond()) return
            Thread.sleep(30)
        }
    }

    fun openList() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // idle lets the fragment transaction commit before the lookup in container.
        activity.selectMenuItem(R.id.nav_preview)
        idle()
        fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as PreviewFragment
    }

    /**
     * Child 2 of this layout is the list and child 3 the summary, which the tests see shown in
     * place of an empty list.
     */
    private val content get() = (fragment.view as ViewGroup).getChildAt(0) as ViewGroup
    val list get() = content.getChildAt(2) as RecyclerView
    val summary: View get() = content.getChildAt(3)

    fun rows(count: Int): List<View> {
        waitFor { list.adapter?.itemCount == count }
        val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // A fixed 480 by 1600 px pass makes the list lay out its rows now; only rows fitting that
        // height are returned.
        list.measure(spec(480), spec(1600))
        list.layout(0, 0, 480, 1600)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Texts are collected depth-first in layout order, so tests index a row's fields by position:
     * index 3 is the height and 4 the distance.
     */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
