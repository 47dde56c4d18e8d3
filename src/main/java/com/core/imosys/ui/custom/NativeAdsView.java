/*
 * Inflates view_native_ads into this FrameLayout and binds its four child views. Only the
 * two-argument constructor exists, so the view is built by layout inflation.
 */
package com.core.imosys.ui.custom;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.omgapps.sleep.samppo.R;

/**
 * Card for a native ad, used from layouts: icon, title and install button.
 */
public class NativeAdsView extends FrameLayout {
    @BindView(R.id.ads_root)
    CardView adsRoot;
    @BindView(R.id.ads_icon)
    ImageView adsIcon;
    @BindView(R.id.ads_title)
    TextView adsTitle;
    @BindView(R.id.ads_install)
    Button adsInstall;

    public NativeAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate adds the layout as a child and returns this view, so
        // ButterKnife finds the bound ids beneath it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_native_ads, this, true));
    }
}
