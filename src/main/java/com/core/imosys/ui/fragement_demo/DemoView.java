package com.core.imosys.ui.fragement_demo;

import com.core.imosys.ui.base.MvpView;

/**
 * View of the demo screen; it adds nothing to MvpView.
 */
public interface DemoView extends MvpView {
}
