package com.core.imosys.data.realm;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.core.imosys.data.network.model.MixGroupModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules of the preset store: order, saving an id again, deleting, keeping across instances. */
@RunWith(RobolectricTestRunner.class)
public class MixRealmStoreTest {

    @Test
    public void savesInOrderReplacesSameIdAndDeletesOnlyStoredIds() {
        Context context = RuntimeEnvironment.getApplication();
        MixRealmStore store = new MixRealmStore(context);
        int[] changes = {0};
        store.getRealm().addChangeListener(realm -> changes[0]++);

        store.saveMix(new MixGroupModel(30, "c"));
        store.saveMix(new MixGroupModel(10, "a"));
        store.saveMix(new MixGroupModel(20, "b"));
        assertEquals(List.of("30 c", "10 a", "20 b"), shown(store.loadMixes()));

        // The same id again replaces that preset in its place.
        store.saveMix(new MixGroupModel(10, "a2"));
        assertEquals(List.of("30 c", "10 a2", "20 b"), shown(store.loadMixes()));
        assertEquals(4, changes[0]);

        // An id that is not stored changes nothing and tells no listener.
        store.deleteMix(99);
        assertEquals(4, changes[0]);
        store.deleteMix(30);
        assertEquals(5, changes[0]);

        // A new store over the same files folder (an app restart) reads the same list.
        assertEquals(List.of("10 a2", "20 b"), shown(new MixRealmStore(context).loadMixes()));
    }

    private static List<String> shown(ArrayList<MixGroupModel> mixes) {
        List<String> shown = new ArrayList<>();
        for (MixGroupModel mix : mixes) {
            shown.add(mix.id + " " + mix.name);
        }
        return shown;
    }
}
