/*
 * Runs the session list's menu the way a user would, inside AppHost. startSessionList launches
 * LoadingScreen and runs until SelectActivity is on top. tapRow opens the menu dialog, clicks the
 * row with the given title and returns the dialog that row opened. Each test then checks one
 * outcome: the dialog it opens, the intent started through the host application's shadow, or a
 * saved setting. The last test swaps the raw menu file through MenuFileActivity to check how its
 * lines map to rows.
 */
package cyleno.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.omgapps.sleep.samppo.AppHost;
import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The menu of the session list, its dialogs and the our-apps button, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    private AppHost host;
    private Activity select;

    /** Starts the Meditation launcher icon; its loading task waits 1.5 s of real time. */
    static Activity startSessionList(AppHost host) {
        // Also used by AppRaterJobsTest; the host runs until a SelectActivity is on top, and the
        // assertion catches a stop on any other activity.
        host.launch(LoadingScreen.class);
        Activity top = host.runUntil(SelectActivity.class);
        assertTrue(top instanceof SelectActivity);
        return top;
    }

    private void start() {
        host = new AppHost();
        select = startSessionList(host);
    }

    /** Taps the menu button, then the row of that title; the menu closes. Returns the top dialog. */
    private Dialog tapRow(String title) {
        select.findViewById(R.id.menuBtn).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView list = menu.findViewById(R.id.menuList);
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is a map whose title key holds the shown text; the first match is clicked.
            if (title.equals(((Map<?, ?>) list.getItemAtPosition(i)).get("title"))) {
                list.performItemClick(null, i, i);
                // The menu is closed here, so the latest dialog read next is the one the row
                // opened, or still the menu if the row opened none.
                assertFalse(menu.isShowing());
                return ShadowDialog.getLatestDialog();
            }
        }
        // A title that is not in the menu fails the test here instead of returning the wrong
        // dialog.
        throw new AssertionError("no menu row " + title);
    }

    private Intent started() {
        // Each call takes the next started intent from the shadow's queue, so two calls in a row
        // see two different intents, or null when none is left.
        return shadowOf(host.app).getNextStartedActivity();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String html(int raw) {
        // The raw file is parsed as HTML and flattened to plain text, the same form the dialog's
        // text view holds.
        return Html.fromHtml(Utils.readRawText(select, raw)).toString();
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add((String) ((Map<?, ?>) list.getItemAtPosition(i)).get("title"));
        }
        return titles;
    }

    @Test
    public void menuShowsRowsOfRawMenuAndEachRowDoesItsAction() {
        start();
        select.findViewById(R.id.menuBtn).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.menuList);
        // The nine rows follow the lines of raw/menu in order.
        assertEquals(Arrays.asList("Our apps", "What's new", "Rate & Review", "Share with friends",
                "Leave your feedback", "Remove ads", "How to use", "About", "Settings"), titles(list));
        Set<Integer> icons = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            ImageView icon = list.getAdapter().getView(i, null, list).findViewById(R.id.menuImg);
            icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Each row has its own icon, and no row falls back to no_image.
        assertEquals(list.getCount(), icons.size());
        assertFalse(icons.contains(R.drawable.no_image));
        // Closes this menu so that tapRow opens a fresh one.
        ShadowDialog.getLatestDialog().dismiss();

        assertTrue(tapRow("Our apps") instanceof OurAppsDialog);
        ImageView ourApps = select.findViewById(R.id.ourappsBtn);
        // The our-apps button on the list shows the ourappsw image.
        assertEquals(R.drawable.ourappsw, shadowOf(ourApps.getDrawable()).getCreatedFromResId());
        assertEquals(html(R.raw.changelog), text(tapRow("What's new"), R.id.newsText));
        assertEquals(html(R.raw.howtouse), text(tapRow("How to use"), R.id.helpText1));
        Dialog about = tapRow("About");
        TextView info = about.findViewById(R.id.infoText);
        assertTrue(info.getText().toString().startsWith(select.getString(R.string.app_name)));
        assertTrue(info.getText().toString().contains("Version 1.0"));
        // The info text carries a link; only the first URL span is checked.
        assertEquals("http://www.sleepapps.example/privacypolicy.html", info.getUrls()[0].getURL());
        assertEquals(html(R.raw.legal), text(about, R.id.legalText));

        String store = "market://details?id=" + select.getPackageName();
        tapRow("Rate & Review");
        assertEquals(store, started().getDataString());
        tapRow("Share with friends");
        Intent share = started();
        // Share goes through a chooser, and the text of the wrapped intent ends with this
        // package's store details path.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=" + select.getPackageName()));
        tapRow("Leave your feedback");
        // Feedback is also wrapped in a chooser; the inner mail intent's body holds the app
        // version and device build lines, separated by CRLF.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Application version: 1.0\r\nDevice Build: "));
    }

    @Test
    public void removeAdsPurchaseIsRefusedWithoutStoreAndAppStaysUnpaid() {
        start();
        Dialog premium = tapRow("Remove ads");
        assertTrue(premium instanceof PremiumDialog);
        premium.findViewById(R.id.okBtn_howto).performClick();
        assertFalse(premium.isShowing());
        // No billing service is available in the test, so the purchase ends with this toast and no
        // activity starts.
        assertEquals("In-app billing service is unavailable, please upgrade Google Play Store to version >= 3.9.16",
                ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // One more second of run time, after which the paid flag is still false.
        host.run(1000);
        assertFalse(App.flag);
    }

    @Test
    public void settingsSavesPlayerChoiceAndAppliesIt() {
        start();
        assertFalse(App.getInstance().useMediaPlayer);
        Dialog settings = tapRow("Settings");
        CheckBox player = settings.findViewById(R.id.ds_checkAudioPlayer);
        assertFalse(player.isChecked());
        player.performClick();
        settings.findViewById(R.id.ds_okBtn).performClick();
        assertFalse(settings.isShowing());
        // The choice is saved as the int array under "settings", with 1 for the checked player
        // box, and applied to App at once.
        assertArrayEquals(new int[]{1}, Utils.loadIntArray("settings"));
        assertTrue(App.getInstance().useMediaPlayer);
        // Reopening Settings shows the saved choice.
        assertTrue(((CheckBox) tapRow("Settings").findViewById(R.id.ds_checkAudioPlayer)).isChecked());
    }

    @Test
    public void ourAppsButtonOpensStorePageOfPromotedApp() {
        start();
        select.findViewById(R.id.ourappsBtn).performClick();
        Dialog ours = ShadowDialog.getLatestDialog();
        assertTrue(ours instanceof OurAppsDialog);
        // The promo image and the download button open the same store page; OK only closes the
        // dialog.
        ours.findViewById(R.id.imagePromo).performClick();
        assertEquals("market://details?id=com.example.promo", started().getDataString());
        ours.findViewById(R.id.buttonDownload).performClick();
        assertEquals("market://details?id=com.example.promo", started().getDataString());
        ours.findViewById(R.id.okBtn_ourapps).performClick();
        assertFalse(ours.isShowing());
        assertNull(started());
    }

    /** An activity whose raw menu file reads the given text. */
    public static class MenuFileActivity extends Activity {
        /**
         * Set by the test before the activity is built, and read every time raw/menu is opened.
         */
        static String lines;
        private Resources resources;

        @Override
        public Resources getResources() {
            // Built once and cached; only raw/menu is swapped, and every other raw id still reads
            // the real file.
            if (resources == null) {
                Resources base = super.getResources();
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return id == R.raw.menu ? new ByteArrayInputStream(lines.getBytes()) : super.openRawResource(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void menuLinesMatchNamesWithoutSpacesOrCaseInFileOrder() {
        // Spaces and case are ignored, so "s e t t i n g s" and "ABOUT" match. Fan Page gets its
        // own row title, unknown and empty lines give no row, and duplicate lines stay in file
        // order.
        MenuFileActivity.lines = "s e t t i n g s\nour apps\nFan Page\nunknown\n\nABOUT\nabout\n";
        Activity activity = Robolectric.buildActivity(MenuFileActivity.class).setup().get();
        Utils.showOptionsDialog(activity, null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.menuList);
        assertEquals(Arrays.asList("Settings", "Our apps", "Facebook fan page", "About", "About"), titles(list));
    }
}
