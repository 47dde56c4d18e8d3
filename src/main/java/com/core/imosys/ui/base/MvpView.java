/*
 * Contract every view meets: show a message given by its string resource id.
 */
package com.core.imosys.ui.base;

public interface MvpView {
    void showMessage(int alertId);
}
