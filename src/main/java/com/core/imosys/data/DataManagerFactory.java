/*
 * Builds DataManager instances for dependency injection by pulling a Context, RatingStore,
 * ApiService and MixStore from four providers. create() wraps the providers in a factory, and each
 * get() call reaches newInstance(), which reads every provider afresh and constructs a new
 * DataManager. The factory itself caches nothing, so any single-instance behaviour must come from
 * whoever holds it.
 */
package com.core.imosys.data;

import android.content.Context;

import com.core.imosys.data.network.ApiService;
import com.core.imosys.data.rating.RatingStore;
import com.core.imosys.data.realm.MixStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManagerFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<RatingStore> preferencesHelperProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<MixStore> databaseHelperProvider;

  /**
   * The asserts run only when Java assertions are enabled; otherwise a null provider is stored and
   * fails later, on the first newInstance() call.
   */
  public DataManagerFactory(
          Provider<Context> contextProvider,
          Provider<RatingStore> preferencesHelperProvider,
          Provider<ApiService> apiServiceProvider,
          Provider<MixStore> databaseHelperProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  /**
   * Provider get() calls run in constructor-argument order, so the context is resolved first and
   * the mix store last.
   */
  public DataManager newInstance() {
    return new DataManager(
        contextProvider.get(),
            preferencesHelperProvider.get(),
        apiServiceProvider.get(),
        databaseHelperProvider.get());
  }

  /**
   * The untyped entry point that injection code calls; it always returns a fresh DataManager.
   */
  @Override
  public Object get() {
    return newInstance();
  }

  /**
   * Static entry point that returns this factory behind the Factory<DataManager> type.
   */
  public static Factory<DataManager> create(
          Provider<Context> contextProvider,
          Provider<RatingStore> preferencesHelperProvider,
          Provider<ApiService> apiServiceProvider,
          Provider<MixStore> databaseHelperProvider) {
    return new DataManagerFactory(
            contextProvider, preferencesHelperProvider, apiServiceProvider, databaseHelperProvider);
  }
}
