/*
 * Exposes a PlaybackPresenter as the MainPresenter contract that the main activity receives. Each
 * get pulls a presenter from the provider, passes it through ActivityModule.provideMainContract
 * and rejects a null result. With the unscoped provider from the UI injector, two gets return two
 * distinct presenters.
 */
package com.core.imosys.di.network;

import com.core.imosys.ui.main.MainPresenter;
import com.core.imosys.ui.main.MainView;
import com.core.imosys.ui.main.PlaybackPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainContractFactory implements Factory {
  private final ActivityModule module;

  /**
   * Supplies the concrete playback presenter that the module hands back under the contract type.
   */
  private final Provider<PlaybackPresenter<MainView>> mainPresenterProvider;

  public MainContractFactory(
      ActivityModule module, Provider<PlaybackPresenter<MainView>> mainPresenterProvider) {
    assert module != null;
    this.module = module;
    assert mainPresenterProvider != null;
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static Factory<MainPresenter<MainView>> create(
      ActivityModule module, Provider<PlaybackPresenter<MainView>> mainPresenterProvider) {
    return new MainContractFactory(module, mainPresenterProvider);
  }

  /**
   * Nothing is cached here; any reuse would have to come from the provider passed in.
   */
  public MainPresenter<MainView> getMainContract() {
    return Preconditions.checkNotNull(
        module.provideMainContract(mainPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getMainContract();
	}
}
