package com.core.imosys.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.core.imosys.ui.main.MainActivity;
import com.core.imosys.ui.splash.SplashActivity;
import com.omgapps.sleep.samppo.AppHost;
import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cyleno.ui.LoadingScreen;
import cyleno.ui.SelectActivity;

/** Ads of the app: remote config timing, the rule of AdPreferences, banners and interstitials. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {

    private static SharedPreferences adPrefs(Context context) {
        return context.getSharedPreferences("PREFF_FILE", Context.MODE_PRIVATE);
    }

    @Test
    public void mainScreenStartBringsRemoteConfigToAdPreferencesAndAnEmptyBanner() {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        Activity main = host.run(3000);
        assertTrue(main instanceof MainActivity);

        // The values of xml/remote_config_defaults, as the fetch of the stand-in completes.
        SharedPreferences prefs = adPrefs(main);
        assertEquals(240000L, prefs.getLong(AdPreferences.PREF_ADS_SHOW_AFTER, -1));
        assertEquals(60000L, prefs.getLong(AdPreferences.PREF_ADS_INTER_VAL, -1));
        // The news topic subscription (through the messaging stand-in) ran before the banner was
        // set up. No ad network: the banner stays empty.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.publisherAdView)).getChildCount());
    }

    @Test
    public void shouldShowAdWaitsForDelayAfterFirstOpenAndIntervalSinceLastAd() {
        Context context = RuntimeEnvironment.getApplication();
        AdPreferences.setAdsShowAfter(context, 1000);
        AdPreferences.setAdsInterval(context, 500);

        assertFalse(AdPreferences.shouldShowAd(context, 10000));  // records the first open
        assertFalse(AdPreferences.shouldShowAd(context, 11000));  // delay not passed (strict)
        assertTrue(AdPreferences.shouldShowAd(context, 11001));   // first open stays 10000
        AdPreferences.setLastShowTime(context, 20000);
        assertFalse(AdPreferences.shouldShowAd(context, 20500));  // interval not passed (strict)
        assertTrue(AdPreferences.shouldShowAd(context, 20501));
    }

    @Test
    public void bannersAndInterstitialsWithNoAdShowNothingAndFailNothing() {
        AppHost host = new AppHost();
        host.launch(LoadingScreen.class);
        Activity select = host.runUntil(SelectActivity.class);
        assertTrue(select instanceof SelectActivity);
        assertEquals(0, ((ViewGroup) select.findViewById(R.id.adView)).getChildCount());
        // Back asks AdManager for its interstitial: none loaded, so the eligible calls stay uncounted.
        select.onBackPressed();
        assertTrue(select.isFinishing());
        assertFalse(select.getSharedPreferences("ad_app", 0).contains("ad_launch_count"));

        InterstitialAds.showInterstitial(select);
        assertFalse(adPrefs(select).contains(AdPreferences.PREFF_LAST_SHOW_ADS));
    }
}
