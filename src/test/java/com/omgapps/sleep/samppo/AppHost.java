package com.omgapps.sleep.samppo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cyleno.audio.AudioService;

/**
 * Plays the part of the phone for the app under Robolectric: the launcher starts an activity,
 * the system creates AudioService and binds it, hands each started intent to onStartCommand,
 * starts the activity an activity starts, destroys finished activities and a stopped, unbound
 * service, and media files play.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    /** The intents the app started for other apps, such as the store or the home screen. */
    public final List<Intent> otherApps = new ArrayList<>();
    public ServiceController<AudioService> service;
    private boolean serviceStopped;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public AppHost() {
        // Every raw sound opens as a two second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowApplication shadowApp = shadowOf(app);
        // A phone tells no connection of its end when the app itself unbinds.
        shadowApp.setUnbindServiceCallsOnServiceDisconnected(false);
        // Services of other apps, such as the store's billing, answer nothing.
        shadowApp.setComponentNameAndServiceForBindService(null, new Binder());
        createService();
    }

    /** Creates AudioService and hands its binder to every bindService of it from then on. */
    private void createService() {
        service = Robolectric.buildService(AudioService.class).create();
        serviceStopped = false;
        ComponentName name = new ComponentName(app, AudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(name), name, service.get().onBind(new Intent()));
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
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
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
        while ((started = shadowApp.getNextStartedActivity()) != null) {
            if (started.getComponent() != null
                    && started.getComponent().getPackageName().equals(app.getPackageName())) {
                start(started);
            } else {
                otherApps.add(started);
            }
        }
        settle();
    }

    /**
     * Destroys the finished activities on top and resumes the one beneath; passes started intents
     * to the service, and destroys it once it is stopped and unbound, so the next start or bind
     * gets a new one.
     */
    private void settle() {
        boolean uncovered = false;
        while (top() != null && top().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            uncovered = true;
        }
        if (uncovered && top() != null) {
            stack.get(stack.size() - 1).restart().resume();
        }
        ShadowApplication shadowApp = shadowOf(app);
        Intent started;
        while ((started = shadowApp.getNextStartedService()) != null) {
            service.get().onStartCommand(started, 0, 1);
        }
        while (shadowApp.getNextStoppedService() != null) {
            serviceStopped = true;
        }
        if ((serviceStopped || shadowOf(service.get()).isStoppedBySelf()) && !serviceBound()) {
            service.destroy();
            createService();
        }
    }

    /** Whether a connection is still bound to AudioService, or not yet connected at all. */
    private boolean serviceBound() {
        Map<ServiceConnection, Object> bindings = ReflectionHelpers.getField(
                shadowOf(InstrumentationRegistry.getInstrumentation()),
                "serviceConnectionDataForServiceConnection");
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            if (!bindings.containsKey(connection) || ReflectionHelpers.getField(
                    bindings.get(connection), "binderForBindService") instanceof AudioService.ServiceBinder) {
                return true;
            }
        }
        return false;
    }

    private Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            settle();
            if (top() != null) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
            shadowOf(Looper.getMainLooper()).idle();
            return top();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
