package com.core.imosys.data.rating;

/**
 * Keeps what the rating dialog needs: how often the main screen was opened and whether the user
 * asked never to be asked again.
 */
public interface RatingStore {
    void markDontAskAgain();

    boolean isDontAskAgain();

    boolean shouldShowRating();

    void incrementOpenCount();

    void resetOpenCount();
}
