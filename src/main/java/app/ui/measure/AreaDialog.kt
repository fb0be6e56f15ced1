/*
 * Lets the user pick the area type from a radio group. When the view is built, the button whose id
 * is the current AreaType's viewId is checked. Save stores the checked button's position, and the
 * model reads that position back as an AreaType by ordinal. So the round trip holds only while the
 * buttons sit in the same order as the enum constants. Both buttons dismiss the dialog, but only
 * Save writes to the injected MeasureModel.
 */
package app.ui.measure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.DialogSetupBinding
import app.measure.MeasureModel
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp
import pl.com.valtator.foresttoolapp.feature.main.AreaType

class AreaDialog : BaseDialogFragment() {

    lateinit var model: MeasureModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateView reads model.
        ToolsApp.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogSetupBinding.inflate(inflater, container, false).apply {
            // The area value must be an AreaType, or this cast throws.
            areaGroup.check((model.areaType.get() as AreaType).viewId)
            closeButton.setOnClickListener { onCancelClicked(it) }
            saveButton.setOnClickListener { onConfirmClicked(this, it) }
        }
        return b.root
    }

    /**
     * Closing leaves the model's area type as it was.
     */
    private fun onCancelClicked(it: View) {
        dismiss()
    }

    private fun onConfirmClicked(b: DialogSetupBinding, it: View) {
        // This saves the checked button's position in areaGroup, so layout order defines the
        // value. It is -1 if nothing is checked.
        model.setAreaType(b.areaGroup.indexOfChild(b.areaGroup.findViewById(b.areaGroup.checkedRadioButtonId)))
        dismiss()
    }
}
