/*
 * Drives the presets page through AppHost as a user would: sounds are tapped on the first sound
 * page to build a mix, the save button opens a name dialog, and the saved preset is checked both
 * in the list on screen and in MixRealmStore. The first test is one long sequence whose steps
 * depend on each other, since the preset saved early must outlive a relaunch, bring its sounds
 * back into AudioService and then be deleted. The second test detaches and reattaches the page's
 * fragment and checks that it still lists the stored preset while its Realm holds exactly one
 * listener. The helpers read only rows that are laid out, not adapter items.
 */
package com.core.imosys.ui.preset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.core.imosys.data.network.model.MixGroupModel;
import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.data.realm.MixRealmStore;
import com.core.imosys.ui.main.MainActivity;
import com.core.imosys.ui.splash.SplashActivity;
import com.core.imosys.util.AppUtils;
import com.omgapps.sleep.samppo.AppHost;
import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cyleno.audio.AudioService;
import io.realm.Realm;

/** The presets page of the main screen: save, keep across a restart, select and delete. */
@RunWith(RobolectricTestRunner.class)
public class PresetJobsTest {

    @Test
    public void presetIsSavedKeptSelectedAndDeleted() {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        // Three seconds of looper time let the splash screen hand over to the main screen; run
        // returns whatever activity is on top at that point.
        Activity main = host.run(3000);

        // An empty mix asks for sounds instead of a name.
        main.findViewById(R.id.save_as_mix).performClick();
        // run(0) skips the timed loop and only idles the looper once, which is enough for the
        // toast posted by the click to be read.
        host.run(0);
        assertEquals(main.getString(R.string.please_choice_mix), ShadowToast.getTextOfLatestToast());

        // Tapping the first two rows of the sound page adds them to the mix; their ids, in order,
        // are what the preset must bring back later.
        tapSound(host, main, 0);
        tapSound(host, main, 1);
        List<Integer> saved = ids(AudioService.instance.getMixItems());
        assertEquals(2, saved.size());

        main.findViewById(R.id.save_as_mix).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        host.run(0);
        EditText name = dialog.findViewById(R.id.edt_name);
        name.setText("");
        dialog.findViewById(R.id.cmd_save).performClick();
        host.run(0);
        assertEquals(main.getString(R.string.correct_mix_name), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts means the next assertion needs a new toast; without the reset, the
        // first refusal would satisfy it.
        ShadowToast.reset();
        // A 31-character name is refused with the same toast as the empty one.
        name.setText("1234567890123456789012345678901");
        dialog.findViewById(R.id.cmd_save).performClick();
        host.run(0);
        assertEquals(main.getString(R.string.correct_mix_name), ShadowToast.getTextOfLatestToast());
        // Neither refused name reached the store.
        assertEquals(0, new MixRealmStore(main).loadMixes().size());
        name.setText("Rain");
        dialog.findViewById(R.id.cmd_save).performClick();
        host.run(0);
        // A valid name closes the dialog, and the list shows that single preset.
        assertFalse(dialog.isShowing());
        assertEquals(List.of("Rain"), titles(main));

        // Closed and started again, the main screen still lists the preset.
        main.finish();
        // Finishing the old main screen before relaunching makes AppHost destroy it, so the titles
        // below are read from a newly built screen.
        host.launch(SplashActivity.class);
        main = host.run(3000);
        assertTrue(main instanceof MainActivity);
        assertEquals(List.of("Rain"), titles(main));

        // Another sound plays; tapping the preset brings back its sounds.
        tapSound(host, main, 2);
        // The third sound is not in the preset; it is kept so the test can check later that
        // applying the preset drops its channel.
        MixItemModel other = AudioService.instance.getMixItems().get(2);
        RecyclerView list = presetList(main);
        list.getChildAt(0).findViewById(R.id.item_root).performClick();
        // A tap before the changed list is laid out again finds no row and is dropped.
        list.getChildAt(0).findViewById(R.id.cmd_delete).performClick();
        // A second of looper time lets the restored mix start and the list redraw before its row
        // is read again.
        host.run(1000);
        // The selected row's background is the green round drawable, read from the list after it
        // is laid out again.
        assertEquals(R.drawable.bg_item_mix_round_green, shadowOf(
                presetList(main).getChildAt(0).findViewById(R.id.item_root).getBackground())
                .getCreatedFromResId());
        // The mix now holds exactly the two saved ids, in order, and the third sound is gone.
        assertEquals(saved, ids(AudioService.instance.getMixItems()));
        // After the preset is applied, playback is in state 1 and playing.
        assertEquals(1, AudioService.instance.getPlayState());
        assertTrue(AudioService.instance.isPlaying());
        // selectChannel finds a channel by raw resource id for each restored sound, but none for
        // the dropped third sound.
        for (MixItemModel item : AudioService.instance.getMixItems()) {
            assertTrue(AudioService.instance.selectChannel(AppUtils.getRawId(main, item.audio)));
        }
        assertFalse(AudioService.instance.selectChannel(AppUtils.getRawId(main, other.audio)));

        // With the list laid out again, the delete tap reaches the row and removes the preset from
        // both the screen and the store.
        presetList(main).getChildAt(0).findViewById(R.id.cmd_delete).performClick();
        host.run(0);
        assertEquals(List.of(), titles(main));
        assertEquals(0, new MixRealmStore(main).loadMixes().size());
    }

    @Test
    public void presetPageMadeAgainListsThePresetsAndOnlyItHearsTheStore() {
        AppHost host = new AppHost();
        // Saving to the store before launch means the page shows the preset from its very first
        // build.
        new MixRealmStore(host.app).saveMix(new MixGroupModel(1, "Rain"));
        host.launch(SplashActivity.class);
        MainActivity main = (MainActivity) host.run(3000);
        FragmentManager fragments = main.getSupportFragmentManager();
        // The pager adapter tags its fragments with android:switcher:, the pager id and the item
        // id, so this finds the presets page at item 4.
        PresetFragment page = (PresetFragment) fragments.findFragmentByTag(
                "android:switcher:" + R.id.viewpaper + ":4");
        // commitNow runs the detach and the attach at once, so the page's view is torn down and
        // rebuilt before the looper runs.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        host.run(100);
        assertEquals(List.of("Rain"), titles(main));
        // Reflection reads the Realm's private listeners list; a count of one means the rebuilt
        // view did not add a second listener next to the first.
        Realm realm = ((PresetPresenterImpl<?>) page.presenter).getDataManager().getRealm();
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(realm, "listeners")).size());
    }

    /**
     * The pager's first child holds the first sound page; the row at the given index is tapped on
     * its image, and a second of looper time passes for playback to start.
     */
    private static void tapSound(AppHost host, Activity main, int index) {
        RecyclerView sounds = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.viewpaper)).getChildAt(0))
                .findViewById(R.id.recycleView);
        sounds.getChildAt(index).findViewById(R.id.root_image).performClick();
        host.run(1000);
    }

    private static RecyclerView presetList(Activity main) {
        // Several pages use the id recycleView, so the search starts from the save button's parent
        // to reach the presets page's list rather than a sound page's list.
        return (RecyclerView) ((View) main.findViewById(R.id.save_as_mix).getParent())
                .findViewById(R.id.recycleView);
    }

    private static List<String> titles(Activity main) {
        RecyclerView list = presetList(main);
        List<String> shown = new ArrayList<>();
        // Only rows that are laid out are read, so the titles reflect what is on screen, not what
        // the adapter holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.preset_title)).getText().toString());
        }
        return shown;
    }

    private static List<Integer> ids(List<MixItemModel> items) {
        List<Integer> ids = new ArrayList<>();
        for (MixItemModel item : items) {
            ids.add(item.id);
        }
        return ids;
    }
}
