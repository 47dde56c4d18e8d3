/*
 * Keeps an ordered, serializable set of playback entries keyed by item id, plus at most one
 * selected id. Entries are added once per id, found by id or by insertion position, and removed.
 * Selecting, removing and clearing keep currentId either -1 or a key still in the map, so
 * getCurrentItem returns the stored entry whenever hasSelection is true.
 */
package cyleno.audio;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint({"UseSparseArrays"})
public class AudioPlayList implements Serializable {
    private static final long serialVersionUID = -8165477928027840945L;
    private int currentId = -1;
    // LinkedHashMap keeps insertion order, which getItemAt uses to turn a position into an entry.
    private LinkedHashMap<Integer, PlayItem> items = new LinkedHashMap();

    // Non-static inner class, so each PlayItem holds a reference to its enclosing playlist, and
    // serializing one item also serializes that playlist.
    public class PlayItem implements Serializable {
        private static final long serialVersionUID = 9078071118587276933L;
        public boolean selected = false;
        public boolean playing = false;
        public boolean repeat = false;
        public int position = 0;
        public int itemId = -1;
        public String title = "";
        public int resourceId = -1;
        public int groupId = -1;
        public String name = "";
        public int[] subItemIds = null;
        public int repeatCount = 0;
        public float volume = 0.0f;
        public int startDelay = 0;
        public Object tag = null;
    }

    // Returns null and leaves the stored entry untouched when the id is already present. Otherwise
    // returns the new entry so the caller can set its other fields.
    public PlayItem addItem(int itemId, int resourceId, boolean repeat) {
        PlayItem retVal = null;
        if (!this.items.containsKey(Integer.valueOf(itemId))) {
            PlayItem item = new PlayItem();
            item.resourceId = resourceId;
            item.itemId = itemId;
            item.repeat = repeat;
            this.items.put(Integer.valueOf(itemId), item);
            retVal = item;
        }
        return retVal;
    }

    // Same as addItem but also sets volume; a duplicate id again yields null and keeps the stored
    // volume.
    public PlayItem addItemWithVolume(int itemId, int resourceId, boolean repeat, float volume) {
        PlayItem retVal = null;
        if (!this.items.containsKey(Integer.valueOf(itemId))) {
            PlayItem item = new PlayItem();
            item.resourceId = resourceId;
            item.itemId = itemId;
            item.repeat = repeat;
            item.volume = volume;
            this.items.put(Integer.valueOf(itemId), item);
            retVal = item;
        }
        return retVal;
    }

    public void clear() {
        this.currentId = -1;
        this.items.clear();
    }

    public boolean selectItem(int itemId) {
        boolean retVal = false;
        if (this.items.containsKey(Integer.valueOf(itemId))) {
            this.currentId = itemId;
            retVal = true;
        }
        return retVal;
    }

    public void removeItem(int itemId) {
        if (this.items.containsKey(Integer.valueOf(itemId))) {
            // Clears the selection first, so currentId never names an entry that is gone.
            if (this.currentId == itemId) {
                this.currentId = -1;
            }
            this.items.remove(Integer.valueOf(itemId));
        }
    }

    public boolean hasSelection() {
        return this.currentId != -1;
    }

    public PlayItem getCurrentItem() {
        if (hasSelection()) {
            return this.items.get(Integer.valueOf(this.currentId));
        }
        return null;
    }

    public PlayItem getItem(int itemId) {
        PlayItem item = this.items.get(Integer.valueOf(itemId));
        return item != null ? item : null;
    }

    public int size() {
        return this.items.size();
    }

    // Walks entries in insertion order, counting until position is reached. After adding ids 7, 3
    // and 9, getItemAt(1) returns the entry for 3. A negative or too large position returns null.
    public PlayItem getItemAt(int position) {
        PlayItem retVal = null;
        int i = 0;
        for (Map.Entry<Integer, PlayItem> e : this.items.entrySet()) {
            if (i != position) {
                i++;
            } else {
                retVal = e.getValue();
                break;
            }
        }
        return retVal;
    }
}
