package app.di;

import pl.com.valtator.foresttoolapp.feature.main.ToolsApp;

public final class ToolsAppFactory implements e5.a_2<ToolsApp> {
  private final AppModule module;

  public ToolsAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ToolsApp get() {
    return provideToolsApp(module);
  }

  public static ToolsAppFactory create(AppModule module) {
    return new ToolsAppFactory(module);
  }

  public static ToolsApp provideToolsApp(AppModule instance) {
    // Every get() calls AppModule.toolsApp() again; this factory keeps no instance.
    return g4.b_2.c(instance.toolsApp());
  }
}
