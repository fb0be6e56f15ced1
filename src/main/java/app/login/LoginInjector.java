/*
 * Stores the MeasureViewModelFactory in LoginActivity's viewModelFactory field when the component
 * injects the activity.
 */
package app.login;

import app.measure.MeasureViewModelFactory;

import pl.com.valtator.foresttoolapp.feature.login.LoginActivity;

public final class LoginInjector {
  private LoginInjector() {}

  public static void inject(LoginActivity instance, MeasureViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
