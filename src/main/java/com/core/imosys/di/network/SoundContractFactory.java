/*
 * Exposes a SoundPresenterImpl as the SoundPresenter contract that the sound fragment receives.
 * Each get takes a presenter from its provider and passes it through
 * ActivityModule.provideSoundContract. A null result ends in NullPointerException. The factory
 * keeps no state of its own beyond the module and the provider.
 */
package com.core.imosys.di.network;

import com.core.imosys.ui.sound.SoundPresenter;
import com.core.imosys.ui.sound.SoundPresenterImpl;
import com.core.imosys.ui.sound.SoundView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SoundContractFactory implements Factory {
  private final ActivityModule module;

  /**
   * Concrete presenter source; with the UI injector's provider each call builds a new presenter.
   */
  private final Provider<SoundPresenterImpl<SoundView>> soundPresenterProvider;

  public SoundContractFactory(
      ActivityModule module,
      Provider<SoundPresenterImpl<SoundView>> soundPresenterProvider) {
    assert module != null;
    this.module = module;
    assert soundPresenterProvider != null;
    this.soundPresenterProvider = soundPresenterProvider;
  }

  public static Factory<SoundPresenter<SoundView>> create(
      ActivityModule module,
      Provider<SoundPresenterImpl<SoundView>> soundPresenterProvider) {
    return new SoundContractFactory(module, soundPresenterProvider);
  }

  /**
   * The module hands back the presenter it was given, so the caller gets the provider's object
   * typed as the interface.
   */
  public SoundPresenter<SoundView> getSoundContract() {
    return Preconditions.checkNotNull(
        module.provideSoundContract(soundPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getSoundContract();
	}
}
