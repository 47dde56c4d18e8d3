/*
 * Adapts AppModule.provideAppName to a Factory. Each get goes through getAppName, which asks the
 * module again and throws NullPointerException if the module returns null.
 */
package com.core.imosys.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppNameFactory implements Factory {
  private final AppModule module;

  public AppNameFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<String> create(AppModule module) {
    return new AppNameFactory(module);
  }

  public String getAppName() {
    return Preconditions.checkNotNull(
        module.provideAppName(), "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getAppName();
	}
}
