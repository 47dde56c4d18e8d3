/*
 * Loads a single interstitial ad and shows it as soon as it loads, writing the time into
 * AdPreferences so that shouldShowAd() can apply its interval. Each call creates a new ad object,
 * and the listener keeps the context for those timestamp writes.
 */
package com.core.imosys.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public final class InterstitialAds {

  public static void showInterstitial(final Context context){
    final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
    interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
    PublisherAdRequest request = new PublisherAdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
    interstitialAd.loadAd(request);
    // The last-show time is stamped on load, on close and on leaving the app, so the interval
    // counts from the latest of these events. A failed load records nothing, so the next
    // shouldShowAd() check is unaffected.
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        interstitialAd.show();
        AdPreferences.setLastShowTime(context, System.currentTimeMillis());
      }

      @Override
      public void onAdFailedToLoad(int i) {

      }

      @Override
      public void onAdClosed() {
        AdPreferences.setLastShowTime(context, System.currentTimeMillis());
      }

      @Override
      public void onAdLeftApplication() {
        AdPreferences.setLastShowTime(context, System.currentTimeMillis());
      }

      @Override
      public void onAdOpened() {
      }
    });
  }
}
