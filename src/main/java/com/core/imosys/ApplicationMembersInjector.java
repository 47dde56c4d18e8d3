/*
 * Fills the calligraphyConfig field that ApplicationImpl.onCreate passes to
 * CalligraphyConfig.initDefault right after its component's inject call, so this injection must
 * happen before that call.
 */
package com.core.imosys;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sets ApplicationImpl.calligraphyConfig from the provider on each injection. A null application
 * throws NullPointerException.
 */
public final class ApplicationMembersInjector implements MembersInjector<ApplicationImpl> {
  private final Provider<CalligraphyConfig> calligraphyConfigProvider;

  public ApplicationMembersInjector(Provider<CalligraphyConfig> calligraphyConfigProvider) {
    // Checked only when Java assertions are enabled.
    assert calligraphyConfigProvider != null;
    this.calligraphyConfigProvider = calligraphyConfigProvider;
  }

  @Override
  public void injectMembers(ApplicationImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so a second injection overwrites the field with
    // whatever the provider then returns.
    instance.calligraphyConfig = calligraphyConfigProvider.get();
  }

  public static MembersInjector<ApplicationImpl> create(
      Provider<CalligraphyConfig> calligraphyConfigProvider) {
    return new ApplicationMembersInjector(calligraphyConfigProvider);
  }
}
