/*
 * Field injector for the splash screen: it holds one presenter provider, and each injectMembers
 * call writes that provider's current result into the activity.
 */
package com.core.imosys.ui.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SplashActivity.presenter from the provider on each injection. A null activity throws
 * NullPointerException.
 */
public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashContract<SplashView>> presenterProvider;

  public SplashActivityMembersInjector(Provider<SplashContract<SplashView>> presenterProvider) {
    // The assert only runs with assertions enabled; without them a null provider fails later, when
    // injectMembers calls get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get runs at every injection, so the field holds whatever the provider returns at that
    // moment.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashContract<SplashView>> presenterProvider) {
    return new SplashActivityMembersInjector(presenterProvider);
  }
}
