// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd, which is not served.
// There is no ad network, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * No ad ever loads.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows nothing, as no ad is loaded.
     */
    public void show() {
    }
}
