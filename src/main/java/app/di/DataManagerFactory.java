package app.di;

import pl.com.valtator.foresttoolapp.db.DataManager;
import pl.com.valtator.foresttoolapp.db.MeasureDao;
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp;

public final class DataManagerFactory implements e5.a_2<DataManager> {
  private final AppModule module;

  private final e5.a_2<MeasureDao> measureDaoProvider;

  private final e5.a_2<ToolsApp> toolsAppProvider;

  public DataManagerFactory(AppModule module, e5.a_2<MeasureDao> measureDaoProvider, e5.a_2<ToolsApp> toolsAppProvider) {
    this.module = module;
    this.measureDaoProvider = measureDaoProvider;
    this.toolsAppProvider = toolsAppProvider;
  }

  @Override
  public DataManager get() {
    // Both dependencies are fetched from their providers on every get(), before the module builds
    // the DataManager.
    return provideDataManager(module, measureDaoProvider.get(), toolsAppProvider.get());
  }

  public static DataManagerFactory create(AppModule module, e5.a_2<MeasureDao> measureDaoProvider, e5.a_2<ToolsApp> toolsAppProvider) {
    return new DataManagerFactory(module, measureDaoProvider, toolsAppProvider);
  }

  /**
   * Takes resolved values instead of providers, so it can also be called without the factory.
   */
  public static DataManager provideDataManager(AppModule instance, MeasureDao measureDao, ToolsApp toolsApp) {
    return g4.b_2.c(instance.dataManager(measureDao, toolsApp));
  }
}
