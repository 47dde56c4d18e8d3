/*
 * Base presenter holding the attached view and the DataSource. attachView stores the view.
 * detachView clears pending subscriptions and drops the view, so getView returns null until
 * attachView is called again.
 */
package com.core.imosys.ui.base;

import android.content.Context;

import com.core.imosys.data.DataSource;

import javax.inject.Inject;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private final io.reactivex.disposables.CompositeDisposable compositeDisposable;
    private final DataSource dataManager;
    private V view;

    @Inject
    public BasePresenter(DataSource dataManager, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        this.dataManager = dataManager;
    }

    @Override
    public void onAttach(Context context) {

    }

    @Override
    public void detachView() {
        // clear disposes the current subscriptions but keeps the container usable, so
        // subscriptions added after a later attachView still work.
        compositeDisposable.clear();
        view = null;
    }

    @Override
    public void attachView(V mvpView) {
        view = mvpView;
    }

    public V getView() {
        return view;
    }

    public DataSource getDataManager() {
        return dataManager;
    }


}
