/*
 * Adapts AppModule.provideContext to a Factory. The module returns its Application, so every get
 * yields that same object. The app component passes this factory on to the rating preferences, the
 * mix store and the data manager.
 */
package com.core.imosys.di.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }

  public Context getContext() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getContext();
	}
}
