package app.di;

import android.content.SharedPreferences;

import app.measure.MeasureModel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Despite its name, this factory supplies a MeasureModel, built by AppModule.preferenceStore from
 * SharedPreferences.
 */
public final class PreferencesFactory implements Provider<MeasureModel> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PreferencesFactory(AppModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MeasureModel get() {
    // Asks preferencesProvider for a value on every call.
    return providePreferenceStore(module, preferencesProvider.get());
  }

  public static PreferencesFactory create(AppModule module, Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesFactory(module, preferencesProvider);
  }

  public static MeasureModel providePreferenceStore(AppModule instance, SharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.preferenceStore(preferences));
  }
}
