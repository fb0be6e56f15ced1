/*
 * Tree species, each pairing a numeric speciesId with string resources for a short code and a
 * display name. Measure stores only an Int speciesId, so it links to this enum through that
 * number. The ids are not unique, so matching a stored id against this enum can fit more than one
 * constant.
 */
package pl.com.valtator.foresttoolapp.db

import androidx.annotation.Keep
import pl.com.valtator.foresttoolapp.R

@Keep
enum class Species(val speciesId: Int, val codeResId: Int, val nameResId: Int) {

    ACACIA(1, R.string.acacia_code, R.string.acacia),
    BEECH(2, R.string.beech_code, R.string.beech),
    BIRCH(3, R.string.birch_code, R.string.birch),
    OAK(4, R.string.oak_code, R.string.oak),
    /**
     * OAK_RED shares id 4 with OAK, and groups share ids 8, 9 and 12, so an id alone cannot tell
     * these apart.
     */
    OAK_RED(4, R.string.oak_red_code, R.string.oak_red),

    DAGLEZIA(5, R.string.daglezia_code, R.string.daglezia),
    HORNBEAM(7, R.string.hornbeam_code, R.string.hornbeam),
    FIR(8, R.string.fir_code, R.string.fir),
    ASH(8, R.string.ash_code, R.string.ash),
    SYCAMORE(8, R.string.sycamore_code, R.string.sycamore),
    CLONE(6, R.string.clone_code, R.string.clone_wood),
    LINDEN(8, R.string.linden_code, R.string.linden),
    LARCH(9, R.string.larch_code, R.string.larch),
    ALDER(9, R.string.alder_code, R.string.alder),
    ASPEN(9, R.string.aspen_code, R.string.aspen),
    PINE(10, R.string.pine_code, R.string.pine),
    SPRUCE(11, R.string.spruce_code, R.string.spruce),
    POPLAR(12, R.string.poplar_code, R.string.poplar),
    WILLOW(12, R.string.willow_code, R.string.willow),
    ELM(12, R.string.elm_code, R.string.elm),
    /**
     * OTHER uses id 0.
     */
    OTHER(0, R.string.other_code, R.string.other),
}
