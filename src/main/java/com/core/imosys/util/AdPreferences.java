/*
 * Stores the timing data for interstitial ads in one private SharedPreferences file and uses it to
 * decide when an ad may show. The setters write the last ad time, a first-open time, the minimum
 * interval between ads, and the delay after first open. shouldShowAd() records the first open on
 * demand, reads those values back with their defaults, and compares the elapsed times.
 * InterstitialAds feeds the last-show time back after an ad loads or ends.
 */
package com.core.imosys.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AdPreferences {
  /**
   * Every key below is stored in this single preferences file, so the reads and writes all share
   * one store.
   */
  private static final String PREFF_FILE = "PREFF_FILE";
  static final String PREFF_LAST_SHOW_ADS = "PREFF_LAST_SHOW_ADS";
  static final String PREFF_FIRST_OPEN_APP = "PREFF_FIRST_OPEN_APP";
  static final String PREFF_IS_FIRST_OPEN_APP = "PREFF_IS_FIRST_OPEN_APP";

  static final String PREF_ADS_INTER_VAL = "PREF_ADS_INTER_VAL";
  static final String PREF_ADS_SHOW_AFTER = "PREF_ADS_SHOW_AFTER";


  /**
   * A default of 0 for the last show makes sinceLastShow equal to the full epoch time, so when no
   * ad has shown yet, the interval check passes.
   */
  private static  long getLastShowTime(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFF_FILE, Context.MODE_PRIVATE);
    return prefs.getLong(PREFF_LAST_SHOW_ADS, 0L);
  }

  public static void setLastShowTime(Context context, long time) {
    SharedPreferences prefs = context.getSharedPreferences(PREFF_FILE, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(PREFF_LAST_SHOW_ADS, time);
    editor.apply();
  }

  /**
   * Despite its key name, this flag means that a first-open time has been saved; saveFirstOpenTime
   * writes only while the flag is false.
   */
  public static void setFirstOpenFlag(Context context, boolean isFirstOpen) {
    SharedPreferences prefs = context.getSharedPreferences(PREFF_FILE, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(PREFF_IS_FIRST_OPEN_APP, isFirstOpen);
    editor.apply();
  }

  private static  long getFirstOpenTime(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFF_FILE, Context.MODE_PRIVATE);
    return prefs.getLong(PREFF_FIRST_OPEN_APP, 0L);
  }

  /**
   * The first-open time is written only once. For example, a call at 1000 stores 1000 and sets the
   * flag, and a later call at 5000 changes nothing, unless setFirstOpenFlag(false) clears the flag
   * first.
   */
  public static void saveFirstOpenTime(Context context, long time) {
    if (!isFirstOpenApp(context)) {
      SharedPreferences prefs = context.getSharedPreferences(PREFF_FILE, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong(PREFF_FIRST_OPEN_APP, time);
      editor.apply();
      setFirstOpenFlag(context, true);
    }
  }

  /**
   * The value is in milliseconds, and it is compared against the time elapsed since the last ad.
   */
  public static void setAdsInterval(Context context, long time) {
    SharedPreferences prefs = context.getSharedPreferences(PREFF_FILE, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(PREF_ADS_INTER_VAL, time);
    editor.apply();
  }

  private static boolean isFirstOpenApp(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFF_FILE, Context.MODE_PRIVATE);
    return prefs.getBoolean(PREFF_IS_FIRST_OPEN_APP, false);
  }


  /**
   * The default interval is 60000 ms, used until setAdsInterval writes a value.
   */
  private static long getAdsInterval(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFF_FILE, Context.MODE_PRIVATE);
    return prefs.getLong(PREF_ADS_INTER_VAL, 60000L);
  }

  public static void setAdsShowAfter(Context context, long time) {
    SharedPreferences prefs = context.getSharedPreferences(PREFF_FILE, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(PREF_ADS_SHOW_AFTER, time);
    editor.apply();
  }

  /**
   * The default show-after delay is 240000 ms from the first open.
   */
  private static long getAdsShowAfter(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFF_FILE, Context.MODE_PRIVATE);
    return prefs.getLong(PREF_ADS_SHOW_AFTER, 240000L);
  }

  // An ad may show once the delay since first open and the interval since the last ad have both passed.
  public static boolean shouldShowAd(Context context, long now) {
    // First open is recorded here, so the very first call sees sinceFirstOpen as 0 and returns false.
    AdPreferences.saveFirstOpenTime(context, now);
    // Both differences use the same now value, so one call sees a consistent clock.
    long sinceLastShow = now - getLastShowTime(context);
    // For example, with a first open at 0, no ad shown and the defaults, now=250000 gives
    // sinceFirstOpen 250000 > 240000 and sinceLastShow 250000 > 60000, so the result is true. At
    // now=200000 the result is false.
    long sinceFirstOpen = now - getFirstOpenTime(context);
    Log.d("showAfter", "" + AdPreferences.getAdsShowAfter(context));
    Log.d("interval", "" + AdPreferences.getAdsInterval(context));
    // Both comparisons are strict, so an elapsed time exactly equal to the limit still returns
    // false.
    return sinceFirstOpen > getAdsShowAfter(context) && sinceLastShow > getAdsInterval(context);
  }

}
