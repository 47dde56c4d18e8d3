/*
 * Builds DemoPresenter objects for Dagger. Each get call takes a DataSource and a
 * CompositeDisposable from their providers, constructs a presenter with them, then runs the
 * members injector on it before returning. create is a static shortcut for the constructor.
 */
package com.core.imosys.ui.fragement_demo;

import com.core.imosys.data.DataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DemoPresenterFactory<V extends DemoView> implements Factory<DemoPresenter<V>> {
  private final MembersInjector<DemoPresenter<V>> membersInjector;

  private final Provider<DataSource> dataManagerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public DemoPresenterFactory(
      MembersInjector<DemoPresenter<V>> membersInjector,
      Provider<DataSource> dataManagerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException in createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public DemoPresenter<V> get() {
    // Every call builds a new presenter and nothing is cached here, so whether views share one
    // depends on scoping outside this class.
    return createInstance();
  }

  public DemoPresenter<V> createInstance() {
    // The constructor runs first with the provided values; member injection then fills any
    // injected fields on the finished object.
    return MembersInjectors.injectMembers(
        membersInjector,
        new DemoPresenter<V>(
            dataManagerProvider.get(), compositeDisposableProvider.get()));
  }

  public static <V extends DemoView> Factory<DemoPresenter<V>> create(
      MembersInjector<DemoPresenter<V>> membersInjector,
      Provider<DataSource> dataManagerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new DemoPresenterFactory<V>(
        membersInjector, dataManagerProvider, compositeDisposableProvider);
  }
}
