/*
 * Adapts AppModule.provideApplication to a Factory, so every get calls back into the module and
 * returns the Application it holds.
 */
package com.core.imosys.di.network;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }

  /**
   * Preconditions.checkNotNull turns a null from the module into a NullPointerException that
   * carries the message shown.
   */
  public Application getApplication() {
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getApplication();
	}
}
