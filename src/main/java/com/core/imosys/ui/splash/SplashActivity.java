package com.core.imosys.ui.splash;

import android.content.Intent;
import android.os.Handler;

import com.core.imosys.ui.base.BaseActivity;
import com.core.imosys.ui.main.MainActivity;
import com.omgapps.sleep.samppo.R;

import javax.inject.Inject;

/**
 * First screen of the mixer: shows its layout for SPLASH_DELAY ms, then opens MainActivity and
 * finishes, so back from the main screen does not return here.
 */
public class SplashActivity extends BaseActivity implements SplashView {
    /**
     * How long the splash stays on screen, in milliseconds.
     */
    private static final long SPLASH_DELAY = 1000;

    @Inject
    SplashContract<SplashView> presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        // Injection must come before attachView, or presenter is still null.
        getComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    protected void setupPresenter() {
        new Handler().postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }, SPLASH_DELAY);
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
