/*
 * Two setters that write MainActivity's model and rm fields; the component calls both of them,
 * each with its single shared instance.
 */
package app.measure;

import app.registration.RegistrationModule;

import pl.com.valtator.foresttoolapp.feature.main.MainActivity;

public final class MainActivityInjector {
  private MainActivityInjector() {}

  public static void setModel(MainActivity instance, MeasureModel model) {
    instance.model = model;
  }

  public static void setRegistrationModule(MainActivity instance, RegistrationModule rm) {
    instance.rm = rm;
  }
}
