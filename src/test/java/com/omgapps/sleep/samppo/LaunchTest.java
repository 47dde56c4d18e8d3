/*
 * Starts the app from each launcher activity through AppHost and checks the first screen it
 * settles on against the app's own data. The main screen's first sound page is checked against its
 * JSON asset, and the session screen's rows against App's session list. pageTitled finds a pager
 * page by its shown title.
 */
package com.omgapps.sleep.samppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.imosys.ui.main.MainActivity;
import com.core.imosys.ui.splash.SplashActivity;
import com.core.imosys.util.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cyleno.ui.LoadingScreen;
import cyleno.ui.SelectActivity;

/** Each launcher icon of the app leads to its first working screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensMainScreenWithFirstSoundPage() throws Exception {
        AppHost host = new AppHost();
        host.launch(SplashActivity.class);
        Activity main = host.runUntil(MainActivity.class);
        assertTrue(main instanceof MainActivity);

        String title = main.getResources().getStringArray(R.array.page_title)[0];
        String file = main.getResources().getStringArray(R.array.page_file)[0];
        // The expected count is the length of the data array in the page's JSON asset.
        int sounds = new JSONObject(AppUtils.readAsset(main, file)).getJSONArray("data").length();
        // The page is found by its title, so the check does not rely on the order of the pager's
        // children.
        View page = pageTitled(main.findViewById(R.id.viewpaper), title);
        RecyclerView list = page.findViewById(R.id.recycleView);
        assertEquals(sounds, list.getAdapter().getItemCount());
        // Both the adapter count and the laid-out rows must match, so every sound in the file is a
        // row on screen.
        assertEquals(sounds, list.getChildCount());
    }

    @Test
    public void loadingScreenOpensSessionList() {
        AppHost host = new AppHost();
        host.launch(LoadingScreen.class);
        Activity select = host.runUntil(SelectActivity.class);
        assertTrue(select instanceof SelectActivity);

        RecyclerView list = select.findViewById(R.id.list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        List<String> sessions = new ArrayList<>();
        for (java.util.HashMap<String, String> session
                : cyleno.ui.App.getInstance().effectData.getSessionList()) {
            sessions.add(session.get("title"));
        }
        // With at least two sessions, the equality below also checks their order.
        assertTrue(sessions.size() > 1);
        // The rows shown on screen, in order, equal the session titles.
        assertEquals(sessions, shown);
    }

    /** The page of the pager whose title reads the given text. */
    public static View pageTitled(ViewGroup pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages with no page_title view are skipped, and contentEquals compares the
            // CharSequence text without converting it to a String.
            TextView pageTitle = page.findViewById(R.id.page_title);
            if (pageTitle != null && title.contentEquals(pageTitle.getText())) {
                return page;
            }
        }
        // An AssertionError fails the calling test with the missing title in its message.
        throw new AssertionError("no page titled " + title);
    }
}
