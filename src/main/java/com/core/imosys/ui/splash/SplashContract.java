package com.core.imosys.ui.splash;

import com.core.imosys.ui.base.MvpPresenter;

/**
 * Presenter of the splash screen; it adds nothing to MvpPresenter.
 */
public interface SplashContract<V extends SplashView> extends MvpPresenter<V> {
}
