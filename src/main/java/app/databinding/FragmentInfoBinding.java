/*
 * Binds the info fragment's layout, whose root is a ScrollView and which holds no data. The
 * constructor maps the single root view and tags it, then calls invalidateAll, which sets the one
 * dirty bit and asks for a rebind. executeBindings only clears that flag, so hasPendingBindings
 * turns false once the rebind has run. The static inflate methods are the entry point: they pass
 * the layout id to ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.com.valtator.foresttoolapp.R;

/**
 * Binding for fragment_info, whose title and info text are fixed in the layout. It has no
 * variables or observables, so binding only clears the pending flag.
 */
public class FragmentInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView mboundView0;

    public FragmentInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view, the root, into the array. Both the include table and the
        // id table are null because no child view is looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Index 0 of the mapped array is the root ScrollView.
        this.mboundView0 = (ScrollView) bindings[0];
        // The layout's tag on the root is cleared once the view is held; setRootTag then stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value of the
            // field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is replaced rather than OR-ed in, so all earlier pending bits collapse
                // into the single full-rebind bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing in the layout depends on data, so a rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_info, root, attachToRoot, component);
    }
    // Bit 0x1: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
