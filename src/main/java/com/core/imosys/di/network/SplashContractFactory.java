/*
 * Exposes a SplashPresenter as the SplashContract that the splash activity receives. Each get asks
 * the provider for a presenter, routes it through ActivityModule.provideSplashContract and throws
 * if the result is null. The factory caches nothing, so the provider's scope decides whether
 * presenters are shared.
 */
package com.core.imosys.di.network;

import com.core.imosys.ui.splash.SplashContract;
import com.core.imosys.ui.splash.SplashPresenter;
import com.core.imosys.ui.splash.SplashView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashContractFactory implements Factory {
  private final ActivityModule module;

  /**
   * Concrete presenter source; the UI injector passes an unscoped one, so presenters are not
   * shared.
   */
  private final Provider<SplashPresenter<SplashView>> splashPresenterProvider;

  public SplashContractFactory(
      ActivityModule module, Provider<SplashPresenter<SplashView>> splashPresenterProvider) {
    assert module != null;
    this.module = module;
    assert splashPresenterProvider != null;
    this.splashPresenterProvider = splashPresenterProvider;
  }

  public static Factory<SplashContract<SplashView>> create(
      ActivityModule module, Provider<SplashPresenter<SplashView>> splashPresenterProvider) {
    return new SplashContractFactory(module, splashPresenterProvider);
  }

  /**
   * Order of work: take the presenter, hand it to the module, then check the returned contract.
   */
  public SplashContract<SplashView> getSplashContract() {
    return Preconditions.checkNotNull(
        module.provideSplashContract(splashPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getSplashContract();
	}
}
