/*
 * Binds the measure list screen to a PreviewViewModel. Two buttons show the model's from and to
 * labels, a RecyclerView shows its measures, and a summary text appears when the list is empty.
 * executeBindings fetches the model's observables and registers each under a fixed slot: 0 for the
 * from label, 1 for the empty flag, 2 for the to label and 3 for the measures. When one of them
 * changes, onFieldChange maps its slot back to a dirty bit, and the next pass refreshes only the
 * views that depend on it. Setting a new view model sets bit 0x10, which every mask includes, so
 * all four observables are fetched and registered again.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ObservableBoolean;

import app.binding.TextViewBindings;
import app.measure.ui.PreviewViewModel;
import app.recycler.ItemBinding;
import app.recycler.RecyclerViewBindings;
import app.util.ViewUtilsKt;
import pl.com.valtator.foresttoolapp.db.Measure;

public class MeasureListBindingImpl extends MeasureListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings has to locate all five views through their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;
    @androidx.annotation.NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;
    @androidx.annotation.NonNull
    private final android.widget.TextView summaryTv;

    public MeasureListBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MeasureListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 reserves the four observer slots that updateRegistration fills
        // in executeBindings.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.fromBtn.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.summaryTv = (android.widget.TextView) bindings[4];
        this.summaryTv.setTag(null);
        this.toBtn.setTag(null);
        setRootTag(root);
        // Makes the first pass fetch, register and display every observable.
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
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Slot 0 (getFromLabel) lands in
        // onChangeTitle, and slot 2 (getToLabel) lands in onChangeSubtitle.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeMeasures((androidx.databinding.ObservableList<Measure>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        // A fieldId of 0 means the observable's whole value changed. Returning true tells the base
        // class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMeasures(androidx.databinding.ObservableList<Measure> ObservableArrayList, int fieldId) {
        // For an ObservableList, every list change is reported here with fieldId 0, so any insert,
        // removal or move sets 0x8 and makes setItems run again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 (the view model) is recognised; any other id returns false.
        if (5 == variableId) {
            setViewModel((PreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable PreviewViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Setting null also sets this bit. The next pass then registers null in all four
            // slots, which stops observing the old model. The views fall back to null button text,
            // a visible list with no items and a hidden summary.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so changes that arrive during this pass set bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubtitleGet = null;
        boolean viewModelIsEmpty = false;
        java.lang.String viewModelTitleGet = null;
        boolean androidxDatabindingViewDataBindingViewModelIsEmpty = false;
        androidx.databinding.ObservableList<Measure> viewModelMeasures = null;
        ItemBinding viewModelItemBinding = null;
        PreviewViewModel viewModel = this.viewModel;

        // 0x3f is the union of all bits. Each inner block then tests its own observable bit
        // together with 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getFromLabel();
                }
                // Registering swaps this slot's subscription to the current field, or clears it
                // when the field is null. Any later change to the field then comes back as
                // onFieldChange slot 0.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean viewModelIsEmpty1 = null;
                if (viewModel != null) {
                    viewModelIsEmpty1 = viewModel.isEmpty();
                }
                updateRegistration(1, viewModelIsEmpty1);
                if (viewModelIsEmpty1 != null) {
                    viewModelIsEmpty = viewModelIsEmpty1.get();
                }
                // The empty flag is negated once here so the list can take the opposite visibility
                // of the summary.
                androidxDatabindingViewDataBindingViewModelIsEmpty = !viewModelIsEmpty;
            }
            // The item binding and the measures are fetched together because setItems needs both.
            // Only the measures list is observed, so a different item binding is picked up only
            // when bit 0x10 or 0x20 is set.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    viewModelItemBinding = viewModel.getItemBinding();
                    viewModelMeasures = viewModel.getMeasures();
                }
                updateRegistration(3, viewModelMeasures);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getToLabel();
                }
                updateRegistration(2, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindings.setText(this.fromBtn, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // For example, isEmpty true hides the RecyclerView and shows summaryTv; false does the
            // reverse.
            ViewUtilsKt.setVisible(this.mboundView3, androidxDatabindingViewDataBindingViewModelIsEmpty);
            ViewUtilsKt.setVisible(this.summaryTv, viewModelIsEmpty);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            RecyclerViewBindings.setItems(this.mboundView3, viewModelItemBinding, viewModelMeasures, null, null, null, null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindings.setText(this.toBtn, viewModelSubtitleGet);
        }
    }
    // Bits: 0x1 from label, 0x2 empty state, 0x4 to label, 0x8 measures, 0x10 view model, 0x20 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
