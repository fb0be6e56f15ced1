package app.ui.measure;

import app.measure.MeasureModel;

public final class SettingsInjector {
  private SettingsInjector() {}

  public static void inject(SettingsFragment instance, MeasureModel countModel) {
    instance.countModel = countModel;
  }

  /**
   * The area dialog (app.ui.measure.HeightFragment) reads and writes the same MeasureModel.
   */
  public static void inject(HeightFragment instance, MeasureModel model) {
    instance.model = model;
  }
}
