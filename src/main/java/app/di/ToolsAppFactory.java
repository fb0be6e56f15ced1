/*
 * Returns the ToolsApp that AppModule.toolsApp yields, asking the module again on each get(). It
 * can serve as the ToolsApp provider for the other factories.
 */
package app.di;

import pl.com.valtator.foresttoolapp.feature.main.ToolsApp;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ToolsAppFactory implements Provider<ToolsApp> {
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
    // A null app object from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.toolsApp());
  }
}
