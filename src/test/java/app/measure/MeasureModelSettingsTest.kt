/*
 * Robolectric tests showing that MeasureModel keeps its settings in the app preferences. Values
 * written through one model are read back by a second model on the same preferences, and the
 * finder and area types are restored by ordinal.
 */
package app.measure

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.main.FinderType
import pl.com.valtator.foresttoolapp.feature.main.AreaType

@RunWith(RobolectricTestRunner::class)
class MeasureModelSettingsTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    private fun settings(m: MeasureModel) =
        listOf(m.height.get(), m.step.get(), m.viewFinder.get(), m.areaType.get(), m.areaTypeLabel.get(), m.isLocationEnabled())

    @Test
    fun storedSettingsAreReadBackByOrdinal() {
        val model = MeasureModel(prefs)
        // Defaults on fresh preferences: 145 cm eye height, 85 cm step, the first finder and area
        // types, and location off.
        assertEquals(listOf(145, 85, FinderType.DEFAULT, AreaType.FLAT, R.string.flat, false), settings(model))

        // Finder ordinal 2 is LUNETTE, and area ordinal 1 is ELEVATION, whose label follows it.
        model.saveSettings(170, 60, 2)
        model.setAreaType(1)
        model.setLocationEnabled(true)
        val stored = listOf(170, 60, FinderType.LUNETTE, AreaType.ELEVATION, R.string.elevation, true)
        assertEquals(stored, settings(model))
        assertEquals(stored, settings(MeasureModel(prefs)))
    }

    @Test
    fun unknownOrdinalsFallBackToTheFirstType() {
        val model = MeasureModel(prefs)
        // Finder ordinal -1 and area ordinal 3 match no constant, so each reads back as its enum's
        // first constant.
        model.saveSettings(170, 60, -1)
        model.setAreaType(3)
        for (m in listOf(model, MeasureModel(prefs))) {
            assertEquals(listOf(FinderType.DEFAULT, AreaType.FLAT, R.string.flat), listOf(m.viewFinder.get(), m.areaType.get(), m.areaTypeLabel.get()))
        }
    }
}
