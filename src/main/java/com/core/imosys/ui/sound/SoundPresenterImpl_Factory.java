/*
 * Builds SoundPresenterImpl objects for Dagger. Each get() takes a DataSource and a
 * CompositeDisposable from their providers, constructs a new presenter and runs the members
 * injector on it before returning it. Nothing is cached, so each call returns a separate
 * presenter. create is a static shortcut for the constructor.
 */
package com.core.imosys.ui.sound;

import com.core.imosys.data.DataSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SoundPresenterImpl_Factory<V extends SoundView> implements Factory<SoundPresenterImpl<V>> {
  private final MembersInjector<SoundPresenterImpl<V>> membersInjector;

  private final Provider<DataSource> dataManagerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public SoundPresenterImpl_Factory(MembersInjector<SoundPresenterImpl<V>> membersInjector, Provider<DataSource> dataManagerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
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
  public SoundPresenterImpl<V> get() {
    // Constructor injection happens first, and the members injector then handles any field or
    // method injection on the new object.
    return MembersInjectors.injectMembers(membersInjector, new SoundPresenterImpl<V>(dataManagerProvider.get(), compositeDisposableProvider.get()));
  }

  public static <V extends SoundView> Factory<SoundPresenterImpl<V>> create(MembersInjector<SoundPresenterImpl<V>> membersInjector, Provider<DataSource> dataManagerProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new SoundPresenterImpl_Factory<V>(membersInjector, dataManagerProvider, compositeDisposableProvider);
  }
}
