package com.core.imosys.data.rating;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * RatingStore over a preferences file named by the app name. The rating is due once the main
 * screen has been opened OPENS_BEFORE_RATING times since the count was last reset, until the user
 * chose "don't ask again".
 */
public class RatingPreferences implements RatingStore {
    /**
     * Main-screen opens after which the rating dialog is shown.
     */
    static final int OPENS_BEFORE_RATING = 3;
    private static final String KEY_OPEN_COUNT = "open_count";
    private static final String KEY_DONT_ASK_AGAIN = "dont_ask_again";

    private final SharedPreferences preferences;

    @Inject
    public RatingPreferences(Context context, String appName) {
        preferences = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
    }

    @Override
    public void markDontAskAgain() {
        preferences.edit().putBoolean(KEY_DONT_ASK_AGAIN, true).apply();
    }

    @Override
    public boolean isDontAskAgain() {
        return preferences.getBoolean(KEY_DONT_ASK_AGAIN, false);
    }

    @Override
    public boolean shouldShowRating() {
        return !isDontAskAgain() && preferences.getInt(KEY_OPEN_COUNT, 0) >= OPENS_BEFORE_RATING;
    }

    @Override
    public void incrementOpenCount() {
        preferences.edit().putInt(KEY_OPEN_COUNT, preferences.getInt(KEY_OPEN_COUNT, 0) + 1).apply();
    }

    @Override
    public void resetOpenCount() {
        preferences.edit().putInt(KEY_OPEN_COUNT, 0).apply();
    }
}
