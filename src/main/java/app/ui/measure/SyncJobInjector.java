/*
 * Static helper that sets a SyncJob's model field to the given MeasureModel.
 */
package app.ui.measure;

import app.measure.MeasureModel;

public final class SyncJobInjector {
  private SyncJobInjector() {}

  public static void inject(SyncJob instance, MeasureModel model) {
    instance.model = model;
  }
}
