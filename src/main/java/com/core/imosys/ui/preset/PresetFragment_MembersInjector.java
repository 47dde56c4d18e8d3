/*
 * Fills PresetFragment's @Inject presenter field from a Dagger Provider, calling get() once for
 * each injectMembers call. A null instance throws a NullPointerException, and a null provider
 * trips the constructor assertion when assertions are enabled.
 */
package com.core.imosys.ui.preset;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresetFragment_MembersInjector implements MembersInjector<PresetFragment> {
  private final Provider<PresetPresenter<PresetView>> presenterProvider;

  public PresetFragment_MembersInjector(Provider<PresetPresenter<PresetView>> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PresetFragment> create(Provider<PresetPresenter<PresetView>> presenterProvider) {
    return new PresetFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PresetFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
