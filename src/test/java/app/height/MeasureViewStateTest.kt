/*
 * Plain JUnit tests of MeasureViewState's unit switch and reset, and of MeasureState.canSave.
 * labels gathers the three unit-dependent resources so that a whole mode can be compared in one
 * assertion.
 */
package app.height

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.com.valtator.foresttoolapp.R

class MeasureViewStateTest {
    private fun labels(s: MeasureViewState) =
        listOf(s.unitIconId.get(), s.distanceHintId.get(), s.treeDistTitle.get())

    @Test
    fun switchesBetweenMetresAndStepsAndResetKeepsTheMode() {
        val s = MeasureViewState()
        val metres = listOf(R.drawable.ic_steps, R.string.distance_to_tree, R.string.tree_distance_title)
        assertEquals(metres, labels(s))
        assertTrue(s.isMetres())
        s.switchUnit()
        assertEquals(listOf(R.drawable.ic_nature, R.string.steps_to_tree, R.string.tree_steps_title), labels(s))
        assertFalse(s.isMetres())
        s.measureState = MeasureState.UP
        s.showDistanceSetUp.set(true)
        s.showLowerPointBtn.set(true)
        s.showSaveBtn.set(true)
        // reset clears the stage and all three flags but keeps the steps unit, so the next switch
        // returns to metres.
        s.reset()
        assertEquals(MeasureState.FLAT_HEIGHT, s.measureState)
        assertFalse(s.showDistanceSetUp.get() || s.showLowerPointBtn.get() || s.showSaveBtn.get())
        assertFalse(s.isMetres())
        s.switchUnit()
        assertEquals(metres, labels(s))
    }

    @Test
    fun onlyTheLowerPointStageCannotSave() {
        // Relies on the declaration order of MeasureState, in which the lower-point stage is the
        // second constant.
        assertEquals(listOf(true, false, true), MeasureState.values().map { it.canSave() })
    }
}
