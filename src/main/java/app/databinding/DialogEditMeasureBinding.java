/*
 * Declares the typed view binding for the edit-measure dialog layout. It exposes the layout's
 * close and save buttons, date label, and height and distance inputs as final fields. Its static
 * inflate methods build the concrete binding for that layout through the data binding runtime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.com.valtator.foresttoolapp.R;

public abstract class DialogEditMeasureBinding extends ViewDataBinding {

public final Button closeButton;

public final TextView dateText;

public final EditText heightInput;

public final EditText distanceInput;

public final Button saveButton;

/**
 * The parameters put distanceInput before heightInput, unlike the field order, so a subclass must
 * pass the two inputs in this order or they end up in each other's fields.
 */
protected DialogEditMeasureBinding(Object _bindingComponent, View _root, int _localFieldCount,
 Button closeButton, TextView dateText, EditText distanceInput, EditText heightInput, Button saveButton) {
super(_bindingComponent, _root, _localFieldCount);
 this.closeButton = closeButton;
 this.dateText = dateText;
 this.heightInput = heightInput;
 this.distanceInput = distanceInput;
 this.saveButton = saveButton;
}

public static DialogEditMeasureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
	return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

@Deprecated
public static DialogEditMeasureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
	return (DialogEditMeasureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_edit_measure, root, attachToRoot, component);
	}
	}
