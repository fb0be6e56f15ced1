/*
 * Base type for the settings screen binding. It exposes the height and step inputs, the finder
 * radio group, the location switch and the buttons as fields. It also carries a bindable
 * MeasureModel named settings, and its factories inflate fragment_settings into a concrete
 * binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.measure.MeasureModel;
import pl.com.valtator.foresttoolapp.R;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button calibrateBtn;

  @NonNull
  public final RadioGroup finderGroup;

  @NonNull
  public final TextInputEditText heightEt;

  @NonNull
  public final SwitchCompat locationSwitch;

  @NonNull
  public final Button saveParamsBtn;

  @NonNull
  public final ImageView settingsImg;

  @NonNull
  public final TextInputEditText stepEt;

  @Bindable
  protected MeasureModel settings;

  /**
   * Ten views arrive from the subclass in this order. The three radio buttons, cylinder, metric
   * and pullStadimeter, are not stored, so this type exposes only seven of them.
   */
  protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button calibrateBtn, RadioButton cylinder, RadioGroup finderGroup,
      TextInputEditText heightEt, RadioButton metric, SwitchCompat locationSwitch,
      RadioButton pullStadimeter, Button saveParamsBtn, ImageView settingsImg,
      TextInputEditText stepEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calibrateBtn = calibrateBtn;
    this.finderGroup = finderGroup;
    this.heightEt = heightEt;
    this.locationSwitch = locationSwitch;
    this.saveParamsBtn = saveParamsBtn;
    this.settingsImg = settingsImg;
    this.stepEt = stepEt;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setSettings(@Nullable MeasureModel settings);

  @Nullable
  public MeasureModel getSettings() {
    // Returns the last value passed to setSettings, or null if none has been set.
    return settings;
  }

  @NonNull
  @Deprecated
  public static SettingsFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on fragment_settings being bound to this type; component becomes the
    // binding's DataBindingComponent.
    return (SettingsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A convenience form that passes DataBindingUtil's default component.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
