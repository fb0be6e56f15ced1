package app.di;

import pl.com.valtator.foresttoolapp.db.MeasureDao;

public final class MeasureDaoFactory implements e5.a_2<MeasureDao> {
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
    // Each call goes to AppModule.measureDao() again; this factory keeps nothing.
    return g4.b_2.c(instance.measureDao());
  }
}
