package com.core.imosys.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.core.imosys.injection.component.UiInjector;

/**
 * Base for the app's fragments. It inflates the subclass layout and, once the view exists, calls
 * setupViews, initData and setupListeners, in that order. It holds the host activity only while
 * attached, and only when the host is a BaseActivity, and it routes the injector, toasts and
 * messages through that host.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    private BaseActivity activity;
    private Unbinder unbinder;

    public UiInjector getComponent() {
        // activity is null before onAttach, after onDetach, or when the host is not a
        // BaseActivity, and calling this then throws NullPointerException.
        return activity.getComponent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        initData();
        setupListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
            activity.onFragmentAttached();
        }
    }

    @Override
    public void onDetach() {
        // Cleared on detach, so afterwards showToast and showMessage do nothing instead of
        // reaching a gone activity.
        activity = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Unbound in onDestroyView rather than onDestroy, because a fragment on the back stack
        // outlives its view and can get a new one later.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    protected abstract void initData();

    protected abstract void setupViews(View view);

    protected abstract void setupListeners();

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void showToast(String message) {
        if (activity != null) activity.showToast(message);
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    protected abstract int getLayoutId();

    @Override
    public void showMessage(int alertId) {
        if (activity != null) activity.showMessage(alertId);
    }
}
