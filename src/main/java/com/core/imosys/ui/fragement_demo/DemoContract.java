package com.core.imosys.ui.fragement_demo;

import com.core.imosys.ui.base.MvpPresenter;

/**
 * Presenter of the demo screen; it adds nothing to MvpPresenter.
 */
public interface DemoContract<V extends DemoView> extends MvpPresenter<V> {
}
