package app.di;

import android.content.SharedPreferences;

import app.measure.MeasureModel;

/**
 * Despite its name, this factory supplies a MeasureModel, built by AppModule.preferenceStore from
 * SharedPreferences.
 */
public final class PreferencesFactory implements e5.a_2<MeasureModel> {
  private final AppModule module;

  private final e5.a_2<SharedPreferences> preferencesProvider;

  public PreferencesFactory(AppModule module, e5.a_2<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MeasureModel get() {
    // Asks preferencesProvider for a value on every call.
    return providePreferenceStore(module, preferencesProvider.get());
  }

  public static PreferencesFactory create(AppModule module, e5.a_2<SharedPreferences> preferencesProvider) {
    return new PreferencesFactory(module, preferencesProvider);
  }

  public static MeasureModel providePreferenceStore(AppModule instance, SharedPreferences preferences) {
    return g4.b_2.c(instance.preferenceStore(preferences));
  }
}
