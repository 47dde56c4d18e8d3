/*
 * Presenter that adds nothing to BasePresenter: it passes the injected DataSource and
 * CompositeDisposable to the superclass and meets DemoContract through inherited methods.
 */
package com.core.imosys.ui.fragement_demo;

import com.core.imosys.data.DataSource;
import com.core.imosys.ui.base.BasePresenter;

import javax.inject.Inject;

public class DemoPresenter<V extends DemoView> extends BasePresenter<V>
        implements DemoContract<V> {

    @Inject
    public DemoPresenter(DataSource dataSource, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataSource, compositeDisposable);

    }


}
