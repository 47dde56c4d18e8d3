/*
 * Supplies the Retrofit instance for injection. It reads a Gson, an OkHttpClient and a base URL
 * string from three providers and hands them to the module's provideRetrofit method. This makes it
 * the last link before ApiServiceFactory, which consumes the Retrofit it produces. Nothing is
 * cached, so each get() rebuilds from fresh provider reads.
 */
package com.core.imosys.di.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The base URL arrives as a plain injected String, so it has to be bound elsewhere for this
   * provider to resolve.
   */
  private final Provider<String> baseUrlProvider;

  /**
   * The asserts guard the module and all three providers, but only when assertions are enabled.
   */
  public RetrofitFactory(
          AppModule module,
          Provider<Gson> gsonProvider,
          Provider<OkHttpClient> okHttpClientProvider,
          Provider<String> baseUrlProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
  }

  /**
   * The providers are read in argument order: Gson, then client, then URL. A null Retrofit from
   * the module raises a NullPointerException with the given message.
   */
  public Retrofit provideRetrofit() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(
            gsonProvider.get(), okHttpClientProvider.get(), baseUrlProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideRetrofit();
  }

  /**
   * Static entry point that returns this factory typed as Factory<Retrofit>.
   */
  public static Factory<Retrofit> create(
          AppModule module,
          Provider<Gson> gsonProvider,
          Provider<OkHttpClient> okHttpClientProvider,
          Provider<String> baseUrlProvider) {
    return new RetrofitFactory(module, gsonProvider, okHttpClientProvider, baseUrlProvider);
  }
}
