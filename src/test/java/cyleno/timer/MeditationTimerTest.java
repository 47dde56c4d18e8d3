/*
 * Drives MeditationTimer on Robolectric's paused main looper and records each listener call as a
 * string, with each tick recorded as its remaining milliseconds. The test expects restart to
 * report a cancel first, then a start, then one tick per second from 3000 down to 1000, then a
 * finish. A cancel partway through stops the remaining ticks and reports a single cancel.
 */
package cyleno.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The stop timer's ticks, its end and its cancel, as its listener hears them. */
@RunWith(RobolectricTestRunner.class)
public class MeditationTimerTest {

    @Test
    public void ticksEachSecondThenEndsOrCancels() {
        final List<String> heard = new ArrayList<>();
        MeditationTimer timer = new MeditationTimer(new TimerListener() {
            public void onStart() { heard.add("start"); }
            public void onTick(long millisUntilFinished) { heard.add(Long.toString(millisUntilFinished)); }
            public void onFinish() { heard.add("finish"); }
            public void onCancel() { heard.add("cancel"); }
        }, 0L, 1000L);

        timer.restart(3000L, 1000L);
        assertTrue(timer.active);
        // Four seconds of looper time cover the 3000 ms run with its three ticks, and active is
        // false once it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("cancel", "start", "3000", "2000", "1000", "finish"), heard);
        assertFalse(timer.active);

        heard.clear();
        timer.restart(3000L, 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // At 1500 ms the 3000 and 2000 ticks have come; the cancel must stop the 1000 tick and the
        // finish.
        timer.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("cancel", "start", "3000", "2000", "cancel"), heard);
        assertFalse(timer.active);
    }
}
