/*
 * Keeps the login screen's views in step with a LoginViewModel through dirty bits. Observable
 * changes and setModel set bits under the binding's lock, and requestRebind schedules work.
 * executeBindings then takes and clears the bits, re-reads only the affected observables,
 * re-registers them in their slots and updates only the views they drive. The included toolbar
 * binding is a contained binding: it counts as pending, is invalidated, gets the lifecycle owner
 * and is executed together with this one. Clicks on the mode button come back through an
 * ItemClickListener and go to the model's toggleMode.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.adapter.ItemClickListener;
import app.login.LoginViewModel;
import app.util.ViewUtilsKt;
import pl.com.valtator.foresttoolapp.R;

/**
 * Binds a LoginViewModel to activity_login: the mode labels, the repeat-password field, the mode
 * button and the progress view, and drives the included toolbar binding.
 */
public class ActivityLoginBinding extends LoginBinding implements ItemClickListener.ItemClickCallback {

    /**
     * Built once per class and shared by every instance; mapBindings reads both to fill the 9-slot
     * bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 root, 1 the toolbar include, 2 to 6 the tagged views, 7 and 8 the id views.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The toolbar layout is included in the root, and its binding is stored in slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // These two views are found by id rather than by binding tag, and slots 7 and 8 become the
        // email and password fields passed to the superclass.
        sViewsWithIds.put(R.id.emailEt, 7);
        sViewsWithIds.put(R.id.passwordEt, 8);
    }
    /**
     * Tagged views the superclass doesn't expose, named by their slot in the bindings array.
     */
    private final LinearLayout mboundView0;
    private final TextView mboundView4;
    private final Button mboundView5;
    private final ProgressBar mboundView6;
    /**
     * Created once here and attached to the mode button only on a full rebind, so it outlives
     * model changes.
     */
    private final View.OnClickListener mCallback1;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and fills the array by tag and by id; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observable slots: 0 title, 1 repeat field flag, 2 no-account label, 3 loading,
        // 4 mode button label, 5 toolbar.
        super(bindingComponent, root, 6
            , (EditText) bindings[7]
            , (Button) bindings[3]
            , (EditText) bindings[8]
            , (EditText) bindings[2]
            , (ToolbarBinding) bindings[1]
            );
        // Each captured view's tag is cleared, since the tag only served to locate the view during
        // mapBindings; loginBtn and repeatPasswordEt were set by the superclass from slots 3 and
        // 2.
        this.loginBtn.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.repeatPasswordEt.setTag(null);
        // Makes this binding the toolbar binding's container, so the toolbar is handled as part of
        // this binding rather than as a separate root.
        setContainedBinding(toolbarBinding);
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
        // Source 1 is the mode button; onItemClick passes it to the model.
        mCallback1 = new ItemClickListener(this, 1);
        // Sets the full-rebind bit and schedules the first executeBindings, which also attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's bits are read under the same lock the writers use; then the toolbar is
        // asked, since its pending changes count as pending for the screen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone is enough, because every mask in executeBindings includes it, so all
                // views are rebound and the listener is attached.
                mDirtyFlags = 0x80L;
        }
        // The toolbar keeps its own flags, so it has to be invalidated separately.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true tells the base
        // class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTitleRes((ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelHasAccountVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelNoAccountRes((ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelLoading((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelRegisterRes((ObservableInt) object, fieldId);
            case 5 :
                return onChangeToolbarBinding((ToolbarBinding) object, fieldId);
        }
        // Unknown slots are ignored and cause no rebind.
        return false;
    }
    /**
     * Each handler sets its slot's bit under the lock only when fieldId is 0, the whole observable
     * changing; other field ids return false.
     */
    private boolean onChangeModelTitleRes(ObservableInt ModelTitleRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHasAccountVisible(ObservableBoolean ModelHasAccountVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNoAccountRes(ObservableInt ModelNoAccountRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLoading(ObservableBoolean ModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRegisterRes(ObservableInt ModelRegisterRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarBinding(ToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The toolbar gets the same owner, so both bindings observe under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 must match the id passed to notifyPropertyChanged in setModel.
        if (3 == variableId) {
            setModel((LoginViewModel) variable);
        }
        else {
            // Other ids return false, so the caller can tell the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(LoginViewModel Model) {
        // The field is written before the bit is set, so a pass that sees 0x40 reads the new
        // model.
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Listeners of this binding learn that variable 3 changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive whenever the model or one of its observables
        // is null.
        int modelTitleResGet = 0;
        boolean modelHasAccountVisibleGet = false;
        int modelNoAccountResGet = 0;
        boolean modelLoadingGet = false;
        int modelRegisterResGet = 0;
        // Read once into a local, so the whole pass works on one model even if setModel runs
        // meanwhile.
        LoginViewModel model = this.model;

        // 0xdf is every bit but the toolbar's 0x20. Each mask below is one observable's bit plus
        // model 0x40 and full rebind 0x80.
        if ((dirtyFlags & 0xdfL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableInt modelTitleRes = null;
                if (model != null) {
                    modelTitleRes = model.getTitleRes();
                }
                // updateRegistration moves slot 0's listener to the current observable, or drops
                // it for null, so a new model's observable is followed and the old one is no
                // longer heard.
                updateRegistration(0, modelTitleRes);
                if (modelTitleRes != null) {
                    modelTitleResGet = modelTitleRes.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableBoolean modelHasAccountVisible = null;
                if (model != null) {
                    modelHasAccountVisible = model.getHasAccountVisible();
                }
                updateRegistration(1, modelHasAccountVisible);
                if (modelHasAccountVisible != null) {
                    modelHasAccountVisibleGet = modelHasAccountVisible.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableInt modelNoAccountRes = null;
                if (model != null) {
                    modelNoAccountRes = model.getNoAccountRes();
                }
                updateRegistration(2, modelNoAccountRes);
                if (modelNoAccountRes != null) {
                    modelNoAccountResGet = modelNoAccountRes.get();
                }
            }
            // Example: a loading change sets 0x8; 0x8 & 0xdf is non-zero, but of the five masks
            // only 0xc8 matches, so only the progress view's visibility is read and set.
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableBoolean modelLoading = null;
                if (model != null) {
                    modelLoading = model.getLoading();
                }
                updateRegistration(3, modelLoading);
                if (modelLoading != null) {
                    modelLoadingGet = modelLoading.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableInt modelRegisterRes = null;
                if (model != null) {
                    modelRegisterRes = model.getRegisterRes();
                }
                updateRegistration(4, modelRegisterRes);
                if (modelRegisterRes != null) {
                    modelRegisterResGet = modelRegisterRes.get();
                }
            }
        }
        // The int ids go to TextView.setText(int), so they are string resource ids.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.loginBtn.setText(modelTitleResGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // The repeat-password field is shown or hidden from the model's flag; with no model
            // the flag stays false.
            ViewUtilsKt.setVisible(this.repeatPasswordEt, modelHasAccountVisibleGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.mboundView4.setText(modelNoAccountResGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            ViewUtilsKt.setVisible(this.mboundView6, modelLoadingGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.mboundView5.setText(modelRegisterResGet);
        }
        // The click handler reads the model when a click arrives, so it is attached only once.
        if ((dirtyFlags & 0x80L) != 0) {
            this.mboundView5.setOnClickListener(mCallback1);
        }
        // Runs the toolbar's pending bindings at the end of every pass, whichever bits were set
        // here.
        executeBindingsOn(toolbarBinding);
    }
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        LoginViewModel model = this.model;
        // A click before a model is set is dropped.
        if (model != null) {
            // The clicked view is passed on to toggleMode; sourceId is not checked, since only
            // source 1 exists in this binding.
            model.toggleMode(callbackArg_0);
        }
    }
    // Bits: 0x1 title, 0x2 repeat field flag, 0x4 no-account label, 0x8 loading, 0x10 mode button
    // label, 0x20 toolbar, 0x40 model, 0x80 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
