/*
 * Declares the views and the model variable that a concrete binding for the login layout fills in.
 * The constructor receives each view already found in the layout. setModel is left to the
 * subclass, and getModel reads back whatever that subclass stored in the protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.login.LoginViewModel;

/**
 * Base binding for activity_login: the sign-in fields, the login button and the included toolbar,
 * with the LoginViewModel variable named model.
 */
public abstract class LoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText emailEt;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final EditText repeatPasswordEt;

  /**
   * The toolbar comes from an included layout, so it is held as its own binding rather than as a
   * view.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @Bindable
  protected LoginViewModel model;

  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText emailEt, Button loginBtn, EditText passwordEt, EditText repeatPasswordEt,
      ToolbarBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEt = emailEt;
    this.loginBtn = loginBtn;
    this.passwordEt = passwordEt;
    this.repeatPasswordEt = repeatPasswordEt;
    this.toolbarBinding = toolbarBinding;
  }

  public abstract void setModel(@Nullable LoginViewModel model);

  @Nullable
  public LoginViewModel getModel() {
    // Returns null until a subclass has stored a model in the field.
    return model;
  }
}
