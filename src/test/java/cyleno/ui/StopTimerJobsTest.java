package cyleno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.omgapps.sleep.samppo.AppHost;
import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import cyleno.audio.AudioService;

/** The stop timer of the session screen, from the launcher as a user sets it. */
@RunWith(RobolectricTestRunner.class)
public class StopTimerJobsTest {

    @Test
    public void timerCountsDownFadesOutStopsAndLeavesForHome() throws Exception {
        AppHost host = new AppHost();
        Activity session = openSession(host, 0);
        AudioService service = host.service.get();
        TextView timerText = session.findViewById(R.id.timerText);

        session.findViewById(R.id.timerBtn).performClick();
        View dialog = dialog(host);
        TextView label = dialog.findViewById(R.id.textStopAfter);
        ((SeekBar) dialog.findViewById(R.id.timeSeekBar)).setProgress(1);
        assertEquals("Stop after:  5 mins", label.getText().toString());
        dialog.findViewById(R.id.modeBtn).performClick();
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        picker.setHour(0);
        picker.setMinute(1);
        assertEquals("Stop after:  1 mins", label.getText().toString());
        dialog.findViewById(R.id.checkAutoStop).performClick();
        dialog.findViewById(R.id.okBtn).performClick();

        host.run(2000);
        assertEquals("00:00:58", timerText.getText().toString());
        assertEquals(View.VISIBLE, timerText.getVisibility());
        // The choice comes back from the timer file when the dialog opens again.
        timerText.performClick();
        dialog = dialog(host);
        assertEquals("Stop after:  1 mins", ((TextView) dialog.findViewById(R.id.textStopAfter)).getText().toString());
        assertEquals("Simple", ((TextView) dialog.findViewById(R.id.modeBtn)).getText().toString());
        assertTrue(((CheckBox) dialog.findViewById(R.id.checkAutoStop)).isChecked());
        dialog.findViewById(R.id.cancelBtn).performClick();

        host.run(51000);
        Map<Object, Float> full = volumes(service);
        host.run(4000);
        Map<Object, Float> fading = volumes(service);
        // A sound that plays once and is between its repeats when the fade starts is not faded.
        boolean faded = false;
        for (Object channel : fading.keySet()) {
            faded |= full.containsKey(channel)
                    && fading.get(channel) > 0 && fading.get(channel) < full.get(channel);
        }
        assertTrue(fading + " < " + full, faded);
        host.run(4000);
        assertFalse(host.service.get().isPlaying());
        assertEquals("00:00:00", timerText.getText().toString());
        // No touch for 30 s and auto stop on: the screen finishes, and once the system destroys
        // it, home opens.
        assertTrue(session.isFinishing());
        Intent home = host.otherApps.get(0);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void presetLabelAndNearestPreset() {
        AppHost host = new AppHost();
        Activity session = openSession(host, 0);
        session.findViewById(R.id.timerBtn).performClick();
        View dialog = dialog(host);
        TextView label = dialog.findViewById(R.id.textStopAfter);
        SeekBar bar = dialog.findViewById(R.id.timeSeekBar);
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        View mode = dialog.findViewById(R.id.modeBtn);

        bar.setProgress(0);
        assertEquals("Stop after: timer is disabled", label.getText().toString());
        bar.setProgress(7);
        assertEquals("Stop after:  1 hour", label.getText().toString());
        bar.setProgress(6);
        // Simple to advanced snaps to the nearest preset (a tie keeps the lower) and says so.
        int[][] snaps = {{50, 6}, {1, 1}, {1439, 19}, {125, 11}, {0, 0}};
        String[] labels = {"Stop after: 45 mins", "Stop after:  5 mins", "Stop after:  4 hours",
                "Stop after:  2 hours", "Stop after: timer is disabled"};
        for (int i = 0; i < snaps.length; i++) {
            mode.performClick();
            picker.setHour(snaps[i][0] / 60);
            picker.setMinute(snaps[i][0] % 60);
            mode.performClick();
            assertEquals(snaps[i][1], bar.getProgress());
            assertEquals(labels[i], label.getText().toString());
        }
        mode.performClick();
        picker.setHour(2);
        picker.setMinute(5);
        assertEquals("Stop after:  2 hours  5 mins", label.getText().toString());
    }

    /** Opens the given session row from the launcher; its sounds play once the service connects. */
    static Activity openSession(AppHost host, int row) {
        // A new process has no timer running; the test sandbox keeps the app's timer from earlier
        // tests.
        App.getInstance().meditationTimer.active = false;
        host.launch(LoadingScreen.class);
        Activity top = host.runUntil(SelectActivity.class);
        RecyclerView list = top.findViewById(R.id.list);
        list.getChildAt(row).performClick();
        Activity session = host.run(1000);
        assertTrue(session instanceof MeditationActivity);
        assertTrue(host.service.get().isPlaying());
        return session;
    }

    private static View dialog(AppHost host) {
        host.run(100);
        return ((DialogFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("stop_timer_dialog")).getView();
    }

    /**
     * The volume at which each channel's player (the ExoPlayer stand-in) plays now, for the
     * channels whose sound is on: one that plays once has no player between its repeats.
     */
    private static Map<Object, Float> volumes(AudioService service) throws Exception {
        Map<Object, Float> volumes = new HashMap<>();
        for (Object channel : ((Map<?, ?>) read(read(service, "engine"), "channels")).values()) {
            Object player = read(channel, "player");
            if (player != null) {
                volumes.put(channel, (Float) read(read(player, "player"), "volume"));
            }
        }
        return volumes;
    }

    private static Object read(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
