package com.core.imosys.ui.splash;

import com.core.imosys.ui.base.MvpView;

/**
 * View of the splash screen; it adds nothing to MvpView.
 */
public interface SplashView extends MvpView {
}
