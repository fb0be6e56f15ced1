/*
 * Keeps a drawer layout's views in step with a MeasureModel's sensor error flag and rebinds an
 * included toolbar along with it. setDrawerModel or setVariable set the model and mark it dirty,
 * and observable changes arrive through onFieldChange. executeBindings then consumes all the bits
 * in one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;

import app.measure.MeasureModel;
import app.util.ViewUtilsKt;
import pl.com.valtator.foresttoolapp.R;

/**
 * Binds the sensor error flag of a MeasureModel to the visibility of the container and the text view,
 * and drives the included toolbar binding. Dirty bit 0x2 marks a toolbar change and is in none of
 * the masks in executeBindings, so it only reaches the toolbar rebind.
 */
public class MainDrawerBinding extends DrawerBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEW_IDS;

    private final LinearLayout mboundView1;

    // dirty bits: 0x1 sensorError (text), 0x2 toolbar, 0x4 sensorError (container), 0x8 drawerModel, 0x10 invalidate all
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView2;
    private final TextView mboundView3;
    static {
        // There are seven slots; the view at slot 1 includes the toolbar layout, whose binding is
        // placed in slot 4.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(1, new String[]{"toolbar"}, new int[]{4}, new int[]{R.layout.toolbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.container, 5);
        VIEW_IDS.put(R.id.nav_view, 6);
    }

    public MainDrawerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches onFieldChange: slot 0 is sensorError, slot 1 is toolbar
        // and slot 2 is sensorError.
        super(bindingComponent, root, 3, (FrameLayout) bindings[5], (DrawerLayout) bindings[0],
                (NavigationView) bindings[6], (ToolbarBinding) bindings[4]);
        drawerLayout.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (FrameLayout) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(toolbar);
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
        // Pending work in the included toolbar also counts, since executeBindings rebinds it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with the invalidate-all bit, which every mask in
            // executeBindings contains, so the next pass recomputes both views.
            mDirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 2 both receive the same sensorError observable, so one change to it marks
        // 0x1 and 0x4 together; any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeDrawerModelDrawerVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            case 2:
                return onChangeDrawerModelDrawerOpen((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDrawerModelDrawerVisible(ObservableBoolean DrawerModelDrawerVisible, int fieldId) {
        // Only field id 0, a whole-object change, sets the bit; returning true tells the runtime
        // that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrawerModelDrawerOpen(ObservableBoolean DrawerModelDrawerOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is the only variable. Its value is cast to MeasureModel, so any other type throws
        // ClassCastException, and every other id returns false.
        if (3 == variableId) {
            setDrawerModel((MeasureModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDrawerModel(MeasureModel DrawerModel) {
        // Null is allowed; executeBindings then unregisters the observers, hides the text and
        // shows the container.
        this.drawerModel = DrawerModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change arriving during this pass
            // sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MeasureModel drawerModel = this.drawerModel;
        boolean containerVisible = false;
        boolean textVisible;

        // 0x1d covers every bit except the toolbar bit 0x2; with only 0x2 set, both values stay at
        // their defaults and no view is touched.
        if ((dirtyFlags & 0x1dL) != 0) {
            ObservableBoolean drawerModelDrawerOpen = null;
            // 0x19 is 0x10|0x8|0x1: invalidate all, new model, or sensorError changed.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableBoolean drawerModelDrawerVisible;
                if (drawerModel != null) {
                    drawerModelDrawerVisible = drawerModel.getSensorError();
                } else {
                    drawerModelDrawerVisible = null;
                }
                // Moves the slot 0 listener to the current observable, or drops it when the model
                // is null.
                updateRegistration(0, drawerModelDrawerVisible);
                if (drawerModelDrawerVisible != null) {
                    textVisible = drawerModelDrawerVisible.get();
                } else {
                    textVisible = false;
                }
            } else {
                textVisible = false;
            }

            // 0x1c is 0x10|0x8|0x4: invalidate all, new model, or sensorError changed.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (drawerModel != null) {
                    drawerModelDrawerOpen = drawerModel.getSensorError();
                }
                updateRegistration(2, drawerModelDrawerOpen);
                if (drawerModelDrawerOpen != null) {
                    // Example: a flag of true gives containerVisible true, which is flipped to
                    // false below; with a null model the value stays false and becomes true.
                    containerVisible = drawerModelDrawerOpen.get();
                }
                // the container is shown while the flag is not set
                containerVisible ^= true;
            }
        } else {
            textVisible = false;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewUtilsKt.setVisible(this.mboundView2, containerVisible);
        }
        // The text is updated only under 0x19 and the container only under 0x1c, so a default
        // value left by a branch that did not run is never applied.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewUtilsKt.setVisible(this.mboundView3, textVisible);
        }
        // Runs on every pass, even when no local bit was set, so pending toolbar changes are
        // applied here.
        executeBindingsOn(toolbar);
    }
}
