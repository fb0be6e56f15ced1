package app.measure.ui;

import app.measure.MeasureViewModelFactory;

public final class RecordInjector {
  private RecordInjector() {}

  public static void inject(PreviewFragment instance, MeasureViewModelFactory vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
