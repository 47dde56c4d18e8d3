/*
 * Produces the demo screen's contract by taking a presenter from the supplied provider and passing
 * it through ActivityModule.provideDemoContract. The provider is asked on every get. In the UI
 * injector that provider is unscoped, so each get returns a new presenter with its own disposable
 * container.
 */
package com.core.imosys.di.network;

import com.core.imosys.ui.fragement_demo.DemoContract;
import com.core.imosys.ui.fragement_demo.DemoPresenter;
import com.core.imosys.ui.fragement_demo.DemoView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DemoContractFactory implements Factory {
  private final ActivityModule module;

  /**
   * Source of the concrete presenter; the constructor expects it to be non-null.
   */
  private final Provider<DemoPresenter<DemoView>> demoPresenterProvider;

  public DemoContractFactory(
      ActivityModule module, Provider<DemoPresenter<DemoView>> demoPresenterProvider) {
    assert module != null;
    this.module = module;
    assert demoPresenterProvider != null;
    this.demoPresenterProvider = demoPresenterProvider;
  }

  public static Factory<DemoContract<DemoView>> create(
      ActivityModule module, Provider<DemoPresenter<DemoView>> demoPresenterProvider) {
    return new DemoContractFactory(module, demoPresenterProvider);
  }

  /**
   * The presenter is obtained first, then handed to the module, and only the module's result is
   * checked for null.
   */
  public DemoContract<DemoView> getDemoContract() {
    return Preconditions.checkNotNull(
        module.provideDemoContract(demoPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getDemoContract();
	}
}
