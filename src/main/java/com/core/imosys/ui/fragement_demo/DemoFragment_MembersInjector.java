/*
 * Fills DemoFragment's injected presenter field from a Provider given at construction; create is a
 * static shortcut for the constructor. Each injectMembers call asks the provider for a value, so
 * whether fragments share one presenter depends on that provider.
 */
package com.core.imosys.ui.fragement_demo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DemoFragment_MembersInjector implements MembersInjector<DemoFragment> {
  private final Provider<DemoContract<DemoView>> presenterProvider;

  public DemoFragment_MembersInjector(Provider<DemoContract<DemoView>> presenterProvider) {
    // The assert only checks for null when JVM assertions are enabled; otherwise a null provider
    // shows up later as a NullPointerException in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DemoFragment instance) {
    // A null fragment fails at once with NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<DemoFragment> create(
      Provider<DemoContract<DemoView>> presenterProvider) {
    return new DemoFragment_MembersInjector(presenterProvider);
  }
}
