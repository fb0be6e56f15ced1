/*
 * Shows or hides parts of the registration screen based on two observable flags: the
 * RegistrationModule's loggedIn flag and the isRegistered flag of its UserState. executeBindings
 * registers these flags under observer slots 0 and 1. A change reported through onFieldChange sets
 * that slot's dirty bit, so the next pass re-reads only that flag and updates only the views that
 * depend on it. Replacing the view model sets bit 0x4, which both masks include, so both flags are
 * fetched again from the new model.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ObservableBoolean;

import app.registration.RegistrationModule;
import app.registration.UserState;
import app.util.ViewUtilsKt;
import pl.com.valtator.foresttoolapp.R;

public class RegisterFragmentBindingImpl extends RegisterFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expressions are found by id and placed in slots 4 to 8 of the
        // nine-entry bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.keyEt, 4);
        sViewsWithIds.put(R.id.regBtn, 5);
        sViewsWithIds.put(R.id.wantMoreTv, 6);
        sViewsWithIds.put(R.id.emailBtn, 7);
        sViewsWithIds.put(R.id.checkmarkImg, 8);
    }
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;

    public RegisterFragmentBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RegisterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved, one for the loggedIn observable and one for the
        // registered observable.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.formLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resultLayout.setTag(null);
        this.rootFrame.setTag(null);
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
                // The full-rebind bit 0x8 belongs to both masks, so it refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds loggedIn and slot 1 holds the registered flag; their handlers are
        // onChangeIsEmail and onChangeHasKey respectively.
        switch (localFieldId) {
            case 0 :
                return onChangeIsEmail((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeHasKey((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsEmail(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHasKey(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the view model; any other id is rejected with false.
        if (3 == variableId) {
            setViewModel((RegistrationModule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable RegistrationModule ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so updates that arrive during this pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingViewModelUserStateRegisteredGet = false;
        boolean androidxDatabindingViewDataBindingViewModelLoggedInGet = false;
        boolean viewModelHasKeyGet = false;
        RegistrationModule viewModel = this.viewModel;

        // 0xf covers every bit. 0xd is logged-in 0x1, view model 0x4 and full 0x8. 0xe is
        // registered 0x2, view model 0x4 and full 0x8.
        if ((dirtyFlags & 0xfL) != 0) {
            ObservableBoolean viewModelUserStateRegistered = null;
            if ((dirtyFlags & 0xdL) != 0) {
                        ObservableBoolean viewModelLoggedIn = null;
                        if (viewModel != null) {
                            viewModelLoggedIn = viewModel.getLoggedIn();
                        }
                        updateRegistration(0, viewModelLoggedIn);
                        if (viewModelLoggedIn != null) {
                            androidxDatabindingViewDataBindingViewModelLoggedInGet = viewModelLoggedIn.get();
                        }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                        UserState viewModelUserState = null;
                        if (viewModel != null) {
                            viewModelUserState = viewModel.getUserState();
                        }
                        // The registered flag sits two steps away. A null model or a null
                        // UserState leaves it null, so slot 1 observes nothing and the flag reads
                        // false.
                        if (viewModelUserState != null) {
                            viewModelUserStateRegistered = viewModelUserState.isRegistered();
                        }
                        updateRegistration(1, viewModelUserStateRegistered);
                        if (viewModelUserStateRegistered != null) {
                            viewModelHasKeyGet = viewModelUserStateRegistered.get();
                        }
                        // The negated value drives resultLayout, so the two layouts always receive
                        // opposite values.
                        androidxDatabindingViewDataBindingViewModelUserStateRegisteredGet = !viewModelHasKeyGet;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // For example, registered true gives formLayout true and resultLayout false, while a
            // null model gives formLayout false and resultLayout true.
            ViewUtilsKt.setVisible(this.formLayout, viewModelHasKeyGet);
            ViewUtilsKt.setVisible(this.resultLayout, androidxDatabindingViewDataBindingViewModelUserStateRegisteredGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // rootFrame follows loggedIn directly, so it receives false whenever the model or its
            // loggedIn field is null.
            ViewUtilsKt.setVisible(this.rootFrame, androidxDatabindingViewDataBindingViewModelLoggedInGet);
        }
    }
    // Bits: 0x1 logged-in state, 0x2 registered state, 0x4 view model, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
