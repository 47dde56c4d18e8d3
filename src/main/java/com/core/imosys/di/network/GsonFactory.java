/*
 * Supplies a Gson for injection by calling the module's provideGson method each time get() is
 * called.
 */
package com.core.imosys.di.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory {
  private final AppModule module;

  public GsonFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Each call asks the module again, and a null result raises a NullPointerException with the
   * given message.
   */
  public Gson provideGson() {
    return Preconditions.checkNotNull(module.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object get() {
    return provideGson();
  }

  public static Factory<Gson> create(AppModule module) {
    return new GsonFactory(module);
  }
}
