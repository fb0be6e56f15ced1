package app.di;

public final class FirebaseDatabaseFactory implements e5.a_2<com.google.firebase.database.c_2> {
  private final AppModule module;

  public FirebaseDatabaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public com.google.firebase.database.c_2 get() {
    return provideFirebaseDatabase(module);
  }

  public static FirebaseDatabaseFactory create(AppModule module) {
    return new FirebaseDatabaseFactory(module);
  }

  public static com.google.firebase.database.c_2 provideFirebaseDatabase(AppModule instance) {
    // Each call asks AppModule.firebaseDatabase() again; no instance is kept here.
    return g4.b_2.c(instance.firebaseDatabase());
  }
}
