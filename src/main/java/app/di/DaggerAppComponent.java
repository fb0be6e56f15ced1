/*
 * Implements AppComponent by wiring providers together. The Builder takes the AppModule, build
 * checks that it was supplied, and initialize chains the factories so each one pulls its inputs
 * from providers created before it. Scoped values are wrapped in DoubleCheck.provider: the first
 * get() builds the value and later calls return that same instance for the life of this component.
 * Each public inject method forwards to a private helper, which hands freshly fetched values to
 * the target's injector.
 */
package app.di;

import android.content.SharedPreferences;

import app.height.HeightFragment;
import app.height.HeightFragmentInjector;
import app.login.LoginInjector;
import app.measure.MainActivityInjector;
import app.measure.MeasureModel;
import app.measure.MeasureViewModelFactory;
import app.measure.MeasureViewModelFactoryProvider;
import app.measure.ui.MeasureEditDialogInjector;
import app.measure.ui.MeasureEditDialog;
import app.measure.ui.PreviewFragment;
import app.measure.ui.PreviewFragmentInjector;
import app.registration.DatabaseRefs;
import app.registration.RegistrationFragmentInjector;
import app.registration.RegistrationModuleFactory;
import app.registration.RegistrationFragment;
import app.ui.measure.AreaDialog;
import app.registration.RegistrationModule;
import app.registration.DatabaseRefsFactory;
import app.ui.measure.SettingsFragment;
import app.ui.measure.SettingsInjector;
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
  /**
   * Unwrapped, so each get() calls AppModule.toolsApp again, which returns the application held by
   * the module.
   */
  private Provider<ToolsApp> toolsAppProvider;

  private Provider<SharedPreferences> preferencesProvider;

  /**
   * One cached MeasureModel, shared by MainActivity, SettingsFragment, AreaDialog, SyncJob and the
   * view-model factory.
   */
  private Provider<MeasureModel> preferenceStoreProvider;

  private Provider<FirebaseDatabase> firebaseDatabaseProvider;

  /**
   * Built from the preferences, the application and the database; only the RegistrationModule
   * provider consumes it.
   */
  private Provider<DatabaseRefs> databaseRefsProvider;

  /**
   * Feeds MainActivity, RegistrationFragment and the view-model factory.
   */
  private Provider<RegistrationModule> registrationModuleProvider;

  private Provider<MeasureDao> measureDaoProvider;

  /**
   * Used directly by MeasureEditDialog and indirectly through the view-model factory.
   */
  private Provider<DataManager> dataManagerProvider;

  /**
   * One cached MeasureViewModelFactory, shared by every screen that receives it.
   */
  private Provider<MeasureViewModelFactory> viewModelFactoryProvider;

        /**
         * Private, so the Builder is the only way to create the component.
         */
        private DaggerAppComponent(AppModule appModule) {
          initialize(appModule);
        }

  public static Builder builder() {
    // Each call returns a fresh Builder, so every build() yields a separate graph with its own
    // singletons.
    return new Builder();
  }

  /**
   * The order matters: each provider is created after the providers it is given. For example,
   * preferencesProvider needs toolsAppProvider, and viewModelFactoryProvider needs three earlier
   * providers.
   */
  private void initialize(final AppModule appModule) {
    // toolsAppProvider and preferencesProvider are used without DoubleCheck.provider, so every get() on them
    // goes back to AppModule. The other providers are passed through DoubleCheck.provider.
    this.toolsAppProvider = ToolsAppFactory.create(appModule);
    this.preferencesProvider = SharedPreferencesFactory.create(appModule, toolsAppProvider);
    // DoubleCheck makes this one instance per component, in line with @Singleton on
    // AppModule.preferenceStore.
    this.preferenceStoreProvider = DoubleCheck.provider(PreferenceStoreFactory.create(appModule, preferencesProvider));
    this.firebaseDatabaseProvider = DoubleCheck.provider(FirebaseDatabaseFactory.create(appModule));
    // DatabaseRefsFactory itself caches nothing, so this wrapping is what keeps a single
    // DatabaseRefs.
    this.databaseRefsProvider = DoubleCheck.provider(DatabaseRefsFactory.create(preferencesProvider, toolsAppProvider, firebaseDatabaseProvider));
    this.registrationModuleProvider = DoubleCheck.provider(RegistrationModuleFactory.create(databaseRefsProvider, toolsAppProvider));
    this.measureDaoProvider = DoubleCheck.provider(MeasureDaoFactory.create(appModule));
    this.dataManagerProvider = DoubleCheck.provider(DataManagerFactory.create(appModule, measureDaoProvider, toolsAppProvider));
    // The cached factory is built from three scoped providers, so every screen reaches the same
    // RegistrationModule, MeasureModel and DataManager through it.
    this.viewModelFactoryProvider = DoubleCheck.provider(MeasureViewModelFactoryProvider.create(registrationModuleProvider, preferenceStoreProvider, dataManagerProvider));
  }

  /**
   * The value is fetched when injection happens, not when the component is built.
   */
  private MeasureEditDialog injectMeasureEditDialog(MeasureEditDialog instance) {
    MeasureEditDialogInjector.inject(instance, dataManagerProvider.get());
    return instance;
  }

  private HeightFragment injectHeightFragment(HeightFragment instance) {
    HeightFragmentInjector.inject(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * LoginActivity, HeightFragment, PreviewFragment and SplashActivity all receive
   * viewModelFactoryProvider's MeasureViewModelFactory.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginInjector.inject(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * MainActivity receives two values: the MeasureModel and the RegistrationModule.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    // The two setters write independent fields, so their order does not matter.
    MainActivityInjector.setModel(instance, preferenceStoreProvider.get());
    MainActivityInjector.setRegistrationModule(instance, registrationModuleProvider.get());
    return instance;
  }

  private PreviewFragment injectPreviewFragment(PreviewFragment instance) {
    PreviewFragmentInjector.inject(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private RegistrationFragment injectRegistrationFragment(RegistrationFragment instance) {
    RegistrationFragmentInjector.inject(instance, registrationModuleProvider.get());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsInjector.inject(instance, preferenceStoreProvider.get());
    return instance;
  }

  private AreaDialog injectAreaDialog(AreaDialog instance) {
    // SettingsInjector also serves AreaDialog, which receives the same MeasureModel instance as
    // SettingsFragment.
    SettingsInjector.inject(instance, preferenceStoreProvider.get());
    return instance;
  }

  private SyncJob injectSyncJob(SyncJob instance) {
    SyncJobInjector.inject(instance, preferenceStoreProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashInjector.inject(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * The argument is ignored; ToolsApp is always obtained through AppModule.
   */
  @Override
  public void setApp(ToolsApp toolsApp) {}

  @Override
  public void inject(LoginActivity target) {
    // The helper's return value is discarded because injection works by writing into the target's
    // fields.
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
    injectHeightFragment(target);
  }

  @Override
  public void inject(AreaDialog target) {
    injectAreaDialog(target);
  }

  @Override
  public void inject(RegistrationFragment target) {
    injectRegistrationFragment(target);
  }

  @Override
  public void inject(PreviewFragment target) {
    injectPreviewFragment(target);
  }

  @Override
  public void inject(SettingsFragment target) {
    injectSettingsFragment(target);
  }

  @Override
  public void inject(SplashActivity target) {
    injectSplashActivity(target);
  }

  @Override
  public void inject(MeasureEditDialog target) {
    injectMeasureEditDialog(target);
  }

  public static final class Builder {
    private AppModule appModule;

    public AppComponent build() {
      // If appModule(...) was never called, appModule is still null at this point.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // This is reached only with a non-null module, so initialize never receives null.
      return new DaggerAppComponent(appModule);
    }

    public Builder appModule(AppModule appModule) {
      // The module is stored only in the builder; it is handed to the component in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      // Returns the builder for chaining; calling this again replaces the stored module.
      return this;
    }

    /**
     * Private, so builder() is the only way to obtain a Builder.
     */
    private Builder() {}
  }
}
