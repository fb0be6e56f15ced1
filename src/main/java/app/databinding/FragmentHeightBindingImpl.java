/*
 * Keeps the height-measuring screen in step with a HeightViewModel and the MeasureViewState and
 * MeasureModel it exposes. Observable changes and setViewModel set dirty bits under the binding's
 * lock, and requestRebind schedules work. executeBindings takes and clears the bits, re-reads only
 * the observables whose own bit, the view-model bit or the full-rebind bit is set, re-registers
 * them in their slots and updates only the views they drive. Clicks on two buttons come back
 * through onItemClick, which forwards them to whichever view model is current.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.cameraview.CameraView;
import com.google.android.material.textfield.TextInputEditText;

import app.adapter.ItemClickListener;
import app.binding.TextViewBindings;
import app.height.HeightViewModel;
import app.height.MeasureViewState;
import app.measure.MeasureModel;
import app.util.ViewUtilsKt;
import pl.com.valtator.foresttoolapp.R;
import pl.com.valtator.foresttoolapp.feature.main.FinderType;

/**
 * Binds a HeightViewModel to fragment_height: the distance set-up panel, the stage, result, angle
 * and distance texts, the finder, the lower point and save controls, the location row, and the
 * expired-trial message that replaces the measuring controls. Each observable read owns one dirty
 * bit.
 */
public class FragmentHeightBindingImpl extends FragmentHeightBinding implements ItemClickListener.ItemClickCallback {

    /**
     * No included layouts, so mapBindings fills the 22 slots only from binding tags and these ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 17 are tagged views; these four are found by id.
        sViewsWithIds = new SparseIntArray();
        // Slots 18 to 21 are passed straight to the superclass fields and have no tag to clear.
        sViewsWithIds.put(R.id.cameraView, 18);
        sViewsWithIds.put(R.id.saveButton, 19);
        sViewsWithIds.put(R.id.speciesSpinner, 20);
        sViewsWithIds.put(R.id.saveMeasureButton, 21);
    }
    /**
     * Tagged views the superclass doesn't expose, named by slot; slots 16 and 17 are held both
     * here and in the superclass.
     */
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;
    private final TextView mboundView9;
    private final TextView mboundView10;
    private final ImageView mboundView11;
    private final Button mboundView12;
    private final LinearLayout mboundView13;
    private final Button mboundView14;
    private final TextView mboundView15;
    private final TextView mboundView16;
    private final ImageView mboundView17;
    /**
     * Created once in the constructor; each holds this binding and its source id, and is attached
     * on the first full rebind.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public FragmentHeightBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once; the private constructor then casts each slot to its
        // view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentHeightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 observable slots, one for each observable read in executeBindings.
        super(bindingComponent, root, 16
            , (CameraView) bindings[18]
            , (TextInputEditText) bindings[4]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[16]
            , (ImageView) bindings[17]
            , (ImageButton) bindings[5]
            , (Button) bindings[19]
            , (Button) bindings[21]
            , (AppCompatSpinner) bindings[20]
            );
        // Each captured view's tag is cleared, since the tag only served to locate the view during
        // mapBindings; the superclass-held views come first.
        this.unitButton.setTag(null);
        this.contentLayout.setTag(null);
        this.distanceInput.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (Button) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (ImageView) bindings[17];
        this.mboundView17.setTag(null);
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
        // Source 1 is the lower point button and source 2 the restart button.
        mCallback1 = new ItemClickListener(this, 1);
        mCallback2 = new ItemClickListener(this, 2);
        // Sets the full-rebind bit and schedules the first executeBindings, which binds every view
        // and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No contained bindings here, so only this binding's own bits count; they are read
            // under the same lock the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20000 alone rebinds everything, because every mask in executeBindings includes
                // it.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot is a plain observable: a whole-value change (fieldId 0) marks its own bit.
        if (localFieldId >= 0 && localFieldId < 16 && fieldId == 0) {
            synchronized(this) {
                    // Example: a change in slot 6, the distance label, sets 1L << 6 = 0x40, which
                    // only the 0x30040 mask matches, so only that text view is updated; the
                    // highest slot, 15, gives 0x8000, below the view-model and full-rebind bits.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Slots outside 0 to 15 and other field ids return false and cause no rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 must match the id passed to notifyPropertyChanged in setViewModel.
        if (5 == variableId) {
            setViewModel((HeightViewModel) variable);
        }
        else {
            // Other ids return false, so the caller can tell the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(HeightViewModel ViewModel) {
        // The field is written before the bit is set, so a pass that sees 0x10000 reads the new
        // view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Example: 0x10000 is in every observable mask, so all sixteen observables are re-read
            // and re-registered against the new view model, while the listeners, which need
            // 0x20000, are not reattached.
            mDirtyFlags |= 0x10000L;
        }
        // Listeners of this binding learn that variable 5 changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change arriving during the pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works on one view model even if setViewModel
        // runs meanwhile.
        HeightViewModel viewModel = this.viewModel;
        // These defaults of null, 0 and false reach the views whenever the view model, its state
        // or count model, or an observable is null.
        MeasureViewState viewModelMeasureState = null;
        MeasureModel viewModelCountModel = null;
        boolean viewModelIsMetricGet = false;
        boolean viewModelMeasureStateShowDistanceSetUpGet = false;
        int viewModelMeasureStateTreeDistTitleGet = 0;
        int viewModelMeasureStateDistanceHintIdGet = 0;
        int viewModelMeasureStateUnitIconIdGet = 0;
        int viewModelTitleResIdGet = 0;
        String viewModelDistanceLabelGet = null;
        String viewModelInfoLabelGet = null;
        String viewModelCountModelDegreeTextGet = null;
        String viewModelCountModelDistanceTextGet = null;
        int viewModelFinderIconRes = 0;
        boolean viewModelIsScanningGet = false;
        boolean viewModelMeasureStateShowLowerPointBtnGet = false;
        boolean viewModelMeasureStateShowSaveBtnGet = false;
        boolean viewModelShowLocationGet = false;
        String viewModelLocationLabelGet = null;

        // measureState and countModel are fixed for a view model, so they are read once; only
        // their observables are registered.
        if (viewModel != null) {
            viewModelMeasureState = viewModel.getMeasureState();
            viewModelCountModel = viewModel.getCountModel();
        }
        // Each mask is one observable's bit plus view model 0x10000 and full rebind 0x20000.
        if ((dirtyFlags & 0x30001L) != 0) {
            ObservableBoolean viewModelIsMetric = null;
            if (viewModel != null) {
                viewModelIsMetric = viewModel.isMetric();
            }
            // updateRegistration points slot 0's listener at the current observable, or drops it
            // for null, so after a view model change the old observables are no longer heard.
            updateRegistration(0, viewModelIsMetric);
            if (viewModelIsMetric != null) {
                viewModelIsMetricGet = viewModelIsMetric.get();
            }
        }
        // The panel observables come from measureState; when it is null the slot is unregistered
        // and the default false stays.
        if ((dirtyFlags & 0x30002L) != 0) {
            ObservableBoolean viewModelMeasureStateShowDistanceSetUp = null;
            if (viewModelMeasureState != null) {
                viewModelMeasureStateShowDistanceSetUp = viewModelMeasureState.getShowDistanceSetUp();
            }
            updateRegistration(1, viewModelMeasureStateShowDistanceSetUp);
            if (viewModelMeasureStateShowDistanceSetUp != null) {
                viewModelMeasureStateShowDistanceSetUpGet = viewModelMeasureStateShowDistanceSetUp.get();
            }
        }
        if ((dirtyFlags & 0x30004L) != 0) {
            ObservableInt viewModelMeasureStateTreeDistTitle = null;
            if (viewModelMeasureState != null) {
                viewModelMeasureStateTreeDistTitle = viewModelMeasureState.getTreeDistTitle();
            }
            updateRegistration(2, viewModelMeasureStateTreeDistTitle);
            if (viewModelMeasureStateTreeDistTitle != null) {
                viewModelMeasureStateTreeDistTitleGet = viewModelMeasureStateTreeDistTitle.get();
            }
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            ObservableInt viewModelMeasureStateDistanceHintId = null;
            if (viewModelMeasureState != null) {
                viewModelMeasureStateDistanceHintId = viewModelMeasureState.getDistanceHintId();
            }
            updateRegistration(3, viewModelMeasureStateDistanceHintId);
            if (viewModelMeasureStateDistanceHintId != null) {
                viewModelMeasureStateDistanceHintIdGet = viewModelMeasureStateDistanceHintId.get();
            }
        }
        if ((dirtyFlags & 0x30010L) != 0) {
            ObservableInt viewModelMeasureStateUnitIconId = null;
            if (viewModelMeasureState != null) {
                viewModelMeasureStateUnitIconId = viewModelMeasureState.getUnitIconId();
            }
            updateRegistration(4, viewModelMeasureStateUnitIconId);
            if (viewModelMeasureStateUnitIconId != null) {
                viewModelMeasureStateUnitIconIdGet = viewModelMeasureStateUnitIconId.get();
            }
        }
        // The stage title id comes from the view model itself, unlike the distance title, which
        // comes from measureState.
        if ((dirtyFlags & 0x30020L) != 0) {
            ObservableInt viewModelTitleResId = null;
            if (viewModel != null) {
                viewModelTitleResId = viewModel.getTitleResId();
            }
            updateRegistration(5, viewModelTitleResId);
            if (viewModelTitleResId != null) {
                viewModelTitleResIdGet = viewModelTitleResId.get();
            }
        }
        // A null label stays null here and is handed to the text view as null.
        if ((dirtyFlags & 0x30040L) != 0) {
            ObservableField<String> viewModelDistanceLabel = null;
            if (viewModel != null) {
                viewModelDistanceLabel = viewModel.getDistanceLabel();
            }
            updateRegistration(6, viewModelDistanceLabel);
            if (viewModelDistanceLabel != null) {
                viewModelDistanceLabelGet = viewModelDistanceLabel.get();
            }
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            ObservableField<String> viewModelInfoLabel = null;
            if (viewModel != null) {
                viewModelInfoLabel = viewModel.getInfoLabel();
            }
            updateRegistration(7, viewModelInfoLabel);
            if (viewModelInfoLabel != null) {
                viewModelInfoLabelGet = viewModelInfoLabel.get();
            }
        }
        // countModel's angle and distance texts use their own slots 8 and 9, so either can change
        // without the other being re-read.
        if ((dirtyFlags & 0x30100L) != 0) {
            ObservableField<String> viewModelCountModelDegreeText = null;
            if (viewModelCountModel != null) {
                viewModelCountModelDegreeText = viewModelCountModel.getDegreeText();
            }
            updateRegistration(8, viewModelCountModelDegreeText);
            if (viewModelCountModelDegreeText != null) {
                viewModelCountModelDegreeTextGet = viewModelCountModelDegreeText.get();
            }
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            ObservableField<String> viewModelCountModelDistanceText = null;
            if (viewModelCountModel != null) {
                viewModelCountModelDistanceText = viewModelCountModel.getDistanceText();
            }
            updateRegistration(9, viewModelCountModelDistanceText);
            if (viewModelCountModelDistanceText != null) {
                viewModelCountModelDistanceTextGet = viewModelCountModelDistanceText.get();
            }
        }
        // The slot watches the finder field itself; a null FinderType leaves the icon id at its
        // default 0.
        if ((dirtyFlags & 0x30400L) != 0) {
            ObservableField<FinderType> viewModelFinder = null;
            if (viewModel != null) {
                viewModelFinder = viewModel.getFinder();
            }
            updateRegistration(10, viewModelFinder);
            FinderType viewModelFinderGet = null;
            if (viewModelFinder != null) {
                viewModelFinderGet = viewModelFinder.get();
            }
            if (viewModelFinderGet != null) {
                viewModelFinderIconRes = viewModelFinderGet.getIconRes();
            }
        }
        if ((dirtyFlags & 0x30800L) != 0) {
            ObservableBoolean viewModelIsScanning = null;
            if (viewModel != null) {
                viewModelIsScanning = viewModel.isScanning();
            }
            updateRegistration(11, viewModelIsScanning);
            if (viewModelIsScanning != null) {
                viewModelIsScanningGet = viewModelIsScanning.get();
            }
        }
        if ((dirtyFlags & 0x31000L) != 0) {
            ObservableBoolean viewModelMeasureStateShowLowerPointBtn = null;
            if (viewModelMeasureState != null) {
                viewModelMeasureStateShowLowerPointBtn = viewModelMeasureState.getShowLowerPointBtn();
            }
            updateRegistration(12, viewModelMeasureStateShowLowerPointBtn);
            if (viewModelMeasureStateShowLowerPointBtn != null) {
                viewModelMeasureStateShowLowerPointBtnGet = viewModelMeasureStateShowLowerPointBtn.get();
            }
        }
        if ((dirtyFlags & 0x32000L) != 0) {
            ObservableBoolean viewModelMeasureStateShowSaveBtn = null;
            if (viewModelMeasureState != null) {
                viewModelMeasureStateShowSaveBtn = viewModelMeasureState.getShowSaveBtn();
            }
            updateRegistration(13, viewModelMeasureStateShowSaveBtn);
            if (viewModelMeasureStateShowSaveBtn != null) {
                viewModelMeasureStateShowSaveBtnGet = viewModelMeasureStateShowSaveBtn.get();
            }
        }
        // Location visibility and label use separate slots 14 and 15, so either can change without
        // the other being re-read.
        if ((dirtyFlags & 0x34000L) != 0) {
            ObservableBoolean viewModelShowLocation = null;
            if (viewModel != null) {
                viewModelShowLocation = viewModel.getShowLocation();
            }
            updateRegistration(14, viewModelShowLocation);
            if (viewModelShowLocation != null) {
                viewModelShowLocationGet = viewModelShowLocation.get();
            }
        }
        if ((dirtyFlags & 0x38000L) != 0) {
            ObservableField<String> viewModelLocationLabel = null;
            if (viewModel != null) {
                viewModelLocationLabel = viewModel.getLocationLabel();
            }
            updateRegistration(15, viewModelLocationLabel);
            if (viewModelLocationLabel != null) {
                viewModelLocationLabelGet = viewModelLocationLabel.get();
            }
        }
        if ((dirtyFlags & 0x30001L) != 0) {
            // With no view model the trial reads as not expired, so the measuring controls show.
            ViewUtilsKt.setVisible(this.contentLayout, !viewModelIsMetricGet);
            // These two views show exactly when contentLayout is hidden, all three driven by the
            // one 0x1 bit.
            ViewUtilsKt.setVisible(this.mboundView16, viewModelIsMetricGet);
            ViewUtilsKt.setVisible(this.mboundView17, viewModelIsMetricGet);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            ViewUtilsKt.setVisible(this.mboundView2, viewModelMeasureStateShowDistanceSetUpGet);
        }
        // The int ids go to setText(int) and setHint(int), so they are string resource ids.
        if ((dirtyFlags & 0x30004L) != 0) {
            this.mboundView3.setText(viewModelMeasureStateTreeDistTitleGet);
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            this.distanceInput.setHint(viewModelMeasureStateDistanceHintIdGet);
        }
        if ((dirtyFlags & 0x30010L) != 0) {
            ViewUtilsKt.setImageResourceId(this.unitButton, viewModelMeasureStateUnitIconIdGet);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
            this.mboundView6.setText(viewModelTitleResIdGet);
        }
        if ((dirtyFlags & 0x30040L) != 0) {
            // String labels go through TextViewBindings.setText, which passes null on to
            // TextView.setText unchanged.
            TextViewBindings.setText(this.mboundView7, viewModelDistanceLabelGet);
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            TextViewBindings.setText(this.mboundView8, viewModelInfoLabelGet);
        }
        if ((dirtyFlags & 0x30100L) != 0) {
            TextViewBindings.setText(this.mboundView9, viewModelCountModelDegreeTextGet);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            TextViewBindings.setText(this.mboundView10, viewModelCountModelDistanceTextGet);
        }
        // View 11 is driven by two bits: 0x400 sets its image from the finder and 0x800 its
        // visibility from scanning, so either can change alone.
        if ((dirtyFlags & 0x30400L) != 0) {
            ViewUtilsKt.setImageResourceId(this.mboundView11, viewModelFinderIconRes);
        }
        if ((dirtyFlags & 0x30800L) != 0) {
            ViewUtilsKt.setVisible(this.mboundView11, viewModelIsScanningGet);
        }
        if ((dirtyFlags & 0x31000L) != 0) {
            ViewUtilsKt.setVisible(this.mboundView12, viewModelMeasureStateShowLowerPointBtnGet);
        }
        if ((dirtyFlags & 0x32000L) != 0) {
            ViewUtilsKt.setVisible(this.mboundView13, viewModelMeasureStateShowSaveBtnGet);
        }
        // View 15 likewise takes its visibility from 0x4000 and its text from 0x8000.
        if ((dirtyFlags & 0x34000L) != 0) {
            ViewUtilsKt.setVisible(this.mboundView15, viewModelShowLocationGet);
        }
        if ((dirtyFlags & 0x38000L) != 0) {
            TextViewBindings.setText(this.mboundView15, viewModelLocationLabelGet);
        }
        // The click handlers read the view model when a click arrives, so they are attached once.
        if ((dirtyFlags & 0x20000L) != 0) {
            // mboundView12 is also shown or hidden by bit 0x1000, but its listener stays attached
            // either way.
            this.mboundView12.setOnClickListener(mCallback1);
            this.mboundView14.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // Read at click time, so the listeners attached once always reach the current view model.
        HeightViewModel viewModel = this.viewModel;
        // A click before a view model is set is dropped.
        if (viewModel == null) {
            return;
        }
        // Unknown source ids fall through and do nothing.
        switch(sourceId) {
            case 1:
                viewModel.captureBottomAngle();
                break;
            case 2:
                viewModel.restart();
                break;
        }
    }
    // Bits: 0x1 isMetric, 0x2 set-up panel, 0x4 distance title, 0x8 distance hint, 0x10 unit icon,
    // 0x20 stage title, 0x40 distance label, 0x80 result label, 0x100 angle, 0x200 distance,
    // 0x400 finder, 0x800 scanning, 0x1000 lower point button, 0x2000 save panel, 0x4000 location
    // row, 0x8000 location label, 0x10000 view model, 0x20000 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
