/*
 * Sends phone-state broadcasts through the host application to a session opened by
 * StopTimerJobsTest.openSession, and reads the AudioService from the host. Ringing and off-hook
 * each pause playback, with play state 2, and idle resumes it, with play state 1. A session the
 * user had already paused stays paused through a call.
 */
package cyleno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.omgapps.sleep.samppo.AppHost;
import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cyleno.audio.AudioService;

/** A phone call pauses a playing session through TelephonyManagerReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallJobTest {

    @Test
    public void ringingOrOffHookPausesAndIdleResumesWhatTheCallPaused() {
        AppHost host = new AppHost();
        Activity session = StopTimerJobsTest.openSession(host, 1);
        AudioService service = host.service.get();

        // Each call state is followed by idle, so every pass of the loop starts from a playing
        // session.
        for (String call : new String[]{TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK}) {
            phone(host, call);
            assertFalse(call, service.isPlaying());
            assertEquals(2, service.getPlayState());
            phone(host, TelephonyManager.EXTRA_STATE_IDLE);
            assertTrue(call, service.isPlaying());
            assertEquals(1, service.getPlayState());
        }
        // A session the user paused stays paused after a call.
        session.findViewById(R.id.playBtn).performClick();
        phone(host, TelephonyManager.EXTRA_STATE_RINGING);
        phone(host, TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(service.isPlaying());
    }

    private static void phone(AppHost host, String state) {
        host.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        // One second of host run time lets the broadcast reach the receiver and the service act on
        // it before the checks.
        host.run(1000);
    }
}
