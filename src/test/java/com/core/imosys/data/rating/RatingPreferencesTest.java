package com.core.imosys.data.rating;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When the rating is due: after enough opens since the last reset, until "don't ask again". */
@RunWith(RobolectricTestRunner.class)
public class RatingPreferencesTest {

    @Test
    public void dueAfterEnoughOpensUntilDontAskAgain() {
        Context context = RuntimeEnvironment.getApplication();
        RatingPreferences rating = new RatingPreferences(context, "app");
        for (int i = 1; i < RatingPreferences.OPENS_BEFORE_RATING; i++) {
            rating.incrementOpenCount();
        }
        assertFalse(rating.shouldShowRating());
        rating.incrementOpenCount();
        assertTrue(rating.shouldShowRating());

        rating.resetOpenCount();
        assertFalse(rating.shouldShowRating());
        for (int i = 0; i < RatingPreferences.OPENS_BEFORE_RATING; i++) {
            rating.incrementOpenCount();
        }
        // Kept in the preferences: a new instance under the same name sees the same count.
        assertTrue(new RatingPreferences(context, "app").shouldShowRating());
        assertFalse(new RatingPreferences(context, "other").shouldShowRating());

        rating.markDontAskAgain();
        assertTrue(rating.isDontAskAgain());
        assertFalse(rating.shouldShowRating());
        rating.incrementOpenCount();
        assertFalse(new RatingPreferences(context, "app").shouldShowRating());
    }
}
