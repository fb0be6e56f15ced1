/*
 * Assigns the given RegistrationModule straight into a RegistrationFragment's registerModule
 * field.
 */
package app.registration;

public final class RegistrationFragmentInjector {
  private RegistrationFragmentInjector() {}

  public static void inject(RegistrationFragment instance, RegistrationModule registerModule) {
    instance.registerModule = registerModule;
  }
}
