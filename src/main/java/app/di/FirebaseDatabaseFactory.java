/*
 * Supplies the FirebaseDatabase returned by AppModule.firebaseDatabase, asking the module again on
 * every get() call with no caching of its own.
 */
package app.di;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseDatabaseFactory implements Provider<FirebaseDatabase> {
  private final AppModule module;

  public FirebaseDatabaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDatabase get() {
    return provideFirebaseDatabase(module);
  }

  public static FirebaseDatabaseFactory create(AppModule module) {
    return new FirebaseDatabaseFactory(module);
  }

  public static FirebaseDatabase provideFirebaseDatabase(AppModule instance) {
    // A null from the module raises an exception here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.firebaseDatabase());
  }
}
