/*
 * Exercises ChannelManager directly, with channels built from AudioPlayList items and no service
 * around them. The helper add turns an item into a channel, and channel reads the manager's
 * private channels map, which is keyed by raw resource id, so each channel's gain and volume can
 * be checked. One test runs the play, pause, start, remove, stop, play-once and release calls and
 * checks isAnyPlaying after each one. The other test checks that a gain change reaches only the
 * selected channel.
 */
package cyleno.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The channels AudioService plays a session through. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
    private final ChannelManager manager = new ChannelManager(RuntimeEnvironment.getApplication(), null);
    private final AudioPlayList list = new AudioPlayList();

    private void add(int itemId, int resourceId, float volume) {
        // Each item is added with true as its third argument and position 1 before it becomes a
        // channel; the gain read back later is the volume set here, for example 0.8 for rain.
        AudioPlayList.PlayItem item = list.addItem(itemId, resourceId, true);
        item.volume = volume;
        item.position = 1;
        manager.addChannel(item);
    }

    private AudioChannel channel(int resourceId) {
        // The map is private, so it is read by reflection; because its key is the resource id, a
        // second item with the same resource has no entry of its own.
        Map<Integer, AudioChannel> channels = ReflectionHelpers.getField(manager, "channels");
        return channels.get(resourceId);
    }

    private float gain(int resourceId) {
        return channel(resourceId).getGain();
    }

    @Test
    public void playsPausesAndRemovesChannelsByResource() {
        add(1, R.raw.effect_rain, 0.8f);
        add(2, R.raw.effect_waves, 0.6f);
        assertFalse(manager.isAnyPlaying());
        // Wind has no channel, so an action on it starts nothing.
        manager.applyChannelAction(R.raw.effect_wind, false, false);
        assertFalse(manager.isAnyPlaying());

        manager.applyChannelAction(R.raw.effect_rain, false, false);
        assertTrue(manager.isAnyPlaying());
        manager.pauseAll();
        assertFalse(manager.isAnyPlaying());
        manager.startAll(false);
        assertTrue(manager.isAnyPlaying());
        manager.removeChannel(R.raw.effect_rain);
        // Removing rain leaves waves playing, so the manager still reports that something plays.
        assertTrue(manager.isAnyPlaying());
        manager.stopAll();
        assertFalse(manager.isAnyPlaying());
        manager.playAllOnce();
        assertTrue(manager.isAnyPlaying());
        manager.releaseAll();
        assertFalse(manager.isAnyPlaying());
        // Once all channels are released, waves can no longer be selected.
        assertFalse(manager.selectChannel(R.raw.effect_waves));
    }

    @Test
    public void setsTheGainOfTheSelectedChannelOnlyAndKeepsTheFirstOfAResource() {
        add(1, R.raw.effect_rain, 0.8f);
        add(2, R.raw.effect_waves, 0.6f);
        // A second rain item at 0.1; the test expects rain to keep the gain of the first item,
        // 0.8.
        add(3, R.raw.effect_rain, 0.1f);
        assertEquals(0.8f, gain(R.raw.effect_rain), 0);
        // Before any master level is set, channels play at full level, not silently.
        assertEquals(1f, channel(R.raw.effect_rain).getVolume(), 0);

        // No channel is selected yet, so this gain goes nowhere and hasCurrent stays false.
        manager.setCurrentGain(0.2f);
        assertFalse(manager.hasCurrent());
        assertFalse(manager.selectChannel(R.raw.effect_wind));
        assertTrue(manager.selectChannel(R.raw.effect_waves));
        manager.setCurrentGain(0.2f);
        assertEquals(0.2f, gain(R.raw.effect_waves), 0);
        assertEquals(0.8f, gain(R.raw.effect_rain), 0);
        // Removing the selected channel also clears the selection.
        manager.removeChannel(R.raw.effect_waves);
        assertFalse(manager.hasCurrent());
    }
}
