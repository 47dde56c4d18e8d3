/*
 * Hosts a single DemoFragment inside the R.id.container frame layout: getLayoutId supplies the
 * layout, setupPresenter places the fragment, and initViews and setupListeners do nothing here.
 */
package com.core.imosys.ui.fragement_demo;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.imosys.ui.base.BaseActivity;
import com.omgapps.sleep.samppo.R;

public class DemoActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout container;

    @Override
    public int getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void setupPresenter() {
        // Passes the fragment's class name as the tag argument to replaceFragment, together with
        // the container id bound above.
        replaceFragment(DemoFragment.newInstance(), DemoFragment.class.getName(), R.id.container);
    }

    @Override
    protected void setupListeners() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView field after super.onCreate has run, so container stays null until
        // this line.
        ButterKnife.bind(this);
    }

}
