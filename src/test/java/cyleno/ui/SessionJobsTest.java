/*
 * Runs the meditation screens end to end, with one AppHost per test. LoadingScreen opens
 * SelectActivity, a list row opens the session screen, and the AudioService plays one channel per
 * raw effect. The helpers read the service's private engine and its channels map by reflection,
 * keyed by raw resource id; playing reduces that map to whether each channel's player sounds now.
 * Waits use host.run with a time in milliseconds, which returns the top activity. 1800 ms after a
 * row tap, the session screen is up and its service is connected.
 */
package cyleno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.omgapps.sleep.samppo.AppHost;
import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyleno.audio.AudioChannel;
import cyleno.audio.BaseChannel;
import cyleno.audio.exoplayer.ExoAudioChannel;

/** The meditation jobs, from the launcher activity as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    /**
     * Each test gets a fresh host; select is set once the list opens, either by the test itself or
     * by openSession.
     */
    private final AppHost host = new AppHost();
    private Activity select;

    @Test
    public void loadingOpensTheListWhoseRowsOpenTheirSession() {
        Activity loading = host.launch(LoadingScreen.class);
        select = host.runUntil(SelectActivity.class);
        // Loading has reached 100% by the time the list shows.
        assertEquals("Progress: 100%", text(loading, R.id.tv_progress));
        assertTrue(select instanceof SelectActivity);

        List<HashMap<String, String>> sessions = App.getInstance().effectData.getSessionList();
        RecyclerView list = select.findViewById(R.id.list);
        // The RecyclerView lays out one child per session, so child i matches session i.
        assertEquals(sessions.size(), list.getChildCount());
        for (int i = 0; i < sessions.size(); i++) {
            View row = list.getChildAt(i);
            assertEquals(sessions.get(i).get("title"), text(row, R.id.title));
            assertEquals(sessions.get(i).get("description"), text(row, R.id.artist));
            ImageView thumb = row.findViewById(R.id.list_image);
            // The thumbnail is a bitmap decoded from the drawable named by the session's image_id
            // field.
            assertEquals(Utils.getResourceId(sessions.get(i).get("image_id"), "drawable"),
                    shadowOf(((BitmapDrawable) thumb.getDrawable()).getBitmap()).getCreatedFromResId());
        }
        // Morning Calm, Back to the list, then Deep Focus: only its rain sounds.
        list.getChildAt(0).performClick();
        // Back from the first session returns to the list within 100 ms.
        host.run(1800).onBackPressed();
        assertEquals(select, host.run(100));
        list.getChildAt(2).performClick();
        assertEquals(sessions.get(2).get("title"), text(host.run(1800), R.id.themeText));
        // The third session has only one channel, rain, and it plays.
        assertEquals(Map.of(R.raw.effect_rain, true), playing());
    }

    @Test
    public void sessionScreenPlaysItsEffectsAndEditsTheTappedOne() {
        Activity screen = openSession(1);
        assertEquals("Ocean Night", text(screen, R.id.themeText));
        assertEquals(R.drawable.session_bg_ocean, shadowOf(((BitmapDrawable) ((ImageView)
                screen.findViewById(R.id.backgroundImage)).getDrawable()).getBitmap()).getCreatedFromResId());
        LinearLayout bar = screen.findViewById(R.id.efBar);
        // One bar entry per subitem of the second session: waves, wind and chimes, in that order.
        assertEquals(3, bar.getChildCount());
        // Waves and chimes are on, wind is off.
        assertEquals(Map.of(R.raw.effect_waves, true, R.raw.effect_chimes, true), playing());

        // Each bar entry is a group whose first child is the tap target.
        View chimes = ((ViewGroup) bar.getChildAt(2)).getChildAt(0);
        chimes.performClick();
        assertEquals("Chimes", text(screen, R.id.voCaptionText));
        assertEquals("50/100", text(screen, R.id.voText));
        assertEquals("Bell sounds", text(screen, R.id.voSelectText));
        ((SeekBar) screen.findViewById(R.id.voSeekBar)).setProgress(25);
        // Chimes starts at 50 of 100, and a progress of 25 gives its channel a gain of 0.25, that
        // is progress divided by 100.
        assertEquals(0.25f, channels().get(R.raw.effect_chimes).getGain(), 0);
        Spinner selector = screen.findViewById(R.id.voSelector);
        // The selector lists the titles of efflist_bells; choosing Bells replaces the chimes
        // channel with a bells channel.
        assertEquals("Bells", selector.getItemAtPosition(0));
        selector.setSelection(0);
        host.run(100);
        assertEquals(Map.of(R.raw.effect_waves, true, R.raw.effect_bells, true), playing());

        // Tapping the selected chimes entry again turns it off, so its bells channel goes. Wind
        // then takes one tap to be selected and a second tap to be switched on.
        chimes.performClick();
        View wind = ((ViewGroup) bar.getChildAt(1)).getChildAt(0);
        wind.performClick();
        wind.performClick();
        host.run(100);
        assertEquals(Map.of(R.raw.effect_waves, true, R.raw.effect_wind, true), playing());
    }

    @Test
    public void sessionControlsPauseStepVolumeOpenThePanelAndHide() {
        Activity screen = openSession(1);
        screen.findViewById(R.id.playBtn).performClick();
        // The play button toggles: the first tap pauses and the second resumes both effects that
        // are on.
        assertFalse(host.service.get().isPlaying());
        screen.findViewById(R.id.playBtn).performClick();
        host.run(100);
        assertEquals(Map.of(R.raw.effect_waves, true, R.raw.effect_chimes, true), playing());

        AudioManager audio = (AudioManager) screen.getSystemService(Activity.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        screen.findViewById(R.id.vUpBtn).performClick();
        // Each volume button steps the music stream by exactly one.
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        screen.findViewById(R.id.vDownBtn).performClick();
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        View panel = screen.findViewById(R.id.ipb1);
        // The panel starts invisible and eqBtn toggles it; 500 ms lets the change finish, and the
        // shown panel has a laid-out height.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        screen.findViewById(R.id.eqBtn).performClick();
        host.run(500);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(panel.getHeight() > 0);
        screen.findViewById(R.id.eqBtn).performClick();
        host.run(500);
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // After 9500 ms more without a touch, the ipb3 and imb controls are gone; one touch down
        // brings them back within 500 ms.
        host.run(9500);
        assertEquals(View.GONE, screen.findViewById(R.id.ipb3).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.imb).getVisibility());
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        host.run(500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ipb3).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imb).getVisibility());
    }

    @Test
    public void tapsWhileTheServiceIsDisconnectedChangeTheScreenAndDoNotCrash() {
        Activity screen = openSession(1);
        ((ServiceConnection) ReflectionHelpers.getField(screen, "serviceConnection")).onServiceDisconnected(null);
        // Wind, selected on opening, is switched on.
        ((ViewGroup) ((LinearLayout) screen.findViewById(R.id.efBar)).getChildAt(1)).getChildAt(0).performClick();
        // The service was disconnected just before these taps, yet the screen still updates: the
        // seek bar stays enabled for wind, which is selected and now on.
        screen.findViewById(R.id.playBtn).performClick();
        assertTrue(((SeekBar) screen.findViewById(R.id.voSeekBar)).isEnabled());
    }

    @Test
    public void choicesComeBackWhenTheSessionOpensAgain() {
        Activity screen = openSession(1);
        LinearLayout bar = screen.findViewById(R.id.efBar);
        View chimes = ((ViewGroup) bar.getChildAt(2)).getChildAt(0);
        chimes.performClick();
        ((SeekBar) screen.findViewById(R.id.voSeekBar)).setProgress(30);
        // Chimes is left at 30 and turned off, and wind is turned on, before backImg1 returns to
        // the list.
        chimes.performClick();
        View wind = ((ViewGroup) bar.getChildAt(1)).getChildAt(0);
        wind.performClick();
        wind.performClick();
        screen.findViewById(R.id.backImg1).performClick();

        RecyclerView list = select.findViewById(R.id.list);
        list.getChildAt(1).performClick();
        // Two seconds after the tap, the second session is open again.
        screen = host.run(2000);
        bar = screen.findViewById(R.id.efBar);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(0).performClick();
        // The saved 30 comes back; the seek bar is disabled because chimes is off, and waves and
        // wind play.
        assertEquals("30/100", text(screen, R.id.voText));
        assertFalse(((SeekBar) screen.findViewById(R.id.voSeekBar)).isEnabled());
        assertEquals(Map.of(R.raw.effect_waves, true, R.raw.effect_wind, true), playing());
    }

    @Test
    public void sessionPlaysThroughExoPlayerOrWithTheSettingOnThroughMediaPlayer() {
        // Two rounds in the same host: first with the default ExoPlayer channels, then with the
        // settings box checked, which gives MediaPlayer channels.
        for (boolean mediaPlayer : new boolean[] {false, true}) {
            if (mediaPlayer) {
                select.findViewById(R.id.menuBtn).performClick();
                ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menuList);
                for (int row = 0; row < menu.getCount(); row++) {
                    if ("Settings".equals(((Map<?, ?>) menu.getItemAtPosition(row)).get("title"))) {
                        // Unlike tapRow in MenuJobsTest, the click passes the row's view.
                        menu.performItemClick(menu.getChildAt(row), row, row);
                    }
                }
                Dialog settings = ShadowDialog.getLatestDialog();
                ((CheckBox) settings.findViewById(R.id.ds_checkAudioPlayer)).setChecked(true);
                settings.findViewById(R.id.ds_okBtn).performClick();
                ((RecyclerView) select.findViewById(R.id.list)).getChildAt(1).performClick();
                // The list stays under the session screen, because each round ends by finishing
                // the top activity.
                host.run(1800);
            } else {
                openSession(1);
            }
            Class<?> player = mediaPlayer ? cyleno.audio.player.AudioChannel.class : ExoAudioChannel.class;
            // Chimes starts 1.5 s in, rings one clip and rings again 6 s after it ended. (Waves is
            // checked within its first clip: Robolectric's MediaPlayer does not start the player
            // set by setNextMediaPlayer.)
            assertTrue(player.isInstance(player(R.raw.effect_waves)));
            assertTrue(player.isInstance(player(R.raw.effect_chimes)));
            assertEquals(Map.of(R.raw.effect_waves, true, R.raw.effect_chimes, true), playing());
            // 2700 ms after opening, chimes has no player between its rings; 5500 ms later, 8200
            // ms in all, it has one again and it plays.
            host.run(2700);
            assertNull(player(R.raw.effect_chimes));
            host.run(5500);
            assertTrue(player.isInstance(player(R.raw.effect_chimes)));
            assertTrue(((BaseChannel) player(R.raw.effect_chimes)).isPlaying());
            // Finishing the session screen ends the round back on the list.
            host.top().finish();
        }
    }

    /** From the launcher to the session screen of the given row, its service connected. */
    private Activity openSession(int row) {
        host.launch(LoadingScreen.class);
        select = host.runUntil(SelectActivity.class);
        ((RecyclerView) select.findViewById(R.id.list)).getChildAt(row).performClick();
        return host.run(1800);
    }

    private Map<Integer, AudioChannel> channels() {
        // engine is a private field of the service, and channels a private map inside it; both are
        // read by reflection.
        Object engine = ReflectionHelpers.getField(host.service.get(), "engine");
        return ReflectionHelpers.getField(engine, "channels");
    }

    private Object player(int rawId) {
        // Gives null while a channel exists but has no player, as chimes does between rings.
        return ReflectionHelpers.getField(channels().get(rawId), "player");
    }

    /** The channels of the service, each with whether its player sounds now. */
    private Map<Integer, Boolean> playing() {
        Map<Integer, Boolean> playing = new HashMap<>();
        for (Map.Entry<Integer, AudioChannel> channel : channels().entrySet()) {
            BaseChannel player = ReflectionHelpers.getField(channel.getValue(), "player");
            // A channel with no player is kept in the map as not playing, rather than left out.
            playing.put(channel.getKey(), player != null && player.isPlaying());
        }
        return playing;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
