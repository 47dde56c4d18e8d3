/*
 * Supplies MixStore by passing the MixRealmStore from its provider through
 * AppModule.provideMixStore. The app component wraps both in DoubleCheck and gives the result to
 * the data manager, so a single store is shared.
 */
package com.core.imosys.di.network;

import com.core.imosys.data.realm.MixRealmStore;
import com.core.imosys.data.realm.MixStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFactory implements Factory {
  private final AppModule module;

  private final Provider<MixRealmStore> mixRealmStoreProvider;

  public SettingsFactory(AppModule module, Provider<MixRealmStore> mixRealmStoreProvider) {
    assert module != null;
    this.module = module;
    assert mixRealmStoreProvider != null;
    this.mixRealmStoreProvider = mixRealmStoreProvider;
  }

  public static Factory<MixStore> create(
      AppModule module, Provider<MixRealmStore> mixRealmStoreProvider) {
    return new SettingsFactory(module, mixRealmStoreProvider);
  }

  /**
   * Calls the provider first and then the module; the module returns the same store typed as
   * MixStore, or the check throws on null.
   */
  public MixStore getMixStore() {
    return Preconditions.checkNotNull(
        module.provideMixStore(mixRealmStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getMixStore();
	}
}
