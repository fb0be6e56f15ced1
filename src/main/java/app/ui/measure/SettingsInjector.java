/*
 * Static setters that put a MeasureModel into the settings fragment's countModel field and into
 * the area dialog's model field.
 */
package app.ui.measure;

import app.measure.MeasureModel;

public final class SettingsInjector {
  private SettingsInjector() {}

  public static void inject(SettingsFragment instance, MeasureModel countModel) {
    instance.countModel = countModel;
  }

  /**
   * The area dialog reads and writes the same MeasureModel.
   */
  public static void inject(AreaDialog instance, MeasureModel model) {
    instance.model = model;
  }
}
