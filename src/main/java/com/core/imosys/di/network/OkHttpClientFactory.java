/*
 * Supplies the OkHttpClient for injection by calling the module's provideOkHttpClient method on
 * every get().
 */
package com.core.imosys.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory {
  private final AppModule module;

  public OkHttpClientFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Nothing is cached here, so each call yields whatever the module returns; a null result raises
   * a NullPointerException with the given message.
   */
  public OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNull(module.provideOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideOkHttpClient();
  }

  public static Factory<OkHttpClient> create(AppModule module) {
    return new OkHttpClientFactory(module);
  }
}
