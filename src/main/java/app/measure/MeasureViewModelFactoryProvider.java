/*
 * Builds a MeasureViewModelFactory from a RegistrationModule, a MeasureModel and a DataManager.
 * get fetches all three from their providers and calls newInstance, so every call makes a new
 * factory. The component wraps this provider in DoubleCheck so that only one factory is kept.
 */
package app.measure;

import app.registration.RegistrationModule;

import javax.inject.Provider;

import pl.com.valtator.foresttoolapp.db.DataManager;

public final class MeasureViewModelFactoryProvider implements Provider<MeasureViewModelFactory> {
  private final Provider<RegistrationModule> registerModuleProvider;

  private final Provider<MeasureModel> countModelProvider;

  private final Provider<DataManager> dataManagerProvider;

  public MeasureViewModelFactoryProvider(Provider<RegistrationModule> registerModuleProvider, Provider<MeasureModel> countModelProvider, Provider<DataManager> dataManagerProvider) {
    this.registerModuleProvider = registerModuleProvider;
    this.countModelProvider = countModelProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MeasureViewModelFactory get() {
    // Arguments are evaluated left to right, so the RegistrationModule is built first if it is not
    // cached yet.
    return newInstance(registerModuleProvider.get(), countModelProvider.get(), dataManagerProvider.get());
  }

  public static MeasureViewModelFactoryProvider create(Provider<RegistrationModule> registerModuleProvider, Provider<MeasureModel> countModelProvider, Provider<DataManager> dataManagerProvider) {
    return new MeasureViewModelFactoryProvider(registerModuleProvider, countModelProvider, dataManagerProvider);
  }

  /**
   * Static, so code that already holds the three values can build a factory without providers.
   */
  public static MeasureViewModelFactory newInstance(RegistrationModule registerModule, MeasureModel countModel, DataManager dataManager) {
    return new MeasureViewModelFactory(registerModule, countModel, dataManager);
  }
}
