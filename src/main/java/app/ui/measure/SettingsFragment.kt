/*
 * Shows the measurement settings screen and writes its changes back to the shared MeasureModel,
 * which is injected in onCreate and bound into the layout. onCreateView fills the height and step
 * fields, the finder radio group and the location switch from the model, then wires each control
 * to a handler. Saving commits height, step and finder index in one saveSettings call, then sends
 * the user to the height tool. Calibration and the location toggle act on the model at once,
 * without waiting for save.
 */
package app.ui.measure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.databinding.SettingsFragmentBinding
import app.measure.BaseMeasureFragment
import app.measure.MeasureModel
import app.util.getIntValue
import app.util.isPositiveInteger
import app.util.showToast
import pl.com.valtator.foresttoolapp.R
import pl.com.valtator.foresttoolapp.feature.main.FinderType
import pl.com.valtator.foresttoolapp.feature.main.MainActivity
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

class SettingsFragment : BaseMeasureFragment() {

    /**
     * Set by the inject call in onCreate, which runs before onCreateView reads it, so the view
     * code can use it directly.
     */
    lateinit var countModel: MeasureModel

    override fun getToolTitle(): String =
        getString(R.string.settings)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToolsApp.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = SettingsFragmentBinding.inflate(inflater, container, false).apply {
            settings = countModel

            settingsImg.setOnClickListener { onSetupClicked(it) }

            heightEt.setText(countModel.height.get().toString())
            stepEt.setText(countModel.step.get().toString())

            // The message is resolved once here and captured by the save listener, so it is not
            // looked up again on each click.
            val errorMsg = getString(R.string.number_error)
            saveParamsBtn.setOnClickListener { onSaveClicked(this, errorMsg, it) }

            // The value from viewFinder.get() must be a FinderType, or this cast throws.
            finderGroup.check((countModel.viewFinder.get() as FinderType).viewId)

            calibrateBtn.setOnClickListener { onCalibrateClicked(it) }

            // The checked state is set before the listener is attached, so filling in the stored
            // value does not call onToggleChanged.
            locationSwitch.isChecked = countModel.isLocationEnabled()
            locationSwitch.setOnCheckedChangeListener { button, checked -> onToggleChanged(button, checked) }
        }
        return b.root
    }

    private fun onSetupClicked(it: View?) {
        activity?.let {
            val areaDialog = AreaDialog()
            areaDialog.show(it.supportFragmentManager, "dialogSetup")
        }
    }

    private fun onSaveClicked(b: SettingsFragmentBinding, errorMsg: String, it: View?) {
        // Because of the short-circuit, the step field is only checked once height passes, and
        // nothing is saved unless both pass.
        if (isPositiveInteger(b.heightEt, errorMsg) && isPositiveInteger(b.stepEt, errorMsg)){
            val height = getIntValue(b.heightEt)
            val step = getIntValue(b.stepEt)
            // This is the checked button's position among the group's children, so checking the
            // second child stores 1.
            val finderIndex = b.finderGroup.indexOfChild(b.finderGroup.findViewById(b.finderGroup.checkedRadioButtonId))
            countModel.saveSettings(height, step, finderIndex)
            (activity as? MainActivity)?.let {
                showToast(it, R.string.saved)
                it.selectMenuItem(R.id.nav_height)
            }
        }
    }

    private fun onCalibrateClicked(it: View?) {
        countModel.calibrate()
        activity?.let { showToast(it, R.string.calibrated_successfully) }
    }

    private fun onToggleChanged(button: CompoundButton, checked: Boolean) {
        // The flag is stored in the model first, and then the activity starts or stops location
        // updates to match.
        countModel.setLocationEnabled(checked)
        (activity as MainActivity).toggleLocationUpdates(checked)
    }

    companion object
}
