/*
 * Declares the typed binding for the setup dialog layout, exposing its area radio group and its
 * save and close buttons; inflate builds the concrete binding from the dialog_setup layout through
 * the data binding runtime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.com.valtator.foresttoolapp.R;

public abstract class DialogSetupBinding extends ViewDataBinding {

public final RadioGroup areaGroup;

public final Button closeButton;

public final Button saveButton;

/**
 * The three radio buttons passed in are not kept in fields, so code using this binding reaches the
 * options only through areaGroup.
 */
protected DialogSetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
 RadioGroup areaGroup, Button closeButton, RadioButton elevation, RadioButton flat, RadioButton recess, Button saveButton) {
super(_bindingComponent, _root, _localFieldCount);
 this.areaGroup = areaGroup;
 this.closeButton = closeButton;
 this.saveButton = saveButton;
}

public static DialogSetupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
	return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

@Deprecated
public static DialogSetupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
	return (DialogSetupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_setup, root, attachToRoot, component);
	}
	}
