package app.registration;

public final class MeasureInjector {
  private MeasureInjector() {}

  public static void inject(RegistrationFragment instance, RegistrationModule registerModule) {
    instance.registerModule = registerModule;
  }
}
