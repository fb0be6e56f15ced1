/*
 * Produces SharedPreferences by asking the ToolsApp provider for the app object and passing it to
 * AppModule.sharedPreferences on every get() call.
 */
package app.di;

import android.content.SharedPreferences;

import pl.com.valtator.foresttoolapp.feature.main.ToolsApp;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Provider<SharedPreferences> {
  private final AppModule module;

  private final Provider<ToolsApp> toolsAppProvider;

  public SharedPreferencesFactory(AppModule module, Provider<ToolsApp> toolsAppProvider) {
    this.module = module;
    this.toolsAppProvider = toolsAppProvider;
  }

  @Override
  public SharedPreferences get() {
    // The ToolsApp is fetched on each call, so the preferences are built from whatever app object
    // that provider returns at that moment.
    return provideSharedPreferences(module, toolsAppProvider.get());
  }

  public static SharedPreferencesFactory create(AppModule module, Provider<ToolsApp> toolsAppProvider) {
    return new SharedPreferencesFactory(module, toolsAppProvider);
  }

  public static SharedPreferences provideSharedPreferences(AppModule instance, ToolsApp toolsApp) {
    // A null from the module throws instead of returning.
    return Preconditions.checkNotNullFromProvides(instance.sharedPreferences(toolsApp));
  }
}
