/*
 * Builds PresetPresenterImpl objects for Dagger. Each get() takes a DataSource and a
 * CompositeDisposable from their providers, constructs a new presenter and runs the members
 * injector on it before returning it. Nothing is cached, so each call returns a separate
 * presenter. create is a static shortcut for the constructor.
 */
package com.core.imosys.ui.preset;

import com.core.imosys.data.DataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresetPresenterImpl_Factory<V extends PresetView> implements Factory<PresetPresenterImpl<V>> {
  private final MembersInjector<PresetPresenterImpl<V>> membersInjector;

  private final Provider<DataSource> dataManagerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public PresetPresenterImpl_Factory(MembersInjector<PresetPresenterImpl<V>> membersInjector, Provider<DataSource> dataManagerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider shows up at the
    // first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public PresetPresenterImpl<V> get() {
    // Constructor injection happens first, and the members injector then handles any field or
    // method injection on the new object.
    return MembersInjectors.injectMembers(membersInjector, new PresetPresenterImpl<V>(dataManagerProvider.get(), compositeDisposableProvider.get()));
  }

  public static <V extends PresetView> Factory<PresetPresenterImpl<V>> create(MembersInjector<PresetPresenterImpl<V>> membersInjector, Provider<DataSource> dataManagerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new PresetPresenterImpl_Factory<V>(membersInjector, dataManagerProvider, compositeDisposableProvider);
  }
}
