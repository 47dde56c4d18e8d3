/*
 * Runs audio playback as a bound and started Android service: bound clients drive the
 * ChannelManager engine through the public methods, while intents to onStartCommand start a
 * countdown, stop, pause or resume. Playback puts the service in the foreground with a
 * notification once something plays and holds a partial wake lock; pause and stop release the
 * lock. A Timer posts one tick per second to the main-thread Handler, which broadcasts the time
 * left as HH:MM:SS and stops everything once the end time has passed. Status goes out through one
 * reusable broadcast intent.
 */
package cyleno.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.receiver.HomeKeyReceiver;
import com.core.imosys.ui.main.MainActivity;
import com.omgapps.sleep.samppo.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import cyleno.ui.DummyActivity;

public class AudioService extends Service implements HomeKeyReceiver.Listener {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no service instance is
     * alive.
     */
    public static AudioService instance;
    /**
     * Set by startPlayback and startChannel and reset only in onDestroy; the screen and
     * user-present callbacks re-post the notification only while it is true.
     */
    boolean started;
    private final IBinder binder = new ServiceBinder();
    private ChannelManager engine;
    private Handler handler;
    private com.core.imosys.receiver.HomeKeyReceiver homeKeyReceiver;
    private PowerManager.WakeLock wakeLock = null;
    private Timer timer = new Timer();
    /**
     * Absolute end of the countdown in epoch milliseconds. 0 means none has been set, and
     * scheduleTimerTick then schedules nothing.
     */
    private long endTime = 0;
    private long tickInterval = 1000;
    /**
     * One intent object serves every broadcast, so extras stay on it: an action broadcast after a
     * tick still carries the last EXTRA_DURATION.
     */
    private Intent broadcastIntent;
    /**
     * True once the current Timer has been cancelled, telling scheduleTimerTick to build a new
     * one.
     */
    private boolean timerStopped = false;
    /**
     * 1 after start or resume, 2 after pause, 3 at first and after stop or destroy. startChannel
     * leaves it unchanged.
     */
    private int playState = 3;
    private android.app.Notification notification;
    private android.app.NotificationManager notificationManager;
    private PendingIntent stopIntent;
    private PendingIntent pauseIntent;
    private PendingIntent resumeIntent;
    private RemoteViews remoteViews;
    /**
     * Tracked apart from the engine's channels; entries are matched by id, and onDestroy empties
     * the list.
     */
    private ArrayList<MixItemModel> mixItems = new ArrayList();

    public class ServiceBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }

        public void addPlaybackListener(IPlaybackListener listener) {
            if (AudioService.this.engine != null) {
                AudioService.this.engine.setListener(listener);
            }
        }
    }

    private void sendActionBroadcast(String actionStr) {
        if (this.broadcastIntent != null) {
            this.broadcastIntent.putExtra("ACTION_COMMAND", actionStr);
            sendBroadcast(this.broadcastIntent);
        }
    }

    /**
     * Receives the time left until endTime. Example: 3,725,000 ms gives 1 hour, leaving 125,000
     * ms, then 2 minutes, leaving 5,000 ms, so the broadcast carries 01:02:05. Once the value is
     * negative the timer is cancelled, playback stops, ACTION_STOP_TIMER is sent and the service
     * stops itself.
     */
    private void onTimerTick(long millis) {
        if (millis < 0) {
            cancelTimer();
            stopPlayback();
            sendActionBroadcast("ACTION_STOP_TIMER");
            stopSelf();
            return;
        }
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        String duration = String.format(Locale.ENGLISH, "%02d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis))});
        if (this.broadcastIntent != null) {
            this.broadcastIntent.putExtra("ACTION_COMMAND", "ACTION_UPDATE_TIMER");
            this.broadcastIntent.putExtra("EXTRA_DURATION", duration);
            sendBroadcast(this.broadcastIntent);
        }
    }

    public void fadeAllOut(int duration) {
        this.engine.fadeAllOut(duration);
    }

    /**
     * Acquires only when not held and releases only when held, so repeated calls change nothing.
     * The lock is not reference counted, so one release undoes any number of acquires.
     */
    private void setWakeLockHeld(boolean held) {
        if (this.wakeLock != null) {
            if (held && !this.wakeLock.isHeld()) {
                this.wakeLock.acquire();
            } else if (!held && this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
        }
    }

    /**
     * The foreground notification is built only when the engine reports a playing channel.
     */
    private void ensureForeground() {
        if (this.engine.isAnyPlaying()) {
            startForegroundNotification();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.engine = new ChannelManager(this, null);
        createWakeLock(PowerManager.PARTIAL_WAKE_LOCK);
        // Handler() binds to the thread running onCreate, the service's main thread, so timer
        // ticks run there and not on the Timer thread.
        this.handler = new Handler();
        this.broadcastIntent = new Intent("Timer.RECEIVER");
        instance = this;
        this.remoteViews = new RemoteViews(getPackageName(), R.layout.layout_remote_view);
        this.notificationManager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        this.homeKeyReceiver = new com.core.imosys.receiver.HomeKeyReceiver(this);
        this.homeKeyReceiver.setListener(this);
        this.homeKeyReceiver.register();
    }

    @Override
    public void onDestroy() {
        Log.e("ImoLog", "OnDestroy");
        super.onDestroy();
        this.started = false;
        instance = null;
        this.mixItems.clear();
        this.playState = 3;
        if (this.homeKeyReceiver != null) {
            this.homeKeyReceiver.unregister();
        }
        // The finally block releases the wake lock and drops the engine even if releaseAll throws.
        if (this.engine != null) {
            try {
                this.engine.releaseAll();
            } finally {
                setWakeLockHeld(false);
                this.engine = null;
            }
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.notificationManager = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // With START_STICKY the system may restart the service with a null intent, hence this
        // check.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && !TextUtils.isEmpty(action)) {
                if (action.equalsIgnoreCase("ACTION_START_TIMER")) {
                    // The extra holds a duration, added to the current time to give the absolute
                    // end time startCountdown expects.
                    startCountdown(intent.getLongExtra("EXTRA_DURATION", -1) + System.currentTimeMillis());
                } else if (action.equalsIgnoreCase("ACTION_STOP")) {
                    // Skips cancelling when the current timer is already cancelled.
                    if (!this.timerStopped) {
                        cancelTimer();
                    }
                    stopPlayback();
                    sendActionBroadcast("ACTION_STOP_TIMER");
                    stopSelf();
                } else if (action.equalsIgnoreCase("ACTION_PAUSE")) {
                    pausePlayback();
                } else if (action.equalsIgnoreCase("ACTION_RESUME")) {
                    resumePlayback();
                }
            }
        }
        return START_STICKY;
    }

    /**
     * Starts every channel, enters the foreground if anything now plays, then takes the wake lock.
     */
    public void startPlayback(boolean useMediaPlayer) {
        this.started = true;
        this.engine.startAll(useMediaPlayer);
        ensureForeground();
        setWakeLockHeld(true);
        this.playState = 1;
        Log.w(getClass().getName(), "Start playback...!");
    }

    public void setCurrentGain(float gain) {
        this.engine.setCurrentGain(gain);
    }

    public void removeChannel(int channelId) {
        this.engine.removeChannel(channelId);
    }

    /**
     * Adds the item only if no entry with the same id is in the list; a duplicate is ignored, not
     * replaced.
     */
    public void addMixItem(MixItemModel mixItem) {
        Log.e("ImoLog", "Add Channel" + mixItem.name);
        int removeIndex = -1;
        for (int i = 0; i < this.mixItems.size(); i++) {
            if (this.mixItems.get(i).id == mixItem.id) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex < 0) {
            this.mixItems.add(mixItem);
        }
    }

    public void addPlayItem(AudioPlayList.PlayItem playItem) {
        this.engine.addChannel(playItem);
    }

    /**
     * Removes the first entry whose id matches; with no match the list stays as it is.
     */
    public void removeMixItem(MixItemModel mixItem) {
        int removeIndex = -1;
        for (int i = 0; i < this.mixItems.size(); i++) {
            if (this.mixItems.get(i).id == mixItem.id) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex >= 0) {
            this.mixItems.remove(removeIndex);
        }
    }

    public void setMixItemVolume(int itemId, int percent) {
        try {
            this.mixItems.get(itemId).percent = percent;
            this.mixItems.get(itemId).rate = percent / 100.0f;
        } catch (Exception e) {
        }
    }

    public boolean selectChannel(int itemId) {
        return this.engine.selectChannel(itemId);
    }

    public ArrayList<MixItemModel> getMixItems() {
        return this.mixItems;
    }

    /**
     * Unlike startPlayback, this acts on one channel and leaves playState as it was.
     */
    public void startChannel(int channelId, boolean usePlayDelay, boolean useMediaPlayer) {
        this.started = true;
        this.engine.applyChannelAction(channelId, usePlayDelay, useMediaPlayer);
        ensureForeground();
        setWakeLockHeld(true);
        Log.w(getClass().getName(), "Start channel...!");
    }

    public void setVolume(float v) {
        this.engine.setAllGain(v);
    }

    public int getPlayState() {
        return this.playState;
    }

    public boolean isPlaying() {
        return this.engine.isAnyPlaying();
    }

    public void resumePlayback() {
        this.engine.playAllOnce();
        setWakeLockHeld(true);
        this.playState = 1;
        Log.w(getClass().getName(), "Resume playback...!");
        // The shared RemoteViews swaps which control is visible: pause is shown while playing.
        this.remoteViews.setViewVisibility(R.id.cmd_play, View.GONE);
        this.remoteViews.setViewVisibility(R.id.cmd_pause, View.VISIBLE);
        sendActionBroadcast("ACTION_RESUME");
        // After a stop there is no notification; it is built and put in the foreground again.
        ensureForeground();
        // 1001 is the id passed to startForeground, so this replaces the foreground notification
        // in place. With nothing playing there is none to replace.
        if (this.notification != null) {
            this.notificationManager.notify(1001, this.notification);
        }
    }

    /**
     * Cancels any running countdown before scheduling, so only one tick task runs. The cancel also
     * marks the timer stopped, which makes scheduleTimerTick create a fresh Timer.
     */
    public void startCountdown(long endTime) {
        if (endTime >= 0) {
            this.endTime = endTime;
            cancelTimer();
            scheduleTimerTick();
        }
    }

    private void scheduleTimerTick() {
        if (this.endTime != 0) {
            // a cancelled Timer cannot be reused
            if (this.timerStopped) {
                this.timer = new Timer();
                this.timerStopped = false;
            }
            // The first tick runs at once (delay 0), then every tickInterval ms. The TimerTask
            // runs on the Timer's own thread and only posts work to the handler.
            this.timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (AudioService.this.handler != null) {
                        AudioService.this.handler.post(() -> {
                            AudioService.this.onTimerTick(AudioService.this.endTime - System.currentTimeMillis());
                        });
                    }
                }
            }, 0, this.tickInterval);
        }
    }

    /**
     * Pauses all channels and drops the wake lock but keeps the foreground notification, swapping
     * the controls to show play.
     */
    public void pausePlayback() {
        this.engine.pauseAll();
        setWakeLockHeld(false);
        this.playState = 2;
        this.remoteViews.setViewVisibility(R.id.cmd_play, View.VISIBLE);
        this.remoteViews.setViewVisibility(R.id.cmd_pause, View.GONE);
        sendActionBroadcast("ACTION_PAUSE");
        // Re-posts under the foreground id 1001, replacing the shown notification.
        if (this.notification != null) {
            this.notificationManager.notify(1001, this.notification);
        }
    }

    /**
     * Leaves the foreground and removes its notification; nulling the field lets the next start
     * build a new one.
     */
    public void stopPlayback() {
        this.engine.stopAll();
        stopForeground(true);
        this.notification = null;
        setWakeLockHeld(false);
        this.playState = 3;
        Log.w(getClass().getName(), "Got to stop()!");
    }

    /**
     * A cancelled Timer cannot be scheduled again; timerStopped records that for
     * scheduleTimerTick.
     */
    public void cancelTimer() {
        this.timer.cancel();
        this.timerStopped = true;
    }

    @Override
    public void onRecentApps() {
    }

    @Override
    public void onHomeKey() {
    }

    /**
     * After playback has started, re-posts the stored notification under id 1001 when the user
     * unlocks; any exception from the post is swallowed.
     */
    @Override
    public void onUserPresent() {
        if (this.started) {
            try {
                if (this.notificationManager != null) {
                    this.notificationManager.notify(1001, this.notification);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same re-post when the screen goes off; a failed post prints its stack trace.
     */
    @Override
    public void onScreenOff() {
        if (this.started) {
            try {
                if (this.notificationManager != null) {
                    this.notificationManager.notify(1001, this.notification);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same re-post when the screen turns on.
     */
    @Override
    public void onScreenOn() {
        if (this.started) {
            try {
                if (this.notificationManager != null) {
                    this.notificationManager.notify(1001, this.notification);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the wake lock with a new one of the given level, carrying over whether the old one
     * was held.
     */
    public void createWakeLock(int levelAndFlags) {
        boolean wasHeld = false;
        if (this.wakeLock != null) {
            if (this.wakeLock.isHeld()) {
                wasHeld = true;
                this.wakeLock.release();
            }
            this.wakeLock = null;
        }
        // 0x20000000 is PowerManager.ON_AFTER_RELEASE
        this.wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.ON_AFTER_RELEASE | levelAndFlags, AudioService.class.getName());
        // Not reference counted, so setWakeLockHeld can release with a single call.
        this.wakeLock.setReferenceCounted(false);
        if (wasHeld) {
            this.wakeLock.acquire();
        }
    }

    /**
     * Runs when the app's task is removed: drops the wake lock and opens DummyActivity, which
     * needs FLAG_ACTIVITY_NEW_TASK when started from a service.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        setWakeLockHeld(false);
        Intent intentDum = new Intent(this, DummyActivity.class);
        intentDum.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentDum);
    }

    private void createNotification() {
        Log.e("ImoLog", "Create Notification");
        Intent intentStop = new Intent(getApplicationContext(), AudioService.class);
        intentStop.setAction("ACTION_STOP");
        // The three PendingIntents share request code 0 but differ in action, so Android keeps
        // them as distinct intents.
        this.stopIntent = PendingIntent.getService(getApplicationContext(), 0, intentStop, 0);
        Intent intentPause = new Intent(getApplicationContext(), AudioService.class);
        intentPause.setAction("ACTION_PAUSE");
        this.pauseIntent = PendingIntent.getService(getApplicationContext(), 0, intentPause, 0);
        Intent intentResume = new Intent(getApplicationContext(), AudioService.class);
        intentResume.setAction("ACTION_RESUME");
        this.resumeIntent = PendingIntent.getService(getApplicationContext(), 0, intentResume, 0);
        this.remoteViews.setOnClickPendingIntent(R.id.player_notification_close, this.stopIntent);
        this.remoteViews.setOnClickPendingIntent(R.id.cmd_pause, this.pauseIntent);
        this.remoteViews.setOnClickPendingIntent(R.id.cmd_play, this.resumeIntent);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android 8.0 on; this id must match the one given to the builder
            // below. Creating a channel that already exists does not add a second one.
            NotificationChannel serviceChannel = new NotificationChannel("123456", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            serviceChannel.setDescription(getString(R.string.app_name));
            assert this.notificationManager != null;
            this.notificationManager.createNotificationChannel(serviceChannel);
        }
        NotificationCompat.Builder notifcBuilder = new NotificationCompat.Builder(getApplicationContext(), "123456");
        notifcBuilder.setWhen(System.currentTimeMillis());
        notifcBuilder.setSmallIcon(R.drawable.appicon);
        notifcBuilder.setContent(this.remoteViews);
        notifcBuilder.setContentIntent(pendingIntent);
        notifcBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notifcBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        notifcBuilder.setAutoCancel(false);
        notifcBuilder.setOngoing(true);
        notifcBuilder.setNumber(100);
        this.notification = notifcBuilder.build();
    }

    /**
     * Builds and promotes the notification only when none exists, so repeated starts post it once;
     * stopPlayback resets the field.
     */
    private void startForegroundNotification() {
        if (this.notification == null) {
            createNotification();
            Log.e("ImoLog", "Start ForceNotification");
            startForeground(1001, this.notification);
        }
    }
}
