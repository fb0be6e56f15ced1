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

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.com.valtator.foresttoolapp.db.DataManager;
import pl.com.valtator.foresttoolapp.db.MeasureDao;
import pl.com.valtator.foresttoolapp.feature.login.LoginActivity;
import pl.com.valtator.foresttoolapp.feature.main.MainActivity;
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp;
import pl.com.valtator.foresttoolapp.feature.splash.SplashActivity;

public final class DaggerAppComponent implements AppComponent {
  private Provider<ToolsApp> toolsAppProvider;

  private Provider<SharedPreferences> preferencesProvider;

  private Provider<MeasureModel> preferenceStoreProvider;

  private Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private Provider<DatabaseRefs> userRepositoryProvider;

  private Provider<RegistrationModule> dataManagerRepoProvider;

  private Provider<MeasureDao> measureDaoProvider;

  private Provider<DataManager> dataManagerProvider;

  private Provider<MeasureViewModelFactory> settingsProvider;

        /**
         * Private, so the Builder is the only way to create the component.
         */
        private DaggerAppComponent(AppModule appModule) {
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
    // toolsAppProvider and preferencesProvider are used without DoubleCheck.provider, so every get() on them
    // goes back to AppModule. The other providers are passed through DoubleCheck.provider.
    this.toolsAppProvider = ToolsAppFactory.create(appModule);
    this.preferencesProvider = SharedPreferencesFactory.create(appModule, toolsAppProvider);
    this.preferenceStoreProvider = DoubleCheck.provider(PreferencesFactory.create(appModule, preferencesProvider));
    this.firebaseDatabaseProvider = DoubleCheck.provider(FirebaseDatabaseFactory.create(appModule));
    this.userRepositoryProvider = DoubleCheck.provider(RepositoryModule.create(preferencesProvider, toolsAppProvider, firebaseDatabaseProvider));
    this.dataManagerRepoProvider = DoubleCheck.provider(MeasurePresenterProvider.create(userRepositoryProvider, toolsAppProvider));
    this.measureDaoProvider = DoubleCheck.provider(MeasureDaoFactory.create(appModule));
    this.dataManagerProvider = DoubleCheck.provider(DataManagerFactory.create(appModule, measureDaoProvider, toolsAppProvider));
    this.settingsProvider = DoubleCheck.provider(RecordPresenterFactory.create(dataManagerRepoProvider, preferenceStoreProvider, dataManagerProvider));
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

  private app.ui.measure.HeightFragment injectAreaDialog(app.ui.measure.HeightFragment instance) {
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
  public void inject(app.ui.measure.HeightFragment target) {
    injectAreaDialog(target);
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
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }

    public Builder appModule(AppModule appModule) {
      // The module is stored only in the builder; it is handed to the component in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    private Builder() {}
  }
}
