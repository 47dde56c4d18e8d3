/*
 * Base for the app's activities. onCreate sets the subclass layout and builds a per-activity
 * UiInjector from an ActivityModule and the application's injector. It then injects dependencies,
 * hides the keyboard, starts analytics and calls initViews, setupPresenter and setupListeners, in
 * that order. Fragments reach the injector through getComponent. A subclass may register a view
 * Unbinder, which onDestroy releases.
 */
package com.core.imosys.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.Unbinder;

import com.core.imosys.ApplicationImpl;
import com.core.imosys.injection.component.DaggerUiInjector;
import com.core.imosys.injection.component.UiInjector;
import com.core.imosys.di.network.ActivityModule;
import com.google.firebase.analytics.FirebaseAnalytics;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    private FirebaseAnalytics analytics;
    private Unbinder unbinder;

    private UiInjector component;

    public UiInjector getComponent() {
        return component;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy, so views inflated in this activity go through
        // its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, so initViews and the later hooks can find their views.
        setContentView(getLayoutId());
        // component stays null until this point, so getComponent returns null if it is called
        // before onCreate reaches here.
        component =
                DaggerUiInjector.builder()
                        .setActivityModule(new ActivityModule(this))
                        .setAppComponent(((ApplicationImpl) getApplication()).getApplicationInjector())
                        .build();

        injectDependencies();
        hideKeyboard();

        initAnalytics();
        initViews();
        setupPresenter();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract void setupPresenter();

    protected abstract void setupListeners();

    public abstract void initViews();

    public abstract int getLayoutId();

    private void initAnalytics() {
        // The null check keeps this to one lookup even if initAnalytics were called again.
        if (analytics == null) analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Called by BaseFragment.onAttach whenever a fragment attaches to this activity. It does
     * nothing here, and subclasses may override it.
     */
    public void onFragmentAttached() {

    }

    public void replaceFragment(Fragment fragment, String tag, int frameLayoutId) {
        // The transaction goes on the back stack under the same tag, so Back pops it and restores
        // the previous fragment.
        getSupportFragmentManager().beginTransaction().replace(frameLayoutId, fragment, tag).addToBackStack(tag).commit();
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void showToast(String message) {
        Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(int alertId) {
        showToast(getString(alertId));
    }

    public void hideKeyboard() {
        // Only a view that has focus carries a window token, so with no focused view there is
        // nothing to hide and the method returns.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            assert imm != null;
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void injectDependencies() {
        com.a.a.a_2.a(this);
    }
}
