/*
 * Checks, under Robolectric, how Utils turns strings into ints, flags and resource ids and how it
 * keeps int arrays in named files. Each assertion pins one input case, so a change to a parser's
 * fallback shows up here first.
 */
package cyleno.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsers the session data and settings go through. */
@RunWith(RobolectricTestRunner.class)
public class UtilsParsersTest {

    @Test
    public void parsesNumbersAndFlags() {
        // The fallback comes back for anything that is not a non-negative number: "-3", "x" and
        // null all give 1, while "7" parses as it is.
        assertEquals(7, Utils.parseIntOr("7", 1));
        assertEquals(1, Utils.parseIntOr("-3", 1));
        assertEquals(1, Utils.parseIntOr("x", 1));
        assertEquals(1, Utils.parseIntOr(null, 1));
        // A flag is true for "1" and for "01", and false for other numbers, for words and for
        // null.
        assertTrue(Utils.parseFlag("1"));
        assertTrue(Utils.parseFlag("01"));
        assertFalse(Utils.parseFlag("2"));
        assertFalse(Utils.parseFlag("yes"));
        assertFalse(Utils.parseFlag(null));
    }

    @Test
    public void resolvesResourceNamesAndNameLists() {
        // The two failures differ: a name that is not found gives 0, while an empty or null name
        // gives -1.
        assertEquals(R.raw.effect_rain, Utils.getResourceId("effect_rain", "raw"));
        assertEquals(0, Utils.getResourceId("nothing", "raw"));
        assertEquals(-1, Utils.getResourceId("", "raw"));
        assertEquals(-1, Utils.getResourceId(null, "raw"));
        // The list is split on ';' and names that resolve to 0 are dropped, with order kept; when
        // nothing resolves, even for an empty string, the result is null rather than an empty
        // array.
        assertArrayEquals(new int[] {R.raw.effect_birds, R.raw.effect_birds_alt},
                Utils.getResourceIds("effect_birds;nothing;effect_birds_alt", "raw"));
        assertNull(Utils.getResourceIds("nothing", "raw"));
        assertNull(Utils.getResourceIds("", "raw"));
    }

    @Test
    public void keepsIntArraysInFiles() {
        // A name with nothing saved under it reads back as null; after a save it reads back equal.
        assertNull(Utils.loadIntArray("settings"));
        Utils.saveIntArray(new int[] {1}, "settings");
        assertArrayEquals(new int[] {1}, Utils.loadIntArray("settings"));
    }
}
