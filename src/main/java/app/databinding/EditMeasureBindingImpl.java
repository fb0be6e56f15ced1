/*
 * Concrete binding for the edit-measure dialog. The constructor maps the inflated views into a
 * six-slot array and passes them to the parent's fields. Since no variables are bound, the rebind
 * cycle only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.com.valtator.foresttoolapp.R;

public class EditMeasureBindingImpl extends DialogEditMeasureBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        // Slots 1 to 5 hold the mapped views and slot 0 holds the root LinearLayout, so these
        // numbers must match the casts in the private constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.dateTv, 1);
        VIEW_IDS.put(R.id.heightEt, 2);
        VIEW_IDS.put(R.id.distanceEt, 3);
        VIEW_IDS.put(R.id.saveBtn, 4);
        VIEW_IDS.put(R.id.closeBtn, 5);
    }

    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public EditMeasureBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private EditMeasureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast order follows the parent's parameters: slot 5 is the close button, 1 the date text,
        // 3 the distance input, 2 the height input and 4 the save button.
        super(bindingComponent, root, 0, (Button) bindings[5], (TextView) bindings[1], (EditText) bindings[3],
                (EditText) bindings[2], (Button) bindings[4]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag on the root once it is mapped; setRootTag then marks the root
        // with this binding.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
