package app.measure.ui;

import pl.com.valtator.foresttoolapp.db.DataManager;

public final class DataSyncInjector {
  private DataSyncInjector() {}

  public static void inject(MeasureEditDialog instance, DataManager dm) {
    instance.dm = dm;
  }
}
