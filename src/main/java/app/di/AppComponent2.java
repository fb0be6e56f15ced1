package app.di;

import android.content.SharedPreferences;

import app.height.HeightFragment;
import app.height.SettingsInjector;
import app.login.LoginInjector;
import app.measure.MainPresenter;
import app.measure.MeasureModel;
import app.measure.MeasureViewModelFactory;
import app.measure.RecordPresenterFactory;
import app.measure.ui.DataSyncInjector;
import app.measure.ui.MeasureEditDialog;
import app.measure.ui.PreviewFragment;
import app.measure.ui.RecordInjector;
import app.registration.DatabaseRefs;
import app.registration.MeasureInjector;
import app.registration.MeasurePresenterProvider;
import app.registration.RegistrationFragment;
import app.registration.RegistrationModule;
import app.registration.RepositoryModule;
import app.ui.measure.SettingsFragment;
import app.ui.measure.SyncInjector;
import app.ui.measure.SyncJob;
import app.ui.measure.SyncJobInjector;
import app.viewmodel.SplashInjector;

import pl.com.valtator.foresttoolapp.db.DataManager;
import pl.com.valtator.foresttoolapp.db.MeasureDao;
import pl.com.valtator.foresttoolapp.feature.login.LoginActivity;
import pl.com.valtator.foresttoolapp.feature.main.MainActivity;
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp;
import pl.com.valtator.foresttoolapp.feature.splash.SplashActivity;

public final class AppComponent2 implements AppComponent {
  private e5.a_2<ToolsApp> toolsAppProvider;

  private e5.a_2<SharedPreferences> preferencesProvider;

  private e5.a_2<MeasureModel> preferenceStoreProvider;

  private e5.a_2<com.google.firebase.database.c_2> firebaseDatabaseProvider;

  private e5.a_2<DatabaseRefs> userRepositoryProvider;

  private e5.a_2<RegistrationModule> dataManagerRepoProvider;

  private e5.a_2<MeasureDao> measureDaoProvider;

  private e5.a_2<DataManager> dataManagerProvider;

  private e5.a_2<MeasureViewModelFactory> settingsProvider;

        /**
         * Private, so the Builder is the only way to create the component.
         */
        private AppComponent2(AppModule appModule) {
          initialize(appModule);
        }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: each provider is created after the providers it is given. For example,
   * preferencesProvider needs toolsAppProvider, and settingsProvider needs three earlier
   * providers.
   */
  private void initialize(final AppModule appModule) {
    // toolsAppProvider and preferencesProvider are used without g4.a_2.a, so every get() on them
    // goes back to AppModule. The other providers are passed through g4.a_2.a.
    this.toolsAppProvider = ToolsAppFactory.create(appModule);
    this.preferencesProvider = SharedPreferencesFactory.create(appModule, toolsAppProvider);
    this.preferenceStoreProvider = g4.a_2.a(PreferencesFactory.create(appModule, preferencesProvider));
    this.firebaseDatabaseProvider = g4.a_2.a(FirebaseDatabaseFactory.create(appModule));
    this.userRepositoryProvider = g4.a_2.a(RepositoryModule.create(preferencesProvider, toolsAppProvider, firebaseDatabaseProvider));
    this.dataManagerRepoProvider = g4.a_2.a(MeasurePresenterProvider.create(userRepositoryProvider, toolsAppProvider));
    this.measureDaoProvider = g4.a_2.a(MeasureDaoFactory.create(appModule));
    this.dataManagerProvider = g4.a_2.a(DataManagerFactory.create(appModule, measureDaoProvider, toolsAppProvider));
    this.settingsProvider = g4.a_2.a(RecordPresenterFactory.create(dataManagerRepoProvider, preferenceStoreProvider, dataManagerProvider));
  }

  /**
   * The value is fetched when injection happens, not when the component is built.
   */
  private MeasureEditDialog injectDataManager(MeasureEditDialog instance) {
    DataSyncInjector.inject(instance, dataManagerProvider.get());
    return instance;
  }

  private HeightFragment injectSettings(HeightFragment instance) {
    SettingsInjector.inject(instance, settingsProvider.get());
    return instance;
  }

  /**
   * LoginActivity, HeightFragment, PreviewFragment and SplashActivity all receive
   * settingsProvider's MeasureViewModelFactory.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginInjector.inject(instance, settingsProvider.get());
    return instance;
  }

  /**
   * MainActivity receives two values: the MeasureModel and the RegistrationModule.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainPresenter.setModel(instance, preferenceStoreProvider.get());
    MainPresenter.setRegistrationModule(instance, dataManagerRepoProvider.get());
    return instance;
  }

  private PreviewFragment injectRecordView(PreviewFragment instance) {
    RecordInjector.inject(instance, settingsProvider.get());
    return instance;
  }

  private RegistrationFragment injectMeasureView(RegistrationFragment instance) {
    MeasureInjector.inject(instance, dataManagerRepoProvider.get());
    return instance;
  }

  private SettingsFragment injectSyncView(SettingsFragment instance) {
    SyncInjector.inject(instance, preferenceStoreProvider.get());
    return instance;
  }

  private SyncJob injectSyncJob(SyncJob instance) {
    SyncJobInjector.inject(instance, preferenceStoreProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashInjector.inject(instance, settingsProvider.get());
    return instance;
  }

  /**
   * The argument is ignored; ToolsApp is always obtained through AppModule.
   */
  @Override
  public void setApp(ToolsApp toolsApp) {}

  @Override
  public void inject(LoginActivity target) {
    injectLoginActivity(target);
  }

  @Override
  public void inject(SyncJob target) {
    injectSyncJob(target);
  }

  @Override
  public void inject(MainActivity target) {
    injectMainActivity(target);
  }

  @Override
  public void inject(HeightFragment target) {
    injectSettings(target);
  }

  @Override
  public void inject(RegistrationFragment target) {
    injectMeasureView(target);
  }

  @Override
  public void inject(PreviewFragment target) {
    injectRecordView(target);
  }

  @Override
  public void inject(SettingsFragment target) {
    injectSyncView(target);
  }

  @Override
  public void inject(SplashActivity target) {
    injectSplashActivity(target);
  }

  @Override
  public void inject(MeasureEditDialog target) {
    injectDataManager(target);
  }

  public static final class Builder {
    private AppModule appModule;

    public AppComponent build() {
      // If appModule(...) was never called, appModule is still null at this point.
      g4.b_2.a(appModule, AppModule.class);
      return new AppComponent2(appModule);
    }

    public Builder appModule(AppModule appModule) {
      // The module is stored only in the builder; it is handed to the component in build().
      this.appModule = g4.b_2.b(appModule);
      return this;
    }

    private Builder() {}
  }
}
