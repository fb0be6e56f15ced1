package app.di;

import android.content.SharedPreferences;

import pl.com.valtator.foresttoolapp.feature.main.ToolsApp;

public final class SharedPreferencesFactory implements e5.a_2<SharedPreferences> {
  private final AppModule module;

  private final e5.a_2<ToolsApp> toolsAppProvider;

  public SharedPreferencesFactory(AppModule module, e5.a_2<ToolsApp> toolsAppProvider) {
    this.module = module;
    this.toolsAppProvider = toolsAppProvider;
  }

  @Override
  public SharedPreferences get() {
    // Resolves ToolsApp on each call, because the SharedPreferences are derived from it.
    return provideSharedPreferences(module, toolsAppProvider.get());
  }

  public static SharedPreferencesFactory create(AppModule module, e5.a_2<ToolsApp> toolsAppProvider) {
    return new SharedPreferencesFactory(module, toolsAppProvider);
  }

  /**
   * Takes a ready ToolsApp, so this can be called directly with a known instance.
   */
  public static SharedPreferences provideSharedPreferences(AppModule instance, ToolsApp toolsApp) {
    return g4.b_2.c(instance.sharedPreferences(toolsApp));
  }
}
