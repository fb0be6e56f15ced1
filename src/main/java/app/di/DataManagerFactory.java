/*
 * Builds a DataManager on each get() call by taking a fresh MeasureDao and ToolsApp from their
 * providers and passing both to AppModule.dataManager. The static create and provideDataManager
 * methods let callers build the factory, or the value itself, without an instance. A null result
 * from the module throws instead of being returned.
 */
package app.di;

import pl.com.valtator.foresttoolapp.db.DataManager;
import pl.com.valtator.foresttoolapp.db.MeasureDao;
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataManagerFactory implements Provider<DataManager> {
  private final AppModule module;

  private final Provider<MeasureDao> measureDaoProvider;

  private final Provider<ToolsApp> toolsAppProvider;

  public DataManagerFactory(AppModule module, Provider<MeasureDao> measureDaoProvider, Provider<ToolsApp> toolsAppProvider) {
    this.module = module;
    this.measureDaoProvider = measureDaoProvider;
    this.toolsAppProvider = toolsAppProvider;
  }

  @Override
  public DataManager get() {
    // Both providers are queried on every call, so any reuse of the DAO or app object depends on
    // those providers, not on this factory.
    return provideDataManager(module, measureDaoProvider.get(), toolsAppProvider.get());
  }

  public static DataManagerFactory create(AppModule module, Provider<MeasureDao> measureDaoProvider, Provider<ToolsApp> toolsAppProvider) {
    return new DataManagerFactory(module, measureDaoProvider, toolsAppProvider);
  }

  public static DataManager provideDataManager(AppModule instance, MeasureDao measureDao, ToolsApp toolsApp) {
    return Preconditions.checkNotNullFromProvides(instance.dataManager(measureDao, toolsApp));
  }
}
