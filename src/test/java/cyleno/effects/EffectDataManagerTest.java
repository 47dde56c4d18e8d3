/*
 * Checks EffectDataManager against the raw test resources. loadAll fills a session list and a list
 * of subitem lists with matching indexes, and findEffectById looks up the effects by their string
 * id. Calling loadAll twice checks that a reload replaces the lists rather than appending to them,
 * since both sizes stay at three. The second test reads an effect list file for its titles and its
 * name, and expects null for a resource that is not a list and for ids that name no resource.
 */
package cyleno.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Parsing of raw/elements, raw/sessions and an effect list. */
@RunWith(RobolectricTestRunner.class)
public class EffectDataManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadsSessionsWithTheirSubitemsAndEffectsAndReloadsWithoutDoubling() {
        EffectDataManager data = new EffectDataManager();
        data.loadAll(context);
        // The second load must leave three sessions and three subitem lists, not six.
        data.loadAll(context);

        assertEquals(3, data.getSessionList().size());
        assertEquals(3, data.getSessionSubItems().size());
        // Index 1 is the second session, whose id field is the string "2"; every field is kept as
        // a string.
        HashMap<String, String> ocean = data.getSessionList().get(1);
        assertEquals("2", ocean.get("id"));
        assertEquals("Ocean Night", ocean.get("title"));
        assertEquals("session_bg_ocean", ocean.get("background_id"));
        assertEquals("0", ocean.get("playone_active"));
        // The session's own fields do not take those of its subitems.
        assertNull(ocean.get("effect_id"));
        List<String> effectIds = new ArrayList<>();
        for (HashMap<String, String> subitem : data.getSessionSubItems().get(1)) {
            effectIds.add(subitem.get("effect_id"));
        }
        assertEquals(List.of("3", "4", "6"), effectIds);
        HashMap<String, String> chimes = data.getSessionSubItems().get(1).get(2);
        assertEquals("efflist_bells", chimes.get("effect_list_id"));
        assertEquals("1500", chimes.get("effect_startdelay"));
        // A subitem with no effect list gives an empty string rather than null.
        assertEquals("", data.getSessionSubItems().get(1).get(0).get("effect_list_id"));

        // The raid field keeps several names joined by semicolons as one string.
        assertEquals("effect_birds;effect_birds_alt", data.findEffectById("2").get("effect_raid"));
        assertEquals("Chimes", data.findEffectById("6").get("effect_name"));
        assertNull(data.findEffectById("99"));
    }

    @Test
    public void readsTheTitlesAndNameOfAnEffectList() {
        EffectDataManager data = new EffectDataManager();
        assertEquals(List.of(Map.of("title", "Bells", "effect_id", "5"), Map.of("title", "Chimes", "effect_id", "6")),
                data.parseEffectTitles(context, R.raw.efflist_bells));
        assertEquals("Bell sounds", data.readListName(context, R.raw.efflist_bells));
        // raw/elements exists but is not an effect list, so it has no name; ids 0 and -1 name no
        // resource and also give null.
        assertNull(data.readListName(context, R.raw.elements));
        assertNull(data.readListName(context, 0));
        assertNull(data.readListName(context, -1));
    }
}
