/*
 * Supplies the ApiService for injection by taking a Retrofit from its provider and passing it to
 * the module's provideApiService method. The result is checked for null before it is returned.
 */
package com.core.imosys.di.network;

import com.core.imosys.data.network.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * These null checks are asserts, so they take effect only when assertions are enabled.
   */
  public ApiServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * The Retrofit provider is read on every call, and a null service from the module raises a
   * NullPointerException carrying the message shown.
   */
  public ApiService provideApiService() {
    return Preconditions.checkNotNull(module.provideApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideApiService();
  }

  public static Factory<ApiService> create(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }
}
