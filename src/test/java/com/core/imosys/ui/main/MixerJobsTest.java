/*
 * Each test opens the main screen through MainScreen and keeps the AudioService the host started,
 * then taps sounds on the pages as a user would. Tests cover pages filled from asset JSON, the
 * limit of eight sounds, pause and play, the playlist dialog, the notification's controls, a page
 * whose view is made again, and stopping the service from a reopened screen. Players are reached
 * by reflection through MainScreen.player, so checks read Robolectric's media player shadows for
 * state and volume.
 */
package com.core.imosys.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.data.network.model.MixListResponse;
import com.core.imosys.ui.custom.DialogControl;
import com.core.imosys.ui.preset.PresetFragment;
import com.core.imosys.ui.splash.SplashActivity;
import com.core.imosys.util.AppUtils;
import com.google.gson.Gson;
import com.omgapps.sleep.samppo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import cyleno.audio.AudioService;

/** The sound mixer of the main screen, used from the launcher as a person would. */
@RunWith(RobolectricTestRunner.class)
public class MixerJobsTest {
    /**
     * Made fresh before every test, so no mix carries between tests.
     */
    private MainScreen screen;
    private AudioService service;

    @Before
    public void openMainScreen() {
        screen = new MainScreen();
        // Taken after the screen opens, from the service the host keeps.
        service = screen.host.service.get();
    }

    @Test
    public void soundPagesShowTheirSoundsAndFavoriteOpensPresets() throws Exception {
        // One asset file per page; the first four pages hold sounds, the fifth holds presets.
        String[] files = screen.main.getResources().getStringArray(R.array.page_file);
        for (int page = 0; page < 4; page++) {
            // Expected names come from the same JSON the page reads, so changes to the assets do
            // not break the test.
            MixListResponse json = new Gson().fromJson(AppUtils.readAsset(screen.main, files[page]),
                    MixListResponse.class);
            for (int i = 0; i < json.data.size(); i++) {
                View sound = screen.sound(page, i);
                assertEquals(json.data.get(i).name,
                        ((TextView) sound.findViewById(R.id.mix_name)).getText().toString());
                // Only checks that some icon was set, not which one.
                assertTrue(((ImageView) sound.findViewById(R.id.mix_icon)).getDrawable() != null);
            }
        }
        screen.click(screen.view(R.id.cmd_favorite));
        ViewPager pager = (ViewPager) screen.view(R.id.viewpaper);
        assertEquals(4, pager.getCurrentItem());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 4 is the preset page.
        assertTrue(((MainActivity) screen.main).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpaper + ":4") instanceof PresetFragment);
    }

    @Test
    public void tappedSoundsJoinTheMixUpToEight() {
        TextView badge = (TextView) screen.view(R.id.text_sound_count);
        screen.tap(0, 0);
        screen.tap(0, 1);
        // A sound in the mix shows its volume bar.
        assertEquals(View.VISIBLE, screen.sound(0, 0).findViewById(R.id.mix_seekbar).getVisibility());
        assertEquals(State.STARTED, shadowOf(screen.player("sound_birds")).getState());
        assertEquals("2", badge.getText().toString());
        // A second tap takes a sound out again.
        screen.tap(0, 1);
        assertEquals(View.GONE, screen.sound(0, 1).findViewById(R.id.mix_seekbar).getVisibility());
        // A removed sound's channel is gone, so no player is found for it.
        assertNull(screen.player("sound_wind"));
        assertEquals("1", badge.getText().toString());

        // Birds, then three more of Nature and all of Water, then one of City: 8 sounds.
        for (int i = 1; i < 4; i++) screen.tap(0, i);
        // Count: birds, Nature's sounds 1 to 3, Water's three and City's first make 1 + 3 + 3 + 1
        // = 8.
        for (int i = 0; i < 3; i++) screen.tap(1, i);
        screen.tap(2, 0);
        assertEquals(8, service.getMixItems().size());
        // The ninth sound is refused with a toast; size, badge and its hidden bar stay unchanged.
        screen.tap(2, 1);
        assertEquals("Max Mix is8", ShadowToast.getTextOfLatestToast());
        assertEquals(8, service.getMixItems().size());
        assertEquals(View.GONE, screen.sound(2, 1).findViewById(R.id.mix_seekbar).getVisibility());
        assertEquals("8", badge.getText().toString());
        // At the limit a sound can still leave, and then another one fits.
        screen.tap(2, 0);
        screen.tap(2, 1);
        assertEquals(8, service.getMixItems().size());
        assertEquals(State.STARTED, shadowOf(screen.player("sound_cafe")).getState());

        // Its bar sets the sound's volume: 20 percent plays at 0.2.
        screen.drag((SeekBar) screen.sound(0, 0).findViewById(R.id.mix_seekbar), 20);
        // Bar progress 20 out of 100 becomes left volume 0.2, checked within 0.001.
        assertEquals(0.2f, shadowOf(screen.player("sound_birds")).getLeftVolume(), 0.001f);
    }

    @Test
    public void pauseStopsEverySoundAndPlayResumesThem() {
        screen.tap(0, 0);
        // Page 1's first sound is rain, as the later player checks show.
        screen.tap(1, 0);
        screen.click(screen.view(R.id.cmd_pause));
        assertEquals(2, service.getPlayState());
        assertTrue(!service.isPlaying());
        // Pausing swaps the play and pause buttons.
        assertEquals(View.VISIBLE, screen.view(R.id.cmd_play).getVisibility());
        assertEquals(View.GONE, screen.view(R.id.cmd_pause).getVisibility());

        screen.click(screen.view(R.id.cmd_play));
        assertEquals(State.STARTED, shadowOf(screen.player("sound_birds")).getState());
        assertEquals(State.STARTED, shadowOf(screen.player("sound_rain")).getState());
        assertEquals(View.GONE, screen.view(R.id.cmd_play).getVisibility());
        assertEquals(View.VISIBLE, screen.view(R.id.cmd_pause).getVisibility());
    }

    @Test
    public void playlistShowsTheMixAndChangesIt() {
        screen.tap(0, 0);
        screen.tap(1, 0);
        screen.click(screen.view(R.id.cmd_playlist));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogControl);
        ViewGroup rows = dialog.findViewById(R.id.control_container);
        // One row per sound in the mix, in the order they were added.
        assertEquals(2, rows.getChildCount());

        AudioManager audio = (AudioManager) screen.main.getSystemService(Context.AUDIO_SERVICE);
        SeekBar system = dialog.findViewById(R.id.sound_system);
        // The system bar spans the music stream's whole range.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), system.getMax());
        screen.drag(system, 3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The second row is Rain: its bar sets Rain's volume and its page bar follows.
        screen.drag((SeekBar) rows.getChildAt(1).findViewById(R.id.mix_seekbar), 30);
        assertEquals(0.3f, shadowOf(screen.player("sound_rain")).getLeftVolume(), 0.001f);
        // The change made in the dialog also moves the same sound's bar on its page.
        assertEquals(30, ((SeekBar) screen.sound(1, 0).findViewById(R.id.mix_seekbar)).getProgress());

        // The first row belongs to birds, the first sound added.
        screen.click(rows.getChildAt(0).findViewById(R.id.cmd_remove_mix));
        // The row leaves the open dialog at once, and the service, the page bar and the badge
        // follow.
        assertEquals(1, rows.getChildCount());
        assertEquals(1, service.getMixItems().size());
        assertNull(screen.player("sound_birds"));
        assertEquals(View.GONE, screen.sound(0, 0).findViewById(R.id.mix_seekbar).getVisibility());
        assertEquals("1", ((TextView) screen.view(R.id.text_sound_count)).getText().toString());
    }

    @Test
    public void notificationControlsPlaybackAndComesBack() {
        NotificationManager manager =
                (NotificationManager) screen.main.getSystemService(Context.NOTIFICATION_SERVICE);
        screen.tap(0, 0);
        // The first sound in the mix posts the service's notification.
        assertEquals(1, shadowOf(manager).size());

        screen.click(notificationView(manager).findViewById(R.id.cmd_pause));
        assertEquals(2, service.getPlayState());
        assertEquals(View.VISIBLE, screen.view(R.id.cmd_play).getVisibility());
        // Read again after the pause: a view inflated earlier does not follow later updates of the
        // notification.
        View shown = notificationView(manager);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.cmd_play).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.cmd_pause).getVisibility());

        screen.click(shown.findViewById(R.id.cmd_play));
        assertEquals(State.STARTED, shadowOf(screen.player("sound_birds")).getState());
        assertEquals(View.VISIBLE, screen.view(R.id.cmd_pause).getVisibility());

        // For each screen event the notification is cancelled first, so the count of 1 proves the
        // broadcast posted it again; the action names the failing case.
        for (String action : new String[]{Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON,
                Intent.ACTION_USER_PRESENT}) {
            manager.cancelAll();
            screen.main.sendBroadcast(new Intent(action));
            screen.host.run(0);
            assertEquals(action, 1, shadowOf(manager).size());
        }

        // Closing from the notification removes it and clears the mix shown on the screen.
        screen.click(notificationView(manager).findViewById(R.id.player_notification_close));
        assertEquals(3, service.getPlayState());
        assertEquals(0, shadowOf(manager).size());
        assertEquals(View.GONE, screen.view(R.id.text_sound_count).getVisibility());
        assertEquals(View.GONE, screen.sound(0, 0).findViewById(R.id.mix_seekbar).getVisibility());
    }

    @Test
    public void soundPageMadeAgainShowsItsSounds() {
        FragmentManager fragments = ((MainActivity) screen.main).getSupportFragmentManager();
        Fragment page = fragments.findFragmentByTag("android:switcher:" + R.id.viewpaper + ":0");
        // Detaching then attaching destroys and rebuilds the page's view; commitNow applies each
        // step at once.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        // Lets the rebuilt page load its list before it is read.
        screen.host.run(100);
        assertEquals("Birds", ((TextView) screen.sound(0, 0).findViewById(R.id.mix_name)).getText().toString());
    }

    @Test
    public void aPauseElsewhereAfterTheLastSoundLeftKeepsTheControlsIdle() {
        screen.tap(0, 0);
        // The second tap takes the only sound out again, leaving the mix empty.
        screen.tap(0, 0);
        // The meditation screens pause the service the mixer let go of; the mixer hears it too.
        screen.host.service.get().pausePlayback();
        screen.host.run(100);
        // The play button stays dimmed at half alpha, the same idle look the timer test checks
        // after playback ends.
        assertEquals(0.5f, screen.view(R.id.cmd_play).getAlpha(), 0f);
        assertEquals(View.GONE, screen.view(R.id.text_sound_count).getVisibility());
    }

    @Test
    public void aReopenedScreenStopsTheServiceWhenItsLastSoundIsRemoved() {
        screen.tap(0, 0);
        screen.main.finish();
        screen.host.launch(SplashActivity.class);
        // A new main screen from the launcher, while the service still holds the sound added
        // before.
        screen.main = screen.host.run(3000);
        // Clicked directly, without running the host, so the stop request is read straight after
        // the click.
        screen.sound(0, 0).findViewById(R.id.root_image).performClick();
        assertEquals(new ComponentName(screen.main, AudioService.class),
                shadowOf(screen.host.app).getNextStoppedService().getComponent());
    }

    /** The service's notification as the phone draws it. */
    private View notificationView(NotificationManager manager) {
        // 1001 is the id the service's notification is posted under; apply inflates its remote
        // views into real views that can be clicked.
        return shadowOf(manager).getNotification(1001).contentView.apply(screen.main, null);
    }
}
