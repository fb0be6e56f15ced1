/*
 * Builds a new RegistrationModule from a DatabaseRefs and a ToolsApp, taking both from providers
 * at the moment get() is called. create only wraps the two providers, and newInstance builds a
 * module from values that are already at hand. get() goes through newInstance.
 */
package app.registration;

import javax.inject.Provider;

import pl.com.valtator.foresttoolapp.feature.main.ToolsApp;

public final class RegistrationModuleFactory implements Provider<RegistrationModule> {
  private final Provider<DatabaseRefs> cmProvider;

  private final Provider<ToolsApp> appProvider;

  public RegistrationModuleFactory(Provider<DatabaseRefs> cmProvider, Provider<ToolsApp> appProvider) {
    this.cmProvider = cmProvider;
    this.appProvider = appProvider;
  }

  @Override
  public RegistrationModule get() {
    // Both providers are asked again on every call, and a new module is built each time, so
    // nothing is cached here.
    return newInstance(cmProvider.get(), appProvider.get());
  }

  public static RegistrationModuleFactory create(Provider<DatabaseRefs> cmProvider, Provider<ToolsApp> appProvider) {
    return new RegistrationModuleFactory(cmProvider, appProvider);
  }

  public static RegistrationModule newInstance(DatabaseRefs cm, ToolsApp app) {
    return new RegistrationModule(cm, app);
  }
}
