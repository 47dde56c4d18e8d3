/*
 * Exposes a RatingPreferences from its provider as the RatingStore interface through
 * AppModule.provideLocalDataSourceImpl. Each get asks the provider again. In the app component
 * both the provider and this factory are wrapped in DoubleCheck, so one preferences object is
 * created and every RatingStore request returns it.
 */
package com.core.imosys.di.network;

import com.core.imosys.data.rating.RatingPreferences;
import com.core.imosys.data.rating.RatingStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalDataSourceFactory implements Factory {
  private final AppModule module;

  private final Provider<RatingPreferences> localDataSourceProvider;

  public LocalDataSourceFactory(
      AppModule module, Provider<RatingPreferences> localDataSourceProvider) {
    assert module != null;
    this.module = module;
    assert localDataSourceProvider != null;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  public static Factory<RatingStore> create(
      AppModule module, Provider<RatingPreferences> localDataSourceProvider) {
    return new LocalDataSourceFactory(module, localDataSourceProvider);
  }

  /**
   * Returns the object the provider gave, typed as RatingStore; a null from the module throws
   * NullPointerException.
   */
  public RatingStore getLocalDataSourceImpl() {
    return Preconditions.checkNotNull(
        module.provideLocalDataSourceImpl(localDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getLocalDataSourceImpl();
	}
}
