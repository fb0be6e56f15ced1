/*
 * Hands out the MeasureDao that AppModule.measureDao returns, calling the module again on each
 * get(). DataManagerFactory can take it as its MeasureDao provider.
 */
package app.di;

import pl.com.valtator.foresttoolapp.db.MeasureDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeasureDaoFactory implements Provider<MeasureDao> {
  private final AppModule module;

  public MeasureDaoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MeasureDao get() {
    return provideMeasureDao(module);
  }

  public static MeasureDaoFactory create(AppModule module) {
    return new MeasureDaoFactory(module);
  }

  public static MeasureDao provideMeasureDao(AppModule instance) {
    // A null DAO from the module fails here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.measureDao());
  }
}
