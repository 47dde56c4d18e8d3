/*
 * Gives the component a Factory for the base URL string. Each get reads the string again from
 * AppModule.provideBaseUrl, and a null result throws NullPointerException instead of reaching
 * Retrofit.
 */
package com.core.imosys.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory {
  private final AppModule module;

  public BaseUrlFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<String> create(AppModule module) {
    return new BaseUrlFactory(module);
  }

  public String getBaseUrl() {
    return Preconditions.checkNotNull(
        module.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getBaseUrl();
	}
}
