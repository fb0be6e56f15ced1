/*
 * Sets PreviewFragment's vmFactory field; DaggerAppComponent calls it with the shared
 * MeasureViewModelFactory.
 */
package app.measure.ui;

import app.measure.MeasureViewModelFactory;

public final class PreviewFragmentInjector {
  private PreviewFragmentInjector() {}

  public static void inject(PreviewFragment instance, MeasureViewModelFactory vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
