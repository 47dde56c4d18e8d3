/*
 * Binds DataManager to the DataSource interface for the app component. Each get takes the
 * DataManager from its provider and returns it through AppModule.provideRepository. The app
 * component wraps both the provider and this factory in DoubleCheck, so the component hands out
 * one shared instance.
 */
package com.core.imosys.di.network;

import com.core.imosys.data.DataManager;
import com.core.imosys.data.DataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory {
  private final AppModule module;

  private final Provider<DataManager> repositoryImplProvider;

  public RepositoryFactory(AppModule module, Provider<DataManager> repositoryImplProvider) {
    assert module != null;
    this.module = module;
    assert repositoryImplProvider != null;
    this.repositoryImplProvider = repositoryImplProvider;
  }

  public static Factory<DataSource> create(
      AppModule module, Provider<DataManager> repositoryImplProvider) {
    return new RepositoryFactory(module, repositoryImplProvider);
  }

  /**
   * A null from the module throws NullPointerException with this message before it can reach any
   * caller.
   */
  public DataSource getRepository() {
    return Preconditions.checkNotNull(
        module.provideRepository(repositoryImplProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

	@Override
	public Object get() {
		return getRepository();
	}
}
