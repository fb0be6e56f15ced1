/*
 * Base binding for the preview layout. It holds the from and to buttons and the viewModel
 * variable, whose setter a subclass implements. The static inflate methods call
 * ViewDataBinding.inflateInternal with the preview layout id and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.measure.ui.PreviewViewModel;
import pl.com.valtator.foresttoolapp.R;

/**
 * Base binding for fragment_preview: the two date buttons and the PreviewViewModel variable.
 */
public abstract class MeasureListBinding extends ViewDataBinding {
  @NonNull
  public final Button fromBtn;

  @NonNull
  public final Button toBtn;

  @Bindable
  protected PreviewViewModel viewModel;

  protected MeasureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button fromBtn, Button toBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fromBtn = fromBtn;
    this.toBtn = toBtn;
  }

  public abstract void setViewModel(@Nullable PreviewViewModel viewModel);

  @Nullable
  public PreviewViewModel getViewModel() {
    // Returns null until a viewModel has been stored in the protected field.
    return viewModel;
  }

  @NonNull
  public static MeasureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the deprecated overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeasureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MeasureListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_preview, root, attachToRoot, component);
  }
}
