/*
 * Application subclass that publishes itself through the static getInstance, which AdManager,
 * BitmapLoader and SpacingDecoration read for context and resources. On creation it builds the
 * timer callback, meditation timer and effect data that other code reaches through public fields.
 * It also keeps the current activity in a static field and chooses the playback mode from saved
 * settings.
 */
package cyleno.ui;

import android.app.Activity;
import android.app.Application;

import cyleno.effects.EffectDataManager;
import cyleno.timer.ActivityTimerCallback;
import cyleno.timer.MeditationTimer;

public class App extends Application {
    private static App instance;

    public static int counter = 0;
    public static boolean flag = false;

    private static Activity currentActivity = null;
    public static boolean inCall = false;
    public boolean useMediaPlayer;

    public EffectDataManager effectData;
    public ActivityTimerCallback timerCallback;
    public MeditationTimer meditationTimer;

    public static App getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * An instance method that writes a static field, so the one stored activity is shared by every
     * caller.
     */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Reads element 0 of the saved settings array: 1 selects MediaPlayer, any other value selects
     * the other branch. With no saved array, useMediaPlayer keeps its current value, which is
     * false on a fresh instance.
     */
    public void configurePlayer() {
        int[] options = Utils.loadIntArray("settings");
        if(options != null)
            useMediaPlayer = options[0] == 1;
        if(useMediaPlayer)
            Utils.ignore("Playback", "MediaPlayer");
        else
            Utils.ignore("Playback", "ExoPlayer");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so every later getInstance call, including any made from the
        // steps below, sees this object.
        instance = this;
        timerCallback = new ActivityTimerCallback(this);
        // Needs timerCallback, so it is created after it.
        meditationTimer = MeditationTimer.getInstance(timerCallback, 0L, 1000L);
        effectData = EffectDataManager.getInstance();
        effectData.loadAll(this);
        configurePlayer();
    }

}
