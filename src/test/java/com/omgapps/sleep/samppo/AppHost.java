package com.omgapps.sleep.samppo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

import cyleno.audio.AudioService;

/**
 * Plays the part of the phone for the app under Robolectric: the launcher starts an activity,
 * the system creates AudioService and binds it, hands each started intent to onStartCommand and
 * starts the activity an activity starts, and media files play.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public ServiceController<AudioService> service;
    private ActivityController<? extends Activity> top;

    public AppHost() {
        // Every raw sound opens as a two second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        service = Robolectric.buildService(AudioService.class).create();
        ShadowApplication shadowApp = shadowOf(app);
        // A phone tells no connection of its end when the app itself unbinds.
        shadowApp.setUnbindServiceCallsOnServiceDisconnected(false);
        shadowApp.setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioService.class), service.get().onBind(new Intent()));
    }

    /** Starts the MAIN/LAUNCHER activity of the manifest whose class is the given one. */
    public Activity launch(Class<? extends Activity> launcher) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        for (ResolveInfo info : found) {
            if (info.activityInfo.name.equals(launcher.getName())) {
                return start(main.setClassName(app, info.activityInfo.name));
            }
        }
        throw new IllegalStateException(launcher + " is not a launcher activity");
    }

    /** The activity the user sees now. */
    public Activity top() {
        return top.get();
    }

    /**
     * Lets the given time pass on the main looper, 100 ms at a time, passing started services and
     * activities on. Each step also waits 2 ms of real time for the app's background threads.
     */
    public Activity run(long millis) {
        Looper looper = Looper.getMainLooper();
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(looper).idleFor(Duration.ofMillis(100));
            deliver();
            try {
                Thread.sleep(2);
            } catch (InterruptedException ignored) {
            }
        }
        shadowOf(looper).idle();
        deliver();
        return top();
    }

    /**
     * Runs until the given screen is on top, at most a minute of real time: the loading screen
     * waits in real time on a background thread.
     */
    public Activity runUntil(Class<? extends Activity> screen) {
        long end = System.nanoTime() + 60_000_000_000L;
        while (!screen.isInstance(top()) && System.nanoTime() < end) {
            run(100);
        }
        return top();
    }

    private void deliver() {
        ShadowApplication shadowApp = shadowOf(app);
        Intent started;
        while ((started = shadowApp.getNextStartedService()) != null) {
            service.get().onStartCommand(started, 0, 1);
        }
        while ((started = shadowApp.getNextStartedActivity()) != null) {
            if (started.getComponent() != null
                    && started.getComponent().getPackageName().equals(app.getPackageName())) {
                start(started);
            }
        }
    }

    private Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (top != null && top.get().isFinishing()) {
                top.pause().stop().destroy();
            } else if (top != null) {
                top.pause().stop();
            }
            top = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return top.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
