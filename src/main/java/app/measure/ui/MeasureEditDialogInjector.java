/*
 * Writes the DataManager into MeasureEditDialog's dm field when the component injects the dialog.
 */
package app.measure.ui;

import pl.com.valtator.foresttoolapp.db.DataManager;

public final class MeasureEditDialogInjector {
  private MeasureEditDialogInjector() {}

  public static void inject(MeasureEditDialog instance, DataManager dm) {
    instance.dm = dm;
  }
}
