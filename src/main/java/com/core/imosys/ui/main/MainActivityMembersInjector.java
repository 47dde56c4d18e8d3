/*
 * Fills MainActivity's injected presenter field from a Provider given at construction; create is a
 * static shortcut for the constructor. Each injectMembers call asks the provider for a value, so
 * whether instances share one presenter depends on that provider.
 */
package com.core.imosys.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter<MainView>> presenterProvider;

  public MainActivityMembersInjector(Provider<MainPresenter<MainView>> presenterProvider) {
    // The assert only checks for null when JVM assertions are enabled; otherwise a null provider
    // shows up later in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity fails at once with NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter<MainView>> presenterProvider) {
    return new MainActivityMembersInjector(presenterProvider);
  }
}
