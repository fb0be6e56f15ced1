/*
 * Concrete binding for the setup dialog. The constructor maps the inflated views into a seven-slot
 * array and hands them to the parent's fields. Because the layout binds no variables, the rebind
 * cycle only clears its dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.com.valtator.foresttoolapp.R;

public class DialogSetupBindingImpl extends DialogSetupBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        // Slot 0 is the root view, and each id here fills the given slot, so these numbers must
        // match the casts in the private constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.area_Rg, 1);
        VIEW_IDS.put(R.id.flat, 2);
        VIEW_IDS.put(R.id.elevation, 3);
        VIEW_IDS.put(R.id.recess, 4);
        VIEW_IDS.put(R.id.saveBtn, 5);
        VIEW_IDS.put(R.id.closeBtn, 6);
    }

    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public DialogSetupBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    private DialogSetupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 6 is the close
        // button, and slots 3, 2 and 4 are the elevation, flat and recess options.
        super(bindingComponent, root, 0, (RadioGroup) bindings[1], (Button) bindings[6], (RadioButton) bindings[3],
                (RadioButton) bindings[2], (RadioButton) bindings[4], (Button) bindings[5]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true from construction, where the flag starts at -1 and invalidateAll
            // sets it to 1, until executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
