package app.height;

import app.measure.MeasureViewModelFactory;

public final class SettingsInjector {
  private SettingsInjector() {}

  public static void inject(HeightFragment instance, MeasureViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
