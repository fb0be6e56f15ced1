/*
 * Pairs each finder style with the drawable shown for it and the view id it corresponds to.
 */
package pl.com.valtator.foresttoolapp.feature.main

import pl.com.valtator.foresttoolapp.R

enum class FinderType(val iconRes: Int, val viewId: Int) {
    DEFAULT(R.drawable.target, R.id.defaultFinder),
    LINE(R.drawable.line, R.id.lineFinder),
    LUNETTE(R.drawable.lunette, R.id.lunetteFinder)
}
