/*
 * Binds the settings screen's status text to the areaTypeLabel ObservableInt of a MeasureModel.
 * executeBindings fetches that observable, registers it in observer slot 0 and passes its int to
 * statusTv.setText. A later change to the observable comes back through onFieldChange as bit 0x1,
 * and replacing the model sets bit 0x2. All three bits share the single mask 0x7, so any of them
 * re-runs the same update.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ObservableInt;

import app.measure.MeasureModel;
import pl.com.valtator.foresttoolapp.R;

public class SettingsFragmentBindingImpl extends SettingsFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ten views without expressions are found by id and placed in slots 2 to 11 of the
        // twelve-entry array. Slots 0 and 1 hold the root ScrollView and statusTv.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.heightEt, 2);
        sViewsWithIds.put(R.id.stepEt, 3);
        sViewsWithIds.put(R.id.finderGroupId, 4);
        sViewsWithIds.put(R.id.defaultFinder, 5);
        sViewsWithIds.put(R.id.lineFinder, 6);
        sViewsWithIds.put(R.id.lunetteFinder, 7);
        sViewsWithIds.put(R.id.saveParamsBtn, 8);
        sViewsWithIds.put(R.id.settingsAreaTv, 9);
        sViewsWithIds.put(R.id.locationSwitch, 10);
        sViewsWithIds.put(R.id.calibrateBtn, 11);
    }
    @androidx.annotation.NonNull
    private final android.widget.ScrollView mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.TextView statusTv;

    public SettingsFragmentBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, for the areaTypeLabel observable. The arguments follow the
        // base constructor's order rather than slot order; for example, calibrateBtn comes from
        // slot 11.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.RadioButton) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.statusTv = (android.widget.TextView) bindings[1];
        this.statusTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone is enough, because the only mask, 0x7, contains it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observer slot; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSettingsAreaTypeLabel((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingsAreaTypeLabel(ObservableInt ObservableInt, int fieldId) {
        // A fieldId of 0 means the whole int changed; returning true asks the base class for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is settings; any other id returns false.
        if (3 == variableId) {
            setSettings((MeasureModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettings(@androidx.annotation.Nullable MeasureModel Settings) {
        this.settings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so a change during the pass is kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt settingsAreaTypeLabel = null;
        MeasureModel settings = this.settings;
        int androidxDatabindingViewDataBindingSafeUnboxSettingsAreaTypeLabel = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                    if (settings != null) {
                        settingsAreaTypeLabel = settings.getAreaTypeLabel();
                    }
                    // With null settings this registers null, which drops any earlier observation,
                    // and the int stays 0.
                    updateRegistration(0, settingsAreaTypeLabel);
                    if (settingsAreaTypeLabel != null) {
                        androidxDatabindingViewDataBindingSafeUnboxSettingsAreaTypeLabel = settingsAreaTypeLabel.get();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The int overload of TextView.setText treats the value as a string resource id, so
            // the label has to hold a resource id, not a number meant to be displayed.
            this.statusTv.setText(androidxDatabindingViewDataBindingSafeUnboxSettingsAreaTypeLabel);
        }
    }
    // Bits: 0x1 area type label, 0x2 settings, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
