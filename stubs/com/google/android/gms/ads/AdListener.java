// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener, which is not served.
package com.google.android.gms.ads;

/**
 * Told what happens to an ad; each step does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }
}
