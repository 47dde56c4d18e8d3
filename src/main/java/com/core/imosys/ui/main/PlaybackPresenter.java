/*
 * Drives the main sleep-sound screen: it keeps the list of selected sounds, mirrors it into an
 * AudioPlayList and into an AudioService, and turns the service's play state into button, alpha
 * and sound-count updates on the view. attachView must run first, since it sets the activity and
 * either starts and binds a fresh service or adopts the running AudioService.instance and rebuilds
 * the list from it. Adding a sound while the service is absent or in state 3 goes through
 * startPlayback, which starts the service and waits 500 ms for the binding. Removing the last
 * sound calls stopAllSounds, which stops, unbinds and forgets the service. It also fetches remote
 * config for ad timing and handles the rating prompt on back press.
 */
package com.core.imosys.ui.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import com.core.imosys.data.DataSource;
import com.core.imosys.data.network.model.MixGroupModel;
import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.ui.base.BaseActivity;
import com.core.imosys.ui.base.BasePresenter;
import com.core.imosys.util.AdPreferences;
import com.core.imosys.util.AppUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.omgapps.sleep.samppo.R;

import java.util.ArrayList;

import javax.inject.Inject;

import cyleno.audio.AudioPlayList;
import cyleno.audio.AudioService;
import cyleno.audio.IPlaybackListener;

public class PlaybackPresenter<V extends MainView> extends BasePresenter<V> implements MainPresenter<V>, IPlaybackListener {

    private ServiceConnection serviceConnection;
    /**
     * Set in onServiceConnected or taken from AudioService.instance, and nulled by stopAllSounds;
     * most methods check it for null because binding completes asynchronously.
     */
    private AudioService audioService;
    /**
     * Becomes true at the bindService call, not in the connection callback; it guards
     * unbindService so each bind is undone at most once.
     */
    private boolean isBound = false;
    /**
     * Sounds currently in the mix, kept in the same order as the service's mix items; its size
     * drives the sound count and the eight-sound check.
     */
    private ArrayList<MixItemModel> mixItems = new ArrayList<>();
    private BaseActivity activity;
    private AudioManager audioManager;
    /**
     * Per-sound play entries keyed by item id, holding the raw resource id and the volume rate;
     * filled again from mixItems by syncPlayList.
     */
    private AudioPlayList playList = new AudioPlayList();
    /**
     * The intent later passed to stopService; setTimerDuration reuses it and gives it a timer
     * action.
     */
    private Intent serviceIntent;
    private boolean isIdle = true;
    private FirebaseRemoteConfig remoteConfig;

    @Inject
    public PlaybackPresenter(DataSource dataManager, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, compositeDisposable);
    }

    @Override
    public void attachView(BaseActivity mvpView) {
        // The activity is kept for system services, intents and resource lookups in every later
        // call.
        activity = mvpView;

        audioManager = (AudioManager)
                activity.getSystemService(Context.AUDIO_SERVICE);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // A muted stream is raised to half its maximum with no flags, so sound is audible once
        // playback begins; for example, a maximum of 15 gives 7 by integer division.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume <= 0) {
            int maxAudio = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    maxAudio / 2, 0);
        }

        // With no running service, a new one is started and bound and the controls show idle
        // (state 3). Otherwise the running instance is adopted without binding, its mix items are
        // copied and re-added to the playlist, and its current state is shown.
        if (AudioService.instance == null) {
            serviceConnection = new AudioServiceConnection();
            startAudioService();
            onPlaybackStateChanged(3);
        } else {
            audioService = AudioService.instance;
            // Kept so that removing the last sound stops this service too.
            serviceIntent = new Intent(activity, AudioService.class);
            mixItems.clear();
            mixItems.addAll(audioService.getMixItems());
            Log.e("ImoLog", "Store Size: " + audioService.getMixItems().size());
            for (MixItemModel item : mixItems) {
                playList.addItemWithVolume(item.id, AppUtils.getRawId(activity, item.audio),
                        true, item.rate);
            }
            onPlaybackStateChanged(audioService.getPlayState());
            refreshMixList();
        }
        // Counts openings of the screen; onBackPressed resets the count when it shows the rate
        // dialog.
        getDataManager().incrementOpenCount();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void loadRemoteConfig(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // In developer mode cacheExpiration is 0, so each fetch retrieves values from the service.
        long cacheExpiration = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0 : 60 * 10;

        // The fetch is asynchronous. Only on success are the fetched values activated and
        // after_ads and interval_ads stored in AdPreferences, so a failed fetch leaves the stored
        // ad settings unchanged.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.d("Get Remote config", "Interval = " + remoteConfig.getLong("interval_ads") + " after = " + remoteConfig.getLong("after_ads"));
                remoteConfig.activateFetched();
                AdPreferences.setAdsShowAfter(context, remoteConfig.getLong("after_ads"));
                AdPreferences.setAdsInterval(context, remoteConfig.getLong("interval_ads"));
            }
        });
    }

    public void setMasterVolume(float value) {
        if (audioService != null) {
            audioService.setVolume(value);
        }
    }

    @Override
    public void play() {
        // Both controls do nothing when there is no service or the mix is empty. Afterwards they
        // read the state back from the service instead of assuming the call took effect.
        if (audioService != null && mixItems.size() > 0) {
            audioService.resumePlayback();
            onPlaybackStateChanged(audioService.getPlayState());
        }
    }

    @Override
    public void pause() {
        if (audioService != null && mixItems.size() > 0) {
            audioService.pausePlayback();
            onPlaybackStateChanged(audioService.getPlayState());
        }
    }

    /**
     * Maps the service's state codes to view updates: 1 shows playing, 2 shows paused, and 3
     * resets the controls to idle. Any other value changes nothing.
     */
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case 1:
                showPlayingState();
                break;
            case 2:
                showPausedState();
                break;
            case 3:
                resetPlayer();
                break;
        }
    }

    @Override
    public void onPlaybackEvent(int itemId, Activity activity) {}

    @Override
    public void setTimerDuration(long duration) {
        // A negative duration cancels the service's countdown and clears the timer display.
        // Otherwise the duration goes to the service as a timer start.
        if (duration < 0) {
            if (audioService != null) audioService.cancelTimer();
            getView().updateTimerDisplay(true, "");
        } else {
            getView().updateTimerDisplay(false, "");
            // This reuses the intent from startAudioService or attachView when there is one, so
            // stopService later has an intent to stop with.
            if (serviceIntent == null) serviceIntent = new Intent(activity, AudioService.class);
            // The action and the duration extra are set on the shared intent, so the intent later
            // passed to stopService carries them too.
            serviceIntent.setAction("ACTION_START_TIMER");
            serviceIntent.putExtra("EXTRA_DURATION", duration);
            activity.startService(serviceIntent);
        }
    }

    @Override
    public void openPlaylist() {
        getView().showSoundControlDialog(mixItems);
    }

    @Override
    public void onTimerClicked() {
        getView().showTimerDialog();
    }

    @Override
    public void showServicePlayState() {
        // Shows the service's play state; with no service connected the controls stay idle.
        if (audioService != null) onPlaybackStateChanged(audioService.getPlayState());

    }

    @Override
    public void onRateChoice(boolean exit, boolean dontAskAgain, boolean openStore) {
        // dontAskAgain marks the app as rated and openStore opens the store page. With exit, the
        // screen is also closed afterwards.
        if (dontAskAgain) {
            getDataManager().markDontAskAgain();
        }
        if (exit) {
            if (openStore) {
                getView().openStorePage("com.omgapps.sleep.samppo");
            }
            getView().closeScreen();
        } else {
            if (openStore) {
                getView().openStorePage("com.omgapps.sleep.samppo");
            }
        }
    }

    @Override
    public boolean toggleMixItem(MixItemModel item) {
        // A selected item is removed and reported as handled. An unselected one is added, and that
        // returns false when eight sounds are already in the mix.
        if (item.selected) {
            removeMixItem(item);
            return true;
        } else {
            return addMixItem(item);
        }
    }

    // Set the percentage of any sound changes
    @Override
    public void updateMixItemVolume(MixItemModel item) {
        // Find the index of the item in the mix list by its ID
        int id = item.id;
        int itemIndex = -1;

        for (int i = 0; i < mixItems.size(); i++) {
            if (id == mixItems.get(i).id) {
                itemIndex = i;
                break;
            }
        }

        // Apply the new volume to the item and the audio service
        if (itemIndex >= 0) {
            // The percent becomes a rate, for example 40 gives 0.4. The service's mix item at the
            // same index gets the raw percent, while the playlist entry and the live channel get
            // the rate. An id that is not in the mix changes nothing.
            float rate = item.percent / 100f;
            mixItems.get(itemIndex).percent = item.percent;
            mixItems.get(itemIndex).rate = rate;
            audioService.setMixItemVolume(itemIndex, item.percent);
            playList.getItem(item.id).volume = rate;
            setChannelVolume(AppUtils.getRawId(activity, item.audio), rate);
        }
    }

    // Replace the current sounds with the sounds of a mix group
    @Override
    public void setMixModel(MixGroupModel m) {
        // Every current sound is flagged selected and then removed through a copy of the list,
        // because removeMixItem shrinks mixItems during the loop. Removing the last one runs
        // stopAllSounds.
        for (int i = 0; i < mixItems.size(); i++) {
            mixItems.get(i).selected = true;
        }

        ArrayList<MixItemModel> toDeleteList = new ArrayList<>();
        toDeleteList.addAll(mixItems);

        for (MixItemModel mx : toDeleteList) {
            removeMixItem(mx);
        }

        // After 200 ms the group's sounds are added together and marked selected in the view. When
        // the old mix had sounds, the service has been torn down by then, so addMixItems takes the
        // resumeOrStart path and starts a fresh service.
        new Handler().postDelayed(() -> {
            addMixItems(m.items);
            for (MixItemModel item : m.items) {
                getView().markSoundSelected(item);
            }
        }, 200);

    }

    @Override
    public void onBackPressed() {
        // The rate dialog appears only when the user has not opted out and the data source says it
        // is due; showing it resets the open count. Otherwise back goes to the double-press exit.
        if (!getDataManager().isDontAskAgain() && getDataManager().shouldShowRating()) {
            getDataManager().resetOpenCount();
            getView().showRateDialog();
        } else {
            getView().exitOnDoubleBack();
        }
    }

    /**
     * Idle look: play is shown at half alpha, pause is hidden, the timer is dimmed, cleared and
     * disabled, and the count is zero.
     */
    public void resetPlayer() {
        getView().setPlayVisibility(View.VISIBLE);
        getView().setPauseVisibility(View.GONE);
        getView().setPlayAlpha(0.5f);
        getView().setTimerAlpha(0.5f);
        getView().updateTimerDisplay(true, "");
        getView().setTimerEnabled(false);
        getView().setSoundCount(0);

        isIdle = true;
    }

    /**
     * The intent is kept for stopService. Starting the service as well as binding it keeps it
     * running after this presenter unbinds.
     */
    public void startAudioService() {
        Log.e("ImoLog", "Start Service");
        bindAudioService();
        serviceIntent = new Intent(activity, AudioService.class);
        activity.startService(serviceIntent);
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; the service object only arrives later, in
     * onServiceConnected.
     */
    public void bindAudioService() {
        activity.bindService(new Intent(activity, AudioService.class), serviceConnection,
                Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
        isBound = true;
    }

    @Override
    public void stopAllSounds() {
        if (audioService != null) {
            Log.e("ImoLog", "Stop Sound");
            // An exception while stopping a channel is logged and the teardown continues, so the
            // presenter still ends with no service and an empty mix.
            try {
                for (MixItemModel item : mixItems) {
                    stopChannel(item.audio, item);
                }
            } catch (Exception e) {
                Log.e("ImoLog", e.getMessage());
            }

            mixItems.clear();
            playList.clear();
            // Stopping, unbinding and nulling the service and the connection means the next added
            // sound goes through startPlayback's start-and-bind branch.
            stopService();
            unbindAudioService();
            audioService = null;
            serviceConnection = null;
            onPlaybackStateChanged(3);
            getView().reloadSoundPages();
        }

    }

    public void stopService() {
        // Needs the intent from startAudioService, attachView or setTimerDuration; without one
        // nothing is stopped.
        if (activity != null && serviceIntent != null) {
            activity.stopService(serviceIntent);
        }
    }

    public void unbindAudioService() {
        // When the service was adopted from AudioService.instance, no bind was made, so isBound
        // stays false and this does nothing.
        if (isBound) {
            activity.unbindService(serviceConnection);
            isBound = false;
        }
    }

    /**
     * Receives the binder from bindService, takes the service from it and registers this presenter
     * as its playback listener. A disconnect tears everything down, as if the last sound had been
     * removed.
     */
    class AudioServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            audioService = ((AudioService.ServiceBinder) service).getService();
            ((AudioService.ServiceBinder) service).addPlaybackListener(PlaybackPresenter.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            stopAllSounds();
            serviceConnection = null;
        }
    }

    /**
     * The gain is applied only when the channel for that raw resource id can be selected; a
     * non-positive id is skipped.
     */
    private void setChannelVolume(int channelId, float rate) {
        if (audioService != null && channelId > 0 && audioService.selectChannel(channelId)) {
            audioService.setCurrentGain(rate);
        }
    }

    /**
     * Removes both the playing channel, keyed by raw resource id, and the service's copy of the
     * mix item, so a later attachView that adopts the service does not restore the sound.
     */
    private void stopChannel(String audio, MixItemModel item) {
        if (audioService != null) {
            int id = AppUtils.getRawId(activity, audio);
            audioService.removeChannel(id);
            audioService.removeMixItem(item);
        }
    }

    /**
     * The eight-sound check uses the size before the whole list is added. A service that exists
     * and is not in state 3 gets each new item started at once. Otherwise the items wait in
     * mixItems for startPlayback, which registers the whole mix.
     */
    private boolean addMixItems(final ArrayList<MixItemModel> items) {
        if (mixItems.size() < 8) {
            mixItems.addAll(items);
        } else {
            return false;
        }
        getView().setSoundCount(mixItems.size());
        if (audioService != null && audioService.getPlayState() != 3) {
            for (MixItemModel item : items) {
                startMixItem(item);
            }
        } else {
            isIdle = false;
            resumeOrStart();
        }
        return true;
    }

    /**
     * Same flow for one sound. For example, with 7 sounds the add succeeds and the count becomes
     * 8, and the next add returns false.
     */
    private boolean addMixItem(MixItemModel item) {
        if (mixItems.size() < 8) {
            mixItems.add(item);
        } else {
            return false;
        }
        getView().setSoundCount(mixItems.size());

        if (audioService != null && audioService.getPlayState() != 3) {
            Log.e("ImoLog", "Add Channel " + item.name);
            startMixItem(item);
        } else {
            isIdle = false;
            resumeOrStart();
        }
        return true;
    }

    /**
     * The item is matched by id. An unknown item is a no-op. Removing the last sound tears the
     * service down through stopAllSounds.
     */
    private void removeMixItem(MixItemModel item) {
        int id = item.id;
        int itemIndex = -1;

        for (int i = 0; i < mixItems.size(); i++) {
            if (id == mixItems.get(i).id) {
                itemIndex = i;
                break;
            }
        }

        if (itemIndex >= 0) {
            // Remove item from the mix list
            mixItems.remove(itemIndex);
            // Remove item from PlayList
            playList.removeItem(item.id);
            // Stop channel
            stopChannel(item.audio, item);

            //Update main screen Sound Count
            getView().setSoundCount(mixItems.size());

            if (mixItems.size() == 0) {
                stopAllSounds();
            }
        }

    }

    /**
     * Adds the playlist entry at the item's rate, registers it and the model with the service,
     * then starts its channel.
     */
    private void startMixItem(MixItemModel item) {
        if (audioService != null) {
            AudioPlayList.PlayItem playItem = playList.addItemWithVolume(item.id,
                    AppUtils.getRawId(activity, item.audio), true, item.rate);
            prepareItem(playItem, item);

            playItem(playItem);
        }
    }

    private void playItem(AudioPlayList.PlayItem item) {
        if (audioService != null) {
            audioService.startChannel(item.resourceId, false, true);
        }
    }

    /**
     * Each entry is set to position 1, no start delay and a repeat count of 0 before the service
     * receives it.
     */
    private void prepareItem(AudioPlayList.PlayItem item, MixItemModel model) {
        if (audioService != null) {
            item.position = 1;
            item.startDelay = 0;
            item.repeatCount = 0;

            audioService.addPlayItem(item);
            audioService.addMixItem(model);
        }
    }

    private void refreshMixList() {
        // The list reaches the view after 1000 ms, if the screen has not been left by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) getView().updateSounds(mixItems);
            }
        }, 1000);
    }

    /**
     * Only swaps the buttons; alpha, timer and count keep their playing values.
     */
    private void showPausedState() {
        getView().setPlayVisibility(View.VISIBLE);
        getView().setPauseVisibility(View.GONE);
    }

    /**
     * Full alpha, pause button shown, timer enabled and the current number of sounds.
     */
    private void showPlayingState() {
        getView().setPlayAlpha(1.0f);
        getView().setTimerAlpha(1.0f);

        getView().setPlayVisibility(View.GONE);
        getView().setPauseVisibility(View.VISIBLE);
        getView().setTimerEnabled(true);
        getView().setSoundCount(mixItems.size());
    }

    public void resumeOrStart() {
        startPlayback();
    }

    /**
     * A connected service gets master volume 1 and the whole mix registered again, and it is
     * started only from state 3, so a service in any other state keeps that state. With no
     * service, a new one is started and bound. After 500 ms the same steps run if the connection
     * has arrived by then; if it has not, the runnable does nothing.
     */
    private void startPlayback() {
        Log.e("ImoLog", "startPlayBack");
        if (audioService != null) {
            Log.e("ImoLog", "startPlayBack with ! NULL");
            resetVolumeAndSync();
            if (audioService.getPlayState() == 3) {
                audioService.startPlayback(true);
            }
            onPlaybackStateChanged(audioService.getPlayState());
        } else {
            Log.e("ImoLog", "startPlayBack with == NULL");
            serviceConnection = new AudioServiceConnection();
            startAudioService();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (audioService != null) {
                        resetVolumeAndSync();
                        audioService.startPlayback(true);
                        onPlaybackStateChanged(audioService.getPlayState());
                    }
                }
            }, 500);
        }
    }

    public void resetVolumeAndSync() {
        setMasterVolume(1f);
        syncPlayList();
    }

    /**
     * First adds every mix item to the playlist, then pairs the i-th playlist entry with the i-th
     * mix item, so both lists must hold the same items in the same order.
     */
    private void syncPlayList() {
        for (MixItemModel item : mixItems) {
            playList.addItemWithVolume(item.id, AppUtils.getRawId(activity, item.audio),
                    true, item.rate);
        }
        for (int i = 0; i < playList.size(); i++) {
            AudioPlayList.PlayItem item = playList.getItemAt(i);
            if (item != null) {
                item.position = 1;
                item.startDelay = 0;
                item.repeatCount = 0;

                prepareItem(item, mixItems.get(i));
            }
        }
    }



}
