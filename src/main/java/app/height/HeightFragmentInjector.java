/*
 * Writes the MeasureViewModelFactory into HeightFragment's field; DaggerAppComponent calls this
 * while injecting the fragment.
 */
package app.height;

import app.measure.MeasureViewModelFactory;

public final class HeightFragmentInjector {
  private HeightFragmentInjector() {}

  public static void inject(HeightFragment instance, MeasureViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
