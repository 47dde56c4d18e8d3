/*
 * Keeps AudioChannel objects keyed by resource id, built from playlist items by addChannel, and
 * passes start, stop, pause, fade and level calls on to them. The manager-wide gain becomes each
 * channel's volume and the item's volume becomes the channel gain, so the output is their product.
 * A selected current id lets one channel's gain change alone. After calls that start, stop, remove
 * or fade channels, anyPlaying is recomputed from the channels' own flags.
 */
package cyleno.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class ChannelManager {

    private IPlaybackListener listener;
    private HashMap<Integer, AudioChannel> channels = new HashMap<>();

    private boolean anyPlaying = false;
    /**
     * -1 means no channel is selected; selectChannel sets it and removeChannel resets it.
     */
    private int currentId = -1;
    private float gain = 1;
    private final Context context;
    public boolean enabled = true;

    public ChannelManager(Context context, IPlaybackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stops at the first channel whose flag is set; an empty map gives false.
     */
    private void updateAnyPlaying() {
        boolean isAnyPlaying = false;
        for (int id : channels.keySet()) {
            isAnyPlaying = channels.get(id).isPlaying();
            if (isAnyPlaying)
                break;
        }
        anyPlaying = isAnyPlaying;
    }

    /**
     * Does nothing when no channel is selected.
     */
    public void setCurrentGain(float gain) {
        if (hasCurrent()) {
            AudioChannel channel = channels.get(currentId);
            if (channel != null)
                channel.setGain(gain);
        }
    }

    /**
     * index is a resource id key, not a position; usePlayDelay honours the channel's startDelay,
     * while the other path starts at once.
     */
    public void applyChannelAction(int index, boolean usePlayDelay, boolean useMediaPlayer) {
        if (!channels.isEmpty()) {
            if (channels.containsKey(index)) {
                if (usePlayDelay)
                    channels.get(index).playWithDelay(useMediaPlayer);
                else
                    channels.get(index).setMediaPlayerMode(useMediaPlayer);
                updateAnyPlaying();
            }
        }
    }

    public void addChannel(AudioPlayList.PlayItem item) {
        // A duplicate resource id is ignored, and the first item's settings stay.
        if (!channels.containsKey(item.resourceId)) {
            AudioChannel channel = new AudioChannel(context, item.resourceId, listener);
            // The item volume becomes the channel gain, while the manager-wide gain becomes the
            // channel volume.
            channel.setGain(item.volume);
            channel.setVolume(gain);
            // position supplies restartDelay, the restart delay that is also the random
            // delay ceiling in ms.
            channel.restartDelay = item.position;
            channel.resourceIds = item.subItemIds;
            // Item fields are reused as channel settings: selected turns on the random gap,
            // repeatCount is its floor and playing turns on random resource order.
            channel.randomDelay = item.selected;
            channel.minDelay = item.repeatCount;
            channel.randomOrder = item.playing;
            channel.startDelay = item.startDelay;
            channels.put(item.resourceId, channel);
        }
    }

    public void setListener(IPlaybackListener handler) {
        this.listener = handler;
    }

    public void startAll(boolean useMediaPlayer) {
        Log.e("ImoLog", "Channel Size " + channels.size());
        for (int id : channels.keySet()) {
            channels.get(id).playWithDelay(useMediaPlayer);
        }
        updateAnyPlaying();
    }

    public boolean isAnyPlaying() {
        return anyPlaying;
    }

    public boolean selectChannel(int resId) {
        boolean result = false;
        if (channels.containsKey(resId)) {
            currentId = resId;
            result = true;
        }
        return result;
    }

    public void releaseAll() {
        // Channels are stopped before the map is cleared, so no pending handler tasks survive
        // them.
        stopAll();
        channels.clear();
    }

    public void setAllGain(float gain) {
        // Stored so that channels added later also start at this level.
        this.gain = gain;
        for (int id : channels.keySet()) {
            channels.get(id).setVolume(this.gain);
        }
    }

    public void removeChannel(int resId) {
        if (channels.containsKey(resId)) {
            if (currentId == resId)
                currentId = -1;
            channels.remove(resId).stop();
            updateAnyPlaying();
        }
    }

    public void fadeAllOut(int duration) {
        for (int id : channels.keySet()) {
            channels.get(id).fadeOut(duration);
        }
        // Fading leaves the playing flags unchanged, so this mostly keeps anyPlaying as it was.
        updateAnyPlaying();
    }

    public boolean hasCurrent() {
        return currentId != -1;
    }

    public void playAllOnce() {
        for (int id : channels.keySet()) {
            channels.get(id).playOnce();
        }
        updateAnyPlaying();
    }

    public void stopAll() {
        for (int id : channels.keySet()) {
            channels.get(id).stop();
        }
        updateAnyPlaying();
    }

    public void pauseAll() {
        for (int id : channels.keySet()) {
            channels.get(id).pause();
        }
        updateAnyPlaying();
    }
}
