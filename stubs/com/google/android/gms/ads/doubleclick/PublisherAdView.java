// Stand-in for Google Mobile Ads' banner view com.google.android.gms.ads.doubleclick
// .PublisherAdView, which is not served. There is no ad network, so no ad ever loads and the view
// stays empty.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PublisherAdView extends FrameLayout {

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(PublisherAdRequest request) {
    }

    public void destroy() {
    }
}
