/*
 * Covers AppRater, which counts starts in the "apprater" shared preferences and shows a rate
 * dialog once enough starts and days have passed. The first test seeds the preferences so that the
 * session list's own start is the fifth, three days after the first launch, and then presses rate.
 * The second test calls showIfDue directly on a bare activity, moves the stored first-launch time
 * around the two-day mark, and presses the Later and No buttons.
 */
package cyleno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.omgapps.sleep.samppo.AppHost;
import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rate reminder of the session list: when it shows and what its buttons do. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterJobsTest {
    /**
     * One day in milliseconds, used to move the stored first-launch time back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    /** One start as SelectActivity counts it; returns the rate dialog if that start shows one. */
    private static Dialog startOnce(Activity activity) {
        Dialog before = ShadowDialog.getLatestDialog();
        AppRater.showIfDue(activity);
        Dialog after = ShadowDialog.getLatestDialog();
        // Only a dialog that is new since the call and is showing counts; a dialog left over from
        // an earlier start gives null.
        return after != before && after.isShowing() ? after : null;
    }

    @Test
    public void fifthStartTwoDaysOnShowsRateDialogAndRatingOpensStore() {
        prefs().edit().putLong("launch_count", 4)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 3 * DAY).commit();
        AppHost host = new AppHost();
        Activity select = MenuJobsTest.startSessionList(host);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals("Rate " + select.getString(R.string.app_name),
                ((TextView) rate.findViewById(R.id.rateTitleText)).getText().toString());
        rate.findViewById(R.id.rateBtn).performClick();
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=" + select.getPackageName(),
                shadowOf(host.app).getNextStartedActivity().getDataString());
        // Rating also stores dontshowagain in the preferences.
        assertTrue(prefs().getBoolean("dontshowagain", false));
    }

    @Test
    public void raterCountsStartsWaitsTwoDaysAndKeepsChoices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            // Starts one to four stay under five, so no dialog is shown.
            assertNull(startOnce(activity));
        }
        long first = prefs().getLong("date_firstlaunch", 0);
        assertTrue(first > 0 && first <= System.currentTimeMillis());
        // The fifth start shows nothing because the first launch was only just now.
        assertNull(startOnce(activity));
        assertEquals(5, prefs().getLong("launch_count", 0));
        // The first-launch time is written once and then kept on later starts.
        assertEquals(first, prefs().getLong("date_firstlaunch", 0));

        // One minute short of two days still shows nothing; exactly two days, on the next line,
        // shows the dialog.
        prefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 2 * DAY + 60000).commit();
        assertNull(startOnce(activity));
        prefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 2 * DAY).commit();
        Dialog rate = startOnce(activity);
        assertNotNull(rate);

        // Later closes the dialog but leaves it due, so the next start shows a new one.
        rate.findViewById(R.id.laterBtn).performClick();
        assertFalse(rate.isShowing());
        rate = startOnce(activity);
        assertNotNull(rate);
        rate.findViewById(R.id.noBtn).performClick();
        assertFalse(rate.isShowing());
        long count = prefs().getLong("launch_count", 0);
        // After No, a start neither counts nor shows a dialog.
        assertNull(startOnce(activity));
        assertEquals(count, prefs().getLong("launch_count", 0));
    }
}
