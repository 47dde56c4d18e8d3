package com.core.imosys.data.realm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new MixRealmStore from the context provider on each get; the app component wraps it in
 * DoubleCheck, so only one is made.
 */
public final class MixRealmStoreFactory implements Factory<MixRealmStore> {
  private final Provider<Context> contextProvider;

  public MixRealmStoreFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MixRealmStore get() {
    return new MixRealmStore(contextProvider.get());
  }

  public static Factory<MixRealmStore> newInstance(Provider<Context> contextProvider) {
    return new MixRealmStoreFactory(contextProvider);
  }
}
