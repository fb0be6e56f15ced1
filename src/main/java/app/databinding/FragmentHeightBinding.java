/*
 * Declares the typed binding for the height fragment layout. It keeps the camera preview, distance
 * input, content layout, unit button, both save buttons and the species spinner as final fields.
 * It also holds a HeightViewModel, which a subclass stores through the abstract setViewModel and
 * getViewModel reads back. The static inflate methods create the concrete binding for the
 * fragment_height layout, using the default binding component unless one is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.cameraview.CameraView;
import com.google.android.material.textfield.TextInputEditText;

import app.height.HeightViewModel;
import pl.com.valtator.foresttoolapp.R;

public abstract class FragmentHeightBinding extends ViewDataBinding {

/**
 * Stays null until a subclass assigns it, so getViewModel returns null before then.
 */
protected HeightViewModel viewModel;

public final CameraView cameraView;

public final TextInputEditText distanceInput;

public final RelativeLayout contentLayout;

public final ImageButton unitButton;

public final Button saveButton;

public final Button saveMeasureButton;

public final AppCompatSpinner speciesSpinner;

/**
 * errorTextView and errorImageView are accepted but not stored.
 */
protected FragmentHeightBinding(Object _bindingComponent, View _root, int _localFieldCount,
 CameraView cameraView, TextInputEditText distanceInput, RelativeLayout contentLayout, TextView errorTextView, ImageView errorImageView, ImageButton unitButton, Button saveButton, Button saveMeasureButton, AppCompatSpinner speciesSpinner) {
super(_bindingComponent, _root, _localFieldCount);
 this.cameraView = cameraView;
 this.distanceInput = distanceInput;
 this.contentLayout = contentLayout;
 this.unitButton = unitButton;
 this.saveButton = saveButton;
 this.saveMeasureButton = saveMeasureButton;
 this.speciesSpinner = speciesSpinner;
}

  public abstract void setViewModel(HeightViewModel viewModel);

  public HeightViewModel getViewModel() {
    return viewModel;
  }

/**
 * Delegates with DataBindingUtil's default component, so callers need not pass one.
 */
public static FragmentHeightBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
	return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

@Deprecated
public static FragmentHeightBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
	// The cast relies on the runtime creating a FragmentHeightBinding subclass for
	// fragment_height.
	return (FragmentHeightBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_height, root, attachToRoot, component);
	}
	}
