/*
 * Static helper that sets a SplashActivity's viewModelFactory field to the given
 * MeasureViewModelFactory; the private constructor blocks instances.
 */
package app.viewmodel;

import app.measure.MeasureViewModelFactory;

import pl.com.valtator.foresttoolapp.feature.splash.SplashActivity;

public final class SplashInjector {
  private SplashInjector() {}

  public static void inject(SplashActivity instance, MeasureViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
