/*
 * Links ActivityModule.provideCompositeDisposable to the UI injector, which hands this factory to
 * each of its presenter factories.
 */
package com.core.imosys.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks the module on every get, so each caller receives a separate io.reactivex.disposables.CompositeDisposable.
 */
public final class CompositeDisposableFactory implements Factory {
  /**
   * Held for the life of the factory; every get calls into it.
   */
  private final ActivityModule module;

  public CompositeDisposableFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<io.reactivex.disposables.CompositeDisposable> create(ActivityModule module) {
    return new CompositeDisposableFactory(module);
  }

  /**
   * If the module returns null, this throws NullPointerException with the message below instead of
   * passing null on to a presenter.
   */
  public io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
    return Preconditions.checkNotNull(
        module.provideCompositeDisposable(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getCompositeDisposable();
	}
}
