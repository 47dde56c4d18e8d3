/*
 * Adapts AppModule.provideCalligraphyConfig to a Factory. On its own it builds a new configuration
 * on every get. The app component wraps it in DoubleCheck, so one configuration is built and then
 * reused.
 */
package com.core.imosys.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class CalligraphyConfigFactory implements Factory {
  private final AppModule module;

  public CalligraphyConfigFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<CalligraphyConfig> create(AppModule module) {
    return new CalligraphyConfigFactory(module);
  }

  public CalligraphyConfig getCalligraphyConfig() {
    return Preconditions.checkNotNull(
        module.provideCalligraphyConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getCalligraphyConfig();
	}
}
