/*
 * Dagger factory for SplashPresenter. get takes a DataSource and a CompositeDisposable from their
 * providers and builds the presenter with them. It then runs the members injector on the presenter
 * before returning it. create is the static entry that takes the three dependencies.
 */
package com.core.imosys.ui.splash;

import com.core.imosys.data.DataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new SplashPresenter on every get(), so no instance is shared through this class.
 */
public final class SplashPresenterCreator<V extends SplashView> implements Factory<SplashPresenter<V>> {
  /**
   * Runs on each finished presenter to set whatever injectable members it has.
   */
  private final MembersInjector<SplashPresenter<V>> membersInjector;

  private final Provider<DataSource> dataManagerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public SplashPresenterCreator(
      MembersInjector<SplashPresenter<V>> membersInjector,
      Provider<DataSource> dataManagerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public SplashPresenter<V> get() {
    // The constructor arguments are taken from the providers first, and member injection runs only
    // on the built object, so injected fields are not yet set while the constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SplashPresenter<V>(dataManagerProvider.get(), compositeDisposableProvider.get()));
  }

  public static <V extends SplashView> Factory<SplashPresenter<V>> create(
      MembersInjector<SplashPresenter<V>> membersInjector,
      Provider<DataSource> dataManagerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new SplashPresenterCreator<V>(
        membersInjector, dataManagerProvider, compositeDisposableProvider);
  }
}
