/*
 * Adapts AppModule.preferenceStore to the Provider interface. get fetches SharedPreferences from
 * the given provider and hands them to the module. Nothing is cached here; the component wraps
 * this factory in DoubleCheck so the MeasureModel is built only once.
 */
package app.di;

import android.content.SharedPreferences;

import app.measure.MeasureModel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the MeasureModel, built by AppModule.preferenceStore from SharedPreferences.
 */
public final class PreferenceStoreFactory implements Provider<MeasureModel> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PreferenceStoreFactory(AppModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MeasureModel get() {
    // Asks preferencesProvider for a value on every call.
    return providePreferenceStore(module, preferencesProvider.get());
  }

  public static PreferenceStoreFactory create(AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new PreferenceStoreFactory(module, preferencesProvider);
  }

  public static MeasureModel providePreferenceStore(AppModule instance, SharedPreferences preferences) {
    // Throws if the module method returns null, so callers of get never receive null.
    return Preconditions.checkNotNullFromProvides(instance.preferenceStore(preferences));
  }
}
