/*
 * Declares the app-wide singleton graph. DaggerAppComponent builds it from AppModule, and each
 * inject overload fills the fields of one screen, dialog or job type with values from that graph.
 * The component must be built and inject called before a target reads its injected fields.
 */
package app.di;

import javax.inject.Singleton;

import app.height.HeightFragment;
import app.measure.ui.MeasureEditDialog;
import app.measure.ui.PreviewFragment;
import app.registration.RegistrationFragment;
import app.ui.measure.AreaDialog;
import app.ui.measure.SettingsFragment;
import app.ui.measure.SyncJob;

import dagger.Component;

import pl.com.valtator.foresttoolapp.feature.login.LoginActivity;
import pl.com.valtator.foresttoolapp.feature.main.MainActivity;
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp;
import pl.com.valtator.foresttoolapp.feature.splash.SplashActivity;

/**
 * The app's component; DaggerAppComponent implements it, built through DaggerAppComponent.builder().
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
  void setApp(ToolsApp toolsApp);

  /**
   * The overloads are chosen by the argument's static type at compile time, so a target must be
   * passed as one of these declared types.
   */
  void inject(LoginActivity target);

  void inject(SyncJob target);

  void inject(MainActivity target);

  void inject(HeightFragment target);

  /**
   * The area dialog, which receives the MeasureModel.
   */
  void inject(AreaDialog target);

  void inject(RegistrationFragment target);

  void inject(PreviewFragment target);

  void inject(SettingsFragment target);

  void inject(SplashActivity target);

  void inject(MeasureEditDialog target);
}
