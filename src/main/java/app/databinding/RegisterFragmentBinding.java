/*
 * Base type for the registration screen binding. It exposes the form, key input, buttons and
 * result layouts as fields and holds the bindable RegistrationModule. Its factory methods inflate
 * the fragment_register layout into a concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.registration.RegistrationModule;
import pl.com.valtator.foresttoolapp.R;

public abstract class RegisterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button emailBtn;

  @NonNull
  public final RelativeLayout formLayout;

  @NonNull
  public final EditText keyEt;

  @NonNull
  public final Button regBtn;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final FrameLayout rootFrame;

  @Bindable
  protected RegistrationModule viewModel;

  /**
   * Of the eight views passed in, checkmarkImg and wantMoreTv are not stored; the other six become
   * public fields.
   */
  protected RegisterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkmarkImg, Button emailBtn, RelativeLayout formLayout, EditText keyEt,
      Button regBtn, LinearLayout resultLayout, FrameLayout rootFrame, TextView wantMoreTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailBtn = emailBtn;
    this.formLayout = formLayout;
    this.keyEt = keyEt;
    this.regBtn = regBtn;
    this.resultLayout = resultLayout;
    this.rootFrame = rootFrame;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind so that visibility
   * follows the model's flags.
   */
  public abstract void setViewModel(@Nullable RegistrationModule viewModel);

  @NonNull
  @Deprecated
  public static RegisterFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_register with the given component as its
    // DataBindingComponent. The cast relies on that layout being bound to this type.
    return (RegisterFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, component);
  }

  @NonNull
  public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component, so callers need not supply one.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
