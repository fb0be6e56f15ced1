/*
 * Binds one measure row. Each setter stores its title, measure or listener, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits and pushes
 * only the affected values into the views. The edit, map and delete icons get fixed listeners that
 * call back into onItemClick or onItemAction. Those read the current listener and measure at click
 * time and forward to onEdit, onShowOnMap or onDelete. Every read and write of the dirty flags
 * happens under synchronized(this), so setters and the rebind pass see consistent bits.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.adapter.ItemClickListener;
import app.adapter.ItemAction;
import app.binding.TextViewBindings;
import kotlin.Unit;
import app.measure.ui.MeasureActions;
import app.util.ViewUtilsKt;
import pl.com.valtator.foresttoolapp.R;
import pl.com.valtator.foresttoolapp.db.Measure;

public class MeasureItemBindingImpl extends MeasureItemBinding implements
  ItemClickListener.ItemClickCallback, 
  ItemAction.ItemActionCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the two layouts that carry no binding expressions to slots 10 and 11 of the
     * bindings array, so mapBindings can place them by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.distanceLay, 10);
        sViewsWithIds.put(R.id.heightLay, 11);
    }
    /**
     * The mboundView fields are bound views that the base type does not expose; the number in each
     * name is its index in the bindings array.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView7;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView8;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView9;
    /**
     * The listeners are built once in the constructor and never replaced, which is why
     * executeBindings attaches them only on a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final ItemAction mCallback7;

    public MeasureItemBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the inflated tree and returns a 12-entry array, whose slots the
        // private constructor casts to each view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MeasureItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this row observes no observable objects, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings relied on to locate each bound view.
        this.dateTv.setTag(null);
        this.deleteIv.setTag(null);
        this.editIv.setTag(null);
        this.mapIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rowNumberTv.setTag(null);
        this.speciesTv.setTag(null);
        // Links this binding to its root view so the binding can later be looked up from the row.
        setRootTag(root);
        // The number given to each listener is the sourceId later received. 1 and 3 are handled in
        // onItemClick, and 2 goes to onItemAction.
        mCallback6 = new ItemClickListener(this, 3);
        mCallback5 = new ItemClickListener(this, 1);
        mCallback7 = new ItemAction(this, 2);
        // Schedules the first executeBindings with every block enabled, so a new row gets its
        // click listeners even before any setter runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // This is true while any dirty bit is set, and it starts out true because mDirtyFlags
        // begins with all bits on.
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
                // Assigns rather than ORs the flags. The full-rebind bit 0x8 is part of every mask
                // in executeBindings, so on its own it makes every block run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by numeric variable id (4 title, 2 measure, 1 listener) and returns false for
        // any other id, which tells the caller that the variable does not belong to this layout.
        if (4 == variableId) {
            setTitle((String) variable);
        }
        else if (2 == variableId) {
            setMeasure((Measure) variable);
        }
        else if (1 == variableId) {
            setListener((MeasureActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@androidx.annotation.Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's title property before the rebind is queued.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setMeasure(@androidx.annotation.Nullable Measure Measure) {
        this.measure = Measure;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setListener(@androidx.annotation.Nullable MeasureActions Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Bit 0x4 is in none of the masks in executeBindings (0xa, 0x8, 0x9), so a new
            // listener alone redraws nothing. The click handlers read this.listener when a click
            // arrives, so the new listener takes effect immediately.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter running during this pass
        // marks bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        Measure measure = this.measure;
        java.lang.String measureDistanceStr = null;
        java.lang.String measureHeightStr = null;
        boolean measureLocationAvailable = false;
        java.lang.String measureLocationStr = null;
        java.lang.Integer measureSpeciesId = null;
        int measureSpeciesIdViewDataBindingSafeUnboxMeasureSpeciesId = 0;
        java.lang.String measureDate = null;

        // 0xa is the measure bit 0x2 or the full-rebind bit 0x8. With a null measure every value
        // keeps its default: null strings, false location and species id 0.
        if ((dirtyFlags & 0xaL) != 0) {
                    if (measure != null) {
                        measureLocationAvailable = measure.locationAvailable();
                        measureDate = measure.getDate();
                        measureSpeciesId = measure.getSpeciesId();
                        measureHeightStr = measure.getHeightStr();
                        measureLocationStr = measure.locationStr();
                        measureDistanceStr = measure.getDistanceStr();
                    }
                    // safeUnbox turns a null species id into 0, so setSpeciesText receives a
                    // primitive int.
                    measureSpeciesIdViewDataBindingSafeUnboxMeasureSpeciesId = ViewDataBinding.safeUnbox(measureSpeciesId);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindings.setText(this.dateTv, measureDate);
            // The map icon and the location text share the locationAvailable flag, so they appear
            // or hide together.
            ViewUtilsKt.setVisible(this.mapIv, measureLocationAvailable);
            ViewUtilsKt.setVisible(this.mboundView7, measureLocationAvailable);
            TextViewBindings.setText(this.mboundView7, measureLocationStr);
            TextViewBindings.setText(this.mboundView8, measureDistanceStr);
            TextViewBindings.setText(this.mboundView9, measureHeightStr);
            ViewUtilsKt.setSpeciesText(this.speciesTv, measureSpeciesIdViewDataBindingSafeUnboxMeasureSpeciesId);
        }
        // This runs only on a full rebind. Because the listener objects are final, attaching them
        // once after invalidateAll is enough.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewUtilsKt.setOnClickAction(this.deleteIv, mCallback7);
            this.editIv.setOnClickListener(mCallback5);
            this.mapIv.setOnClickListener(mCallback6);
        }
        // 0x9 is the title bit 0x1 or the full bit 0x8. For example, setTitle alone sets 0x1, so
        // the next pass updates only rowNumberTv.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindings.setText(this.rowNumberTv, title);
        }
    }
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // sourceId is the number each ItemClickListener was built with: 1 for editIv and 3 for
        // mapIv. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                MeasureActions listener = this.listener;
                Measure measure = this.measure;
                boolean listenerJavaLangObjectNull = false;

                // A null listener drops the click silently. The measure is forwarded as it is,
                // even when it is null.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onEdit(measure);
                }
                break;
            }
            case 3: {
                MeasureActions listener = this.listener;
                Measure measure = this.measure;
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onShowOnMap(measure);
                }
                break;
            }
        }
    }
    @Override
    public final Unit onItemAction(int sourceId ) {
        // Handles the delete icon's ItemAction, built with id 2, without checking sourceId; a null
        // listener turns the call into a no-op.
        Measure measure = this.measure;
        MeasureActions listener = this.listener;
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onDelete(measure);
        }
        return null;
    }
    // Bits: 0x1 title, 0x2 measure, 0x4 listener, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
