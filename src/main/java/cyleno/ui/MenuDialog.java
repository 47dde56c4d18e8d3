/*
 * Menu dialog whose entries come from the raw menu resource, one key per line. Each line has its
 * spaces removed and is compared, ignoring case, with the name of a Utils.menuItems constant, and
 * a match adds a map holding that constant's string, a title and an icon name. Tapping an entry
 * runs its action, closes the dialog, and then passes the entry's id to the listener. onCreate
 * creates the item list before loadMenu fills it and before the adapter is built, an order
 * loadMenu depends on.
 */
package cyleno.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.omgapps.sleep.samppo.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
public class MenuDialog extends Dialog {

    private MenuActionListener listener = null;
    private Activity activity = null;
    private ArrayList<HashMap<String, String>> items;
    private ArrayList<String> menuKeys;

    public MenuDialog(Activity mActivity, MenuActionListener listener) {
        super(mActivity, R.style.MyDialogTheme);
        activity = mActivity;
        this.listener = listener;
    }

    // Builds the map that MenuAdapter reads. "imageid" names the icon drawable, and "id" is what
    // the click handler matches on.
    private HashMap<String, String> createItem(String id, String title, String imageId) {
        HashMap<String, String> item = new HashMap<String, String>();

        item.put("id", id);
        item.put("title", title);
        item.put("imageid", imageId);

        return item;
    }

    // Entries keep the order of lines in the resource. A line that matches no constant adds
    // nothing, and a repeated line adds a second identical entry.
    private void loadMenu() {
        menuKeys = Utils.readRawLines(activity, R.raw.menu);

        // A null result from readRawLines leaves the menu empty.
        if(menuKeys != null) {

            for(int i = 0; i < menuKeys.size(); i++) {

                // Removing the spaces lets a line like "OUR APPS" match OURAPPS. Each constant has
                // its own if rather than an else chain, so a line is checked against all of them,
                // but a key can match at most one constant name.
                String menuKey = menuKeys.get(i).replace(" ", "");

                if(menuKey.equalsIgnoreCase(Utils.menuItems.OURAPPS.name())) {
                    items.add(createItem(Utils.menuItems.OURAPPS.toString(), "Our apps", "ourapps"));
                }

                if(menuKey.equalsIgnoreCase(Utils.menuItems.NEW.name())) {
                    items.add(createItem(Utils.menuItems.NEW.toString(), "What's new", "wnew"));
                }

                if(menuKey.equalsIgnoreCase(Utils.menuItems.FANPAGE.name())) {
                    items.add(createItem(Utils.menuItems.FANPAGE.toString(), "Facebook fan page", "facebook"));
                }

                if(menuKey.equalsIgnoreCase(Utils.menuItems.RATE.name())) {
                    items.add(createItem(Utils.menuItems.RATE.toString(), "Rate & Review", "like"));
                }

                if(menuKey.equalsIgnoreCase(Utils.menuItems.SHARE.name())) {
                    items.add(createItem(Utils.menuItems.SHARE.toString(), "Share with friends", "share"));
                }

                if(menuKey.equalsIgnoreCase(Utils.menuItems.FEEDBACK.name())) {
                    items.add(createItem(Utils.menuItems.FEEDBACK.toString(), "Leave your feedback", "email"));
                }

                // BUY appears as "Remove ads". Tapping it runs no local action and only reaches
                // the listener.
                if(menuKey.equalsIgnoreCase(Utils.menuItems.BUY.name())) {
                    items.add(createItem(Utils.menuItems.BUY.toString(), "Remove ads", "noads"));
                }

                if(menuKey.equalsIgnoreCase(Utils.menuItems.HELP.name())) {
                    items.add(createItem(Utils.menuItems.HELP.toString(), "How to use", "help"));
                }

                if(menuKey.equalsIgnoreCase(Utils.menuItems.ABOUT.name())) {
                    items.add(createItem(Utils.menuItems.ABOUT.toString(), "About", "info"));
                }

                if(menuKey.equalsIgnoreCase(Utils.menuItems.SETTINGS.name())) {
                    items.add(createItem(Utils.menuItems.SETTINGS.toString(), "Settings", "settings"));
                }
            }
        }
    }

    // A null listener is allowed; the selection is then simply not reported.
    private void notifyListener(String message) {
        if(listener != null) {
            listener.onSelected(message);
        }
    }

    private void showWhatsNew() {
        Utils.showWhatsNew(activity);
    }

    // Opens the system chooser with a plain-text message whose subject carries the app name and
    // whose text carries a store link built from the package name.
    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Check out " + Utils.getAppName(activity));
        intent.putExtra(Intent.EXTRA_TEXT, "Hello, I found a really cool app, be sure to check it out on http://play.google.com/store/apps/details?id=" + Utils.getPackageName(activity));
        activity.startActivity(Intent.createChooser(intent, "Share via:"));
    }

    // The message/rfc822 type limits the chooser to email-capable apps. The body starts with blank
    // lines for the user to write in, followed by a separator and the app version, OS version and
    // device model.
    private void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + Utils.getAppName(activity));
        intent.putExtra(Intent.EXTRA_TEXT, "\n\r" + "\n\r" + "\n\r" +
                "\n\r" + "------------" + "\r\nApplication version: " + Utils.getAppVersion() +
                "\r\nDevice Build: " + Utils.getOsVersion() + "\r\nDevice Model: " + Utils.getDeviceName());

        activity.startActivity(Intent.createChooser(intent, "Send Feedback:"));
    }

    // The market scheme URI targets this app's own package on the store.
    private void openStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("market://details?id=" + Utils.getPackageName(activity)));
        activity.startActivity(intent);
    }

    private void openOurApps() {
        Utils.showOurApps(activity);
    }

    // About and Settings dialogs both close when the user touches outside them.
    private void showAbout() {
        AboutDialog dialog = new AboutDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showSettings() {
        SettingsDialog dialog = new SettingsDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // super.onCreate runs before the no-title request, and the request still comes before
    // setContentView, as Android requires.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_menu);

        // Created fresh on each onCreate, so loadMenu never appends to a list left over from
        // before.
        items = new ArrayList<HashMap<String, String>>();
        loadMenu();

        ListView list = findViewById(R.id.menuList);
        MenuAdapter adapter = new MenuAdapter(activity, items);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new MenuItemClickListener());
    }

    // Compares the tapped entry's id with each constant's string, the same value createItem
    // stored. Every matching action runs; the dialog is then dismissed and the listener told, in
    // that order.
    class MenuItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The position indexes the same list the adapter shows, so it always points at the
            // tapped entry.
            HashMap<String, String> userData = items.get(position);
            Utils.ignore("MENU", userData.get("id"));

            if((userData.get("id")).equals(Utils.menuItems.OURAPPS.toString())) {
                openOurApps();
            }

            if((userData.get("id")).equals(Utils.menuItems.NEW.toString())) {
                showWhatsNew();
            }

            if((userData.get("id")).equals(Utils.menuItems.RATE.toString())) {
                openStore();
            }

            if((userData.get("id")).equals(Utils.menuItems.SHARE.toString())) {
                shareApp();
            }

            if((userData.get("id")).equals(Utils.menuItems.FEEDBACK.toString())) {
                sendFeedback();
            }

            // No local action is taken for BUY; the caller handles it through the listener call
            // below.
            if((userData.get("id")).equals(Utils.menuItems.BUY.toString())) {
            }

            if((userData.get("id")).equals(Utils.menuItems.HELP.toString())) {
                Utils.showInstructions(activity);
            }

            if((userData.get("id")).equals(Utils.menuItems.ABOUT.toString())) {
                showAbout();
            }

            if((userData.get("id")).equals(Utils.menuItems.SETTINGS.toString())) {
                showSettings();
            }

            // Dismissed before the listener is notified, so a listener that opens another dialog
            // does not stack it over this menu.
            dismiss();

            notifyListener(userData.get("id"));
        }
    }

}
