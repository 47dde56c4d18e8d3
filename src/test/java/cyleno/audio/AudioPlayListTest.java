/*
 * Unit-tests AudioPlayList without Robolectric: adding items keyed by id, lookup by id and by
 * position, selection, removal, and a Java serialization round trip of the list.
 */
package cyleno.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The play list a session screen keeps and saves. */
public class AudioPlayListTest {

    @Test
    public void keepsTheFirstItemOfAnIdInInsertionOrder() {
        AudioPlayList list = new AudioPlayList();
        AudioPlayList.PlayItem seven = list.addItem(7, 70, true);
        list.addItem(3, 30, false);
        // A second add with a known id returns null and leaves the first item, with resource 70,
        // in place.
        assertNull(list.addItem(7, 71, false));
        // addItemWithVolume follows the same rule, so the later volume and repeat flag are
        // ignored.
        assertNull(list.addItemWithVolume(3, 31, true, 0.9f));
        list.addItemWithVolume(9, 90, true, 0.5f);

        assertEquals(3, list.size());
        assertSame(seven, list.getItem(7));
        assertEquals(70, seven.resourceId);
        assertFalse(list.getItem(3).repeat);
        // Positions follow insertion order: 7, 3, 9.
        assertEquals(3, list.getItemAt(1).itemId);
        assertEquals(0.5f, list.getItemAt(2).volume, 0);
        // A position outside 0 to size minus one gives null, not an exception.
        assertNull(list.getItemAt(3));
        assertNull(list.getItemAt(-1));
        assertNull(list.getItem(5));
    }

    @Test
    public void selectsOnlyListedItemsAndForgetsARemovedSelection() {
        AudioPlayList list = new AudioPlayList();
        list.addItem(7, 70, true);
        list.addItem(3, 30, false);
        assertFalse(list.hasSelection());
        assertNull(list.getCurrentItem());

        assertTrue(list.selectItem(3));
        // Selecting an id that is not listed returns false and leaves the selection on 3.
        assertFalse(list.selectItem(5));
        assertEquals(3, list.getCurrentItem().itemId);
        // Removing another item keeps the selection; removing the selected item clears it.
        list.removeItem(7);
        assertEquals(3, list.getCurrentItem().itemId);
        list.removeItem(3);
        assertFalse(list.hasSelection());
        assertEquals(0, list.size());
    }

    @Test
    public void comesBackFromItsSavedFormWithVolumesAndStates() throws Exception {
        AudioPlayList list = new AudioPlayList();
        list.addItemWithVolume(7, 70, true, 0.3f);
        list.addItem(3, 30, false);
        // The list is written through Java object streams and read back as a new object.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(list);
        }
        AudioPlayList saved = (AudioPlayList) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        // Volume, repeat flags and order all survive the round trip.
        assertEquals(0.3f, saved.getItem(7).volume, 0);
        assertTrue(saved.getItem(7).repeat);
        assertFalse(saved.getItem(3).repeat);
        assertEquals(3, saved.getItemAt(1).itemId);
    }
}
