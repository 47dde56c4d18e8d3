/*
 * Opens the main screen with one sound playing, then sets the sleep timer through its dialog: a
 * preset, no timer, a custom pick and a zero-length custom pick. The service counts down in real
 * time, so tests wait with waitFor or real sleeps, and the countdown patterns allow for a second
 * passing before the first tick is read. The @After step destroys the service so no countdown runs
 * into the next test.
 */
package com.core.imosys.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.core.imosys.ui.custom.DialogTimePicker;
import com.core.imosys.ui.custom.DialogTimer;
import com.omgapps.sleep.samppo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cyleno.audio.AudioService;

/** The sleep timer of the main screen, set while a sound plays, as a person would. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerJobsTest {
    private MainScreen screen;
    /**
     * Stays empty until the service's first tick writes the remaining time.
     */
    private TextView countdown;

    @Before
    public void playASound() {
        screen = new MainScreen();
        countdown = (TextView) screen.view(R.id.text_timer);
        // The timer is set while a sound plays.
        screen.tap(0, 0);
    }

    /** Ends the service's real-time countdown with the test. */
    @After
    public void closeService() {
        // Without this, the service's countdown keeps ticking after the test ends.
        screen.host.service.destroy();
    }

    @Test
    public void presetCountsDownAndNoTimerBringsTheIconBack() throws Exception {
        timerChoice(R.id._5_minutes);
        // Waits until the first tick has written the remaining time.
        screen.waitFor(() -> countdown.getText().length() > 0);
        // The first tick comes at once: 5 minutes less the time since the tap.
        String shown = countdown.getText().toString();
        // 5 minutes shows as 00:05:00, or 00:04:5x once a second has passed.
        assertTrue(shown, shown.matches("00:0(4:5\\d|5:00)"));
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // While counting, the time replaces the timer icon.
        assertEquals(View.GONE, screen.view(R.id.cmd_timer).getVisibility());

        timerChoice(R.id.no_timer);
        // A countdown still running would bring its time back within a second.
        Thread.sleep(1100);
        screen.host.run(0);
        assertEquals(View.VISIBLE, screen.view(R.id.cmd_timer).getVisibility());
        assertEquals(View.GONE, countdown.getVisibility());
    }

    @Test
    public void customTimerCountsDownThePickedHoursAndMinutes() throws Exception {
        pickCustom(23, 59);
        screen.waitFor(() -> countdown.getText().length() > 0);
        String shown = countdown.getText().toString();
        // 23 h 59 min shows as 23:59:00, or 23:58:5x after a second.
        assertTrue(shown, shown.matches("23:5(8:5\\d|9:00)"));
    }

    @Test
    public void endOfCountdownStopsPlaybackAndIdlesTheScreen() throws Exception {
        AudioService service = screen.host.service.get();
        // Zero hours and minutes end the countdown at once.
        pickCustom(0, 0);
        screen.waitFor(() -> service.getPlayState() == 3);
        assertEquals(3, service.getPlayState());
        assertTrue(!screen.host.service.get().isPlaying());
        NotificationManager manager =
                (NotificationManager) screen.main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service's notification is removed when playback ends.
        assertEquals(0, shadowOf(manager).size());
        assertEquals(View.VISIBLE, screen.view(R.id.cmd_play).getVisibility());
        assertEquals(0.5f, screen.view(R.id.cmd_play).getAlpha(), 0f);
        assertEquals(View.GONE, screen.view(R.id.cmd_pause).getVisibility());
        assertEquals(View.GONE, screen.view(R.id.text_sound_count).getVisibility());
        // The timer icon comes back once the countdown is over, and the sound's bar is hidden.
        assertEquals(View.VISIBLE, screen.view(R.id.cmd_timer).getVisibility());
        assertEquals(View.GONE, screen.sound(0, 0).findViewById(R.id.mix_seekbar).getVisibility());
    }

    /** Opens the timer dialog and taps one of its choices. */
    private void timerChoice(int choice) {
        // The timer row opens DialogTimer.
        screen.click(screen.view(R.id.layout_timer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogTimer);
        screen.click(dialog.findViewById(choice));
    }

    private void pickCustom(int hours, int minutes) {
        // The custom choice opens a second dialog, DialogTimePicker, for hours and minutes.
        timerChoice(R.id.custom_timer);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DialogTimePicker);
        TimePicker time = picker.findViewById(R.id.timerPicker);
        time.setHour(hours);
        time.setMinute(minutes);
        // Starting starts the countdown from the picked time.
        screen.click(picker.findViewById(R.id.cmd_start_cus_timer));
    }
}
