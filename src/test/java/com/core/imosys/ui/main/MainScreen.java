package com.core.imosys.ui.main;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.core.imosys.ui.splash.SplashActivity;
import com.core.imosys.util.AppUtils;
import com.omgapps.sleep.samppo.AppHost;
import com.omgapps.sleep.samppo.LaunchTest;
import com.omgapps.sleep.samppo.R;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** The main screen reached from the launcher, with the taps and looks the job tests use. */
class MainScreen {
    final AppHost host = new AppHost();
    Activity main;

    MainScreen() {
        // Clips long enough that none ends while a test runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        host.launch(SplashActivity.class);
        main = host.run(3000);
    }

    /** The view of the i-th sound on the page whose title is page_title[page]. */
    View sound(int page, int i) {
        String title = main.getResources().getStringArray(R.array.page_title)[page];
        View pageView = LaunchTest.pageTitled(main.findViewById(R.id.viewpaper), title);
        return ((RecyclerView) pageView.findViewById(R.id.recycleView)).getChildAt(i);
    }

    /** Taps a sound's picture. */
    void tap(int page, int i) {
        click(sound(page, i).findViewById(R.id.root_image));
    }

    /** Clicks, then lets the started intents and the broadcasts they bring be handled. */
    void click(View view) {
        view.performClick();
        host.run(100);
    }

    View view(int id) {
        return main.findViewById(id);
    }

    /** Moves a bar as a finger does: the listeners hear it as a change from the user. */
    void drag(SeekBar bar, int progress) {
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal",
                ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
        host.run(0);
    }

    /** The media player the service's channel for the given raw sound plays on, or null. */
    MediaPlayer player(String audio) {
        Object engine = ReflectionHelpers.getField(host.service.get(), "engine");
        Map<Integer, Object> channels = ReflectionHelpers.getField(engine, "channels");
        Object channel = channels.get(AppUtils.getRawId(main, audio));
        Object player = channel == null ? null : ReflectionHelpers.getField(channel, "player");
        return player == null ? null : ReflectionHelpers.getField(player, "activePlayer");
    }

    /** Lets real time pass, 3 s at most, until done holds (the service counts down in real time). */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            host.run(0);
        }
    }
}
