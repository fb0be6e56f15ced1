/*
 * Builds DatabaseRefs from SharedPreferences, the application and FirebaseDatabase, fetching all
 * three on each get. Nothing is cached here. The component wraps this factory in DoubleCheck, and
 * RegistrationModuleFactory receives that cached provider.
 */
package app.registration;

import android.content.SharedPreferences;

import com.google.firebase.database.FirebaseDatabase;

import javax.inject.Provider;

import pl.com.valtator.foresttoolapp.feature.main.ToolsApp;

public final class DatabaseRefsFactory implements Provider<DatabaseRefs> {
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<ToolsApp> appProvider;

  private final Provider<FirebaseDatabase> dbProvider;

  public DatabaseRefsFactory(Provider<SharedPreferences> prefsProvider, Provider<ToolsApp> appProvider, Provider<FirebaseDatabase> dbProvider) {
    this.prefsProvider = prefsProvider;
    this.appProvider = appProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public DatabaseRefs get() {
    // The preferences provider is unscoped, so each get() calls AppModule.sharedPreferences again.
    return newInstance(prefsProvider.get(), appProvider.get(), dbProvider.get());
  }

  public static DatabaseRefsFactory create(Provider<SharedPreferences> prefsProvider, Provider<ToolsApp> appProvider, Provider<FirebaseDatabase> dbProvider) {
    return new DatabaseRefsFactory(prefsProvider, appProvider, dbProvider);
  }

  public static DatabaseRefs newInstance(SharedPreferences prefs, ToolsApp app, FirebaseDatabase db) {
    // Static, so code that already holds the three values can build DatabaseRefs without
    // providers.
    return new DatabaseRefs(prefs, app, db);
  }
}
