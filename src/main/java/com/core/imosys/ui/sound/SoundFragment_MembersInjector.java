/*
 * Fills SoundFragment's @Inject presenter field from a Dagger Provider, calling get() once for
 * each injectMembers call. A null instance throws a NullPointerException, and a null provider
 * trips the constructor assertion when assertions are enabled.
 */
package com.core.imosys.ui.sound;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SoundFragment_MembersInjector implements MembersInjector<SoundFragment> {
  private final Provider<SoundPresenter<SoundView>> presenterProvider;

  public SoundFragment_MembersInjector(Provider<SoundPresenter<SoundView>> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SoundFragment> create(Provider<SoundPresenter<SoundView>> presenterProvider) {
    return new SoundFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SoundFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
