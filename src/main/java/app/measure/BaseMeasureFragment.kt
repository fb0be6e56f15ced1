/*
 * On each resume, shows the subclass's tool title in the toolbar when the host is MainActivity;
 * other hosts are left unchanged.
 */
package app.measure

import androidx.fragment.app.Fragment
import pl.com.valtator.foresttoolapp.feature.main.MainActivity

abstract class BaseMeasureFragment : Fragment(){

    override fun onResume() {
        super.onResume()
        activity?.run{
            if(this is MainActivity) setToolbarTitle(getToolTitle())
        }
    }

    abstract fun getToolTitle(): String
}
