/*
 * Builds a new AudioService for each test with Robolectric and drives it directly, without
 * AppHost. The countdown test starts playback with startPlayback(true), then calls the private
 * onTimerTick through reflection and reads the broadcasts it sends. The other tests check how a
 * mix item turns a percent into a rate, and that the notification is posted after pause and again
 * after a stop followed by resume.
 */
package cyleno.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.core.imosys.data.network.model.MixItemModel;
import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

/** The countdown and volume rules of the service. */
@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {
    private final AudioService service = Robolectric.buildService(AudioService.class).create().get();

    @Test
    public void countdownTickShowsHoursMinutesSecondsAndEndsBelowZero() {
        service.startPlayback(true);
        // 3725999 ms is 3725 whole seconds once the spare 999 ms are dropped: 3600 s make one hour
        // and 125 s make two minutes and five seconds, giving 01:02:05.
        assertEquals("01:02:05", tick(3725999).getStringExtra("EXTRA_DURATION"));
        // Zero is still shown; only a time past the end stops.
        assertEquals("00:00:00", tick(0).getStringExtra("EXTRA_DURATION"));
        // At zero the play state stays 1.
        assertEquals(1, service.getPlayState());

        // The first negative time sends the stop-timer command, moves the state to 3 and makes the
        // service stop itself.
        Intent last = tick(-1);
        assertEquals("ACTION_STOP_TIMER", last.getStringExtra("ACTION_COMMAND"));
        assertEquals(3, service.getPlayState());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void mixItemVolumeTakesPercentAsRate() {
        MixItemModel first = new MixItemModel();
        MixItemModel second = new MixItemModel();
        second.id = 2;
        service.addMixItem(first);
        service.addMixItem(second);
        // Index 1 is the second item, counting from zero, and 40 percent becomes a rate of 0.4.
        service.setMixItemVolume(1, 40);
        assertEquals(40, second.percent);
        assertEquals(0.4f, second.rate, 0f);
        // An index past the mix changes nothing.
        service.setMixItemVolume(2, 10);
        assertEquals(0, first.percent);
        assertEquals(40, second.percent);
    }

    @Test
    public void aChannelStartedAloneBringsUpTheNotificationThatPauseAndResumeUpdate() {
        // The item gets position 1 before it is added; startChannel is then called with its raw
        // resource id.
        AudioPlayList.PlayItem item = new AudioPlayList().addItem(1, R.raw.effect_rain, true);
        item.position = 1;
        service.addPlayItem(item);
        service.startChannel(R.raw.effect_rain, false, false);
        service.pausePlayback();
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // Pausing leaves notification 1001 posted.
        assertNotNull(shadowOf(manager).getNotification(1001));
        // After a stop, resuming puts the notification up again.
        service.stopPlayback();
        service.resumePlayback();
        assertNotNull(shadowOf(manager).getNotification(1001));
    }

    /** One countdown tick with the given time left; the broadcast it sent. */
    private Intent tick(long millisLeft) {
        // onTimerTick is private, so reflection calls it; idling the main looper delivers what it
        // posted, and the last recorded broadcast is returned.
        ReflectionHelpers.callInstanceMethod(service, "onTimerTick",
                ClassParameter.from(long.class, millisLeft));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }
}
