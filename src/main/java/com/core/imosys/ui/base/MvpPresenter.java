/*
 * Contract for presenters: attach and detach a view, and receive a Context.
 */
package com.core.imosys.ui.base;

import android.content.Context;

public interface MvpPresenter<V extends MvpView> {
    void onAttach(Context context);

    void detachView();

    void attachView(V mvpView);
}
