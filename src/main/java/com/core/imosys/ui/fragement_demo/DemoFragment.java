/*
 * Shows a fragment holding a NativeAdsView and connects it to an injected DemoContract presenter.
 * setupViews injects the presenter, binds the views and attaches this fragment as the presenter's
 * view. setupListeners hands the host activity to the presenter. onDestroyView detaches the view
 * and releases the bindings. onCreateView inflates the layout from getLayoutId and also binds the
 * views itself, keeping that Unbinder in the unbinder field.
 */
package com.core.imosys.ui.fragement_demo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.core.imosys.ui.base.BaseFragment;
import com.core.imosys.ui.custom.NativeAdsView;
import com.omgapps.sleep.samppo.R;

import javax.inject.Inject;

public class DemoFragment extends BaseFragment implements DemoView {


    @BindView(R.id.nativeAdsView)
    NativeAdsView nativeAdsView;

    /**
     * Set in onCreateView and used by onDestroyView to clear nativeAdsView.
     */
    Unbinder unbinder;

    @Inject
    DemoContract<DemoView> presenter;

    /**
     * Creates the fragment with an empty argument Bundle; the shown code reads no keys from it.
     */
    public static DemoFragment newInstance() {
        Bundle args = new Bundle();
        DemoFragment fragment = new DemoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews(View view) {
        // Injection has to come before attachView, because presenter stays null until the
        // component fills it.
        getComponent().inject(this);
        setUnbinder(ButterKnife.bind(this, view));
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_demo;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupListeners() {
        // Passes the host activity, as returned by getBaseActivity, to the presenter.
        presenter.onAttach(getBaseActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches before super.onDestroyView and unbind, so the presenter lets go of this view
        // while its bound views still exist.
        presenter.detachView();
        super.onDestroyView();
        unbinder.unbind();
    }
}
