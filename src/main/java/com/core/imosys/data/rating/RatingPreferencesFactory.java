package com.core.imosys.data.rating;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new RatingPreferences from the context and app name providers on each get; the app
 * component wraps it in DoubleCheck, so only one is made.
 */
public final class RatingPreferencesFactory implements Factory<RatingPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<String> appNameProvider;

  public RatingPreferencesFactory(
      Provider<Context> contextProvider, Provider<String> appNameProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appNameProvider != null;
    this.appNameProvider = appNameProvider;
  }

  @Override
  public RatingPreferences get() {
    return new RatingPreferences(contextProvider.get(), appNameProvider.get());
  }

  public static Factory<RatingPreferences> newInstance(
      Provider<Context> contextProvider, Provider<String> appNameProvider) {
    return new RatingPreferencesFactory(contextProvider, appNameProvider);
  }
}
