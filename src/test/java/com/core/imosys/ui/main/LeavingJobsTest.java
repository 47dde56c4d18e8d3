/*
 * Drives the app from the launcher through AppHost, advancing simulated time with run, and checks
 * what back does on the main screen. A second press within two seconds exits; a press made while
 * the rating is due opens DialogRateMe instead, and each of its buttons closes the screen. The
 * count of opens carries across launches within a test, so later openTimes calls build on earlier
 * ones.
 */
package com.core.imosys.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.core.imosys.ui.custom.DialogRateMe;
import com.core.imosys.ui.splash.SplashActivity;
import com.omgapps.sleep.samppo.AppHost;
import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Back on the main screen: the rating dialog while it is due, else double back to exit. */
@RunWith(RobolectricTestRunner.class)
public class LeavingJobsTest {

    @Test
    public void doubleBackWithinTwoSecondsExits() {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        // Three seconds are enough to get past the splash; run returns the activity then on top.
        Activity main = host.run(3000);

        main.onBackPressed();
        assertEquals(main.getString(R.string.double_click_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms puts the next press outside the window, so it only starts a new one.
        host.run(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // 1500 ms falls inside the window the previous press opened, so this press finishes.
        host.run(1500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingWithinASecondOfOpeningClosesTheScreen() {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        // Stops as soon as MainActivity is on top, so both presses come right after opening.
        Activity main = host.runUntil(MainActivity.class);
        main.onBackPressed();
        main.onBackPressed();
        host.run(1500);
        // After 1.5 s the screen must be fully destroyed, not just finishing.
        assertTrue(main.isDestroyed());
    }

    @Test
    public void rateDialogShowsWhenDueAndEachChoiceCloses() {
        AppHost host = new AppHost();
        // Ask later: the screen closes and the dialog comes back after three more opens.
        clickRateButton(host, openTimes(host, 3), R.id.ask_later);
        assertTrue(host.top().isFinishing());
        // One open after "ask later" is not yet due; the two opens below make three, and the
        // dialog returns.
        backShowsToast(openTimes(host, 1));
        clickRateButton(host, openTimes(host, 2), R.id.cmd_rate_now);
        // "Rate now" starts a view intent for the store page of the app's package.
        Intent store = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.omgapps.sleep.samppo", store.getDataString());
        assertTrue(host.top().isFinishing());
        clickRateButton(host, openTimes(host, 3), R.id.dont_again);
        assertTrue(host.top().isFinishing());
        // Never again after "don't ask again".
        backShowsToast(openTimes(host, 3));
    }

    /** Opens the main screen from the launcher the given number of times, closing it between. */
    private static Activity openTimes(AppHost host, int times) {
        // The previous main screen is finished before each relaunch so every launch counts as a
        // new open; 2500 ms covers the splash.
        Activity main = null;
        for (int i = 0; i < times; i++) {
            if (main != null) {
                main.finish();
            }
            host.launch(SplashActivity.class);
            main = host.run(2500);
            assertTrue(main instanceof MainActivity);
        }
        return main;
    }

    private static void clickRateButton(AppHost host, Activity main, int button) {
        // Cleared so getLatestDialog can only return a dialog opened by this press.
        ShadowDialog.reset();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogRateMe && dialog.isShowing());
        // Runs pending main-looper work before the button is clicked.
        host.run(0);
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void backShowsToast(Activity main) {
        // Both are cleared so the asserts see only what this press produced.
        ShadowDialog.reset();
        ShadowToast.reset();
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(main.getString(R.string.double_click_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
