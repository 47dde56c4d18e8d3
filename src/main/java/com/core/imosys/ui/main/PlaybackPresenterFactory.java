/*
 * Dagger factory for PlaybackPresenter: each get builds a new presenter from the current
 * DataSource and CompositeDisposable providers and then runs the members injector on it. The
 * constructor's null checks are Java assertions, so they run only when assertions are enabled.
 */
package com.core.imosys.ui.main;

import com.core.imosys.data.DataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PlaybackPresenterFactory<V extends MainView> implements Factory<PlaybackPresenter<V>> {
  private final MembersInjector<PlaybackPresenter<V>> membersInjector;

  private final Provider<DataSource> dataManagerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public PlaybackPresenterFactory(
      MembersInjector<PlaybackPresenter<V>> membersInjector,
      Provider<DataSource> dataManagerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public PlaybackPresenter<V> get() {
    // A new presenter is built on every call; no instance is cached, so sharing one presenter is
    // left to the component's scoping.
    return MembersInjectors.injectMembers(
        membersInjector,
        new PlaybackPresenter<>(dataManagerProvider.get(), compositeDisposableProvider.get()));
  }

  /**
   * Returns a new factory over the same three arguments.
   */
  public static <V extends MainView> Factory<PlaybackPresenter<V>> create(
      MembersInjector<PlaybackPresenter<V>> membersInjector,
      Provider<DataSource> dataManagerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new PlaybackPresenterFactory<V>(membersInjector, dataManagerProvider, compositeDisposableProvider);
  }
}
