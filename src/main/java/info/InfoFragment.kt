/*
 * A static information screen. It takes its title from the nav_info string and inflates its layout
 * afresh on each call, keeping no reference to the binding and no state.
 */
package info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentInfoBinding
import app.measure.BaseMeasureFragment
import pl.com.valtator.foresttoolapp.R

class InfoFragment : BaseMeasureFragment() {

    override fun getToolTitle(): String = getString(R.string.nav_info)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentInfoBinding.inflate(inflater, container, false).root
    }
}
