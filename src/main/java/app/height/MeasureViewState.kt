package app.height

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import pl.com.valtator.foresttoolapp.R

class MeasureViewState(
        var measureState: MeasureState = MeasureState.FLAT_HEIGHT,
        val showDistanceSetUp: ObservableBoolean = ObservableBoolean(),
        val showLowerPointBtn: ObservableBoolean = ObservableBoolean(),
        val unitIconId: ObservableInt = ObservableInt(R.drawable.ic_steps),
        val showSaveBtn: ObservableBoolean = ObservableBoolean(),
        val distanceHintId: ObservableInt = ObservableInt(R.string.distance_to_tree),
        val treeDistTitle: ObservableInt = ObservableInt(R.string.tree_distance_title)
) {
    
    /**
     * The icon and both texts depend on isMetres(), which reads the icon itself. So unitIconId must
     * always change together with the two text ids.
     */
    fun switchUnit() {
        if (isMetres()) {
            unitIconId.set(R.drawable.ic_nature)
            distanceHintId.set(R.string.steps_to_tree)
            treeDistTitle.set(R.string.tree_steps_title)
        } else {
            unitIconId.set(R.drawable.ic_steps)
            distanceHintId.set(R.string.distance_to_tree)
            treeDistTitle.set(R.string.tree_distance_title)
        }
    }
    
    /**
     * Resets only the stage and the visibility flags. The label ids keep their current values.
     */
    fun reset() {
        measureState = MeasureState.FLAT_HEIGHT
        showLowerPointBtn.set(false)
        showDistanceSetUp.set(false)
        showSaveBtn.set(false)
    }
    
    fun isMetres() = unitIconId.get() == R.drawable.ic_steps

}

/**
 * The measuring stages. BOTTOM only fixes the lower point and holds no result, so it cannot save.
 */
enum class MeasureState {
    FLAT_HEIGHT, BOTTOM, UP;

    fun canSave() = this != BOTTOM
}
