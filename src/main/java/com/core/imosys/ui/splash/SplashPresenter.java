/*
 * Presenter of the splash screen: it hands the data source and disposable set to BasePresenter and
 * adds nothing of its own.
 */
package com.core.imosys.ui.splash;

import com.core.imosys.data.DataSource;
import com.core.imosys.ui.base.BasePresenter;

import javax.inject.Inject;

public class SplashPresenter<V extends SplashView> extends BasePresenter<V>
        implements SplashContract<V> {

    @Inject
    public SplashPresenter(DataSource dataSource, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataSource, compositeDisposable);
    }
}
