/*
 * Loads a banner into the given AdView and an interstitial ad when constructed, then shows the
 * interstitial from showAdIfReady only after enough loaded-ad calls have been counted in
 * SharedPreferences, so the count survives app restarts. After each showing, the stored
 * interstitial request loads the next ad. resume, pause and destroy pass the host's lifecycle on
 * to the banner. App.getInstance() must already be set, because the constructor and the counter
 * both use its application context.
 */
package cyleno.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    /**
     * Reloaded with the same stored request after each show, so a single instance serves the whole
     * lifetime of the manager.
     */
    private InterstitialAd interstitialAd;
    private AdRequest interstitialRequest;

    /**
     * Value written back to the stored counter each time an ad is judged ready, which restarts the
     * count.
     */
    private final int initialLaunchCount = 0;
    /**
     * Number of counted calls needed before the interstitial may show.
     */
    private final int launchThreshold = 3;
    private AdView adView;

    public AdManager(AdView adView) {
        this.adView = adView;

        // Both requests list the same test devices. This banner request is used once, while the
        // interstitial request is kept in a field for reloading.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("6A3BBDAD5009148C02C90634DD149BBD")
                .addTestDevice("0CF2D27CFA2581B09A890A92B92BC07C")
                .addTestDevice("02738C7083BC48CEB322579B9F3B9FFD")
                .addTestDevice("43D0EDC5C958D9429728ABD7E8F63527")
                .addTestDevice("7520021886A75F1914860E1E4130D198")
                .addTestDevice("3AE3F8E19F270C02C19BF1FDCE4381DE")
                .addTestDevice("5144112F067B95F7E446DAE633A2F49F")
                .build();
        this.adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(App.getInstance().getApplicationContext());

        // Set the adUnitId
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Start loading the ad in the background.
        interstitialRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("6A3BBDAD5009148C02C90634DD149BBD")
                .addTestDevice("0CF2D27CFA2581B09A890A92B92BC07C")
                .addTestDevice("02738C7083BC48CEB322579B9F3B9FFD")
                .addTestDevice("43D0EDC5C958D9429728ABD7E8F63527")
                .addTestDevice("7520021886A75F1914860E1E4130D198")
                .addTestDevice("3AE3F8E19F270C02C19BF1FDCE4381DE")
                .addTestDevice("5144112F067B95F7E446DAE633A2F49F")
                .build();
        interstitialAd.loadAd(interstitialRequest);
    }

    /**
     * Records one more call and decides whether to show. For example, a stored count of 2 becomes
     * 3, reaches the threshold, and is reset to 0.
     */
    private boolean shouldShowAd() {
        SharedPreferences prefs = App.getInstance().getApplicationContext().getSharedPreferences("ad_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The count defaults to 0 and is incremented first, so the very first call yields 1, and
        // stored values 0, 1, 2 give 1, 2, 3.
        Long launchCount = prefs.getLong("ad_launch_count", 0) + 1;
        editor.putLong("ad_launch_count", launchCount);
        Long dateFirstLaunch = prefs.getLong("ad_date_firstlaunch", 0);
        // Zero means no first-launch time has been stored yet. The current time is recorded once
        // and reused on every later call.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("ad_date_firstlaunch", dateFirstLaunch);
        }

        // The time part compares against the first-launch time with no added delay.
        boolean isReady = (launchCount >= launchThreshold) && (System.currentTimeMillis() >= dateFirstLaunch + 0);
        if (isReady) {
            // Both puts go through one editor, so this reset replaces the incremented value
            // written above before anything is saved.
            editor.putLong("ad_launch_count", initialLaunchCount);
        }

        // apply writes the changes asynchronously. The in-memory preferences already hold the new
        // values for the next call.
        editor.apply();

        return isReady;
    }

    /**
     * isLoaded is checked first, so the persisted counter only advances on calls where an ad could
     * actually be shown.
     */
    public void showAdIfReady() {
        if (interstitialAd.isLoaded()) {
            if (shouldShowAd()) {
                interstitialAd.show();
                // A shown interstitial is used up, so the next one is requested at once.
                interstitialAd.loadAd(interstitialRequest);
            }
        }
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Child views are removed before the banner is destroyed. Every lifecycle method tolerates a
     * null AdView.
     */
    public void destroy() {
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
    }

}
