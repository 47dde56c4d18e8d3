/*
 * Home screen that lists the sessions from App's effect data in a RecyclerView and opens
 * MeditationActivity for a tapped row. It also runs in-app billing for a premium upgrade through
 * BillingProcessor, whose callbacks set App.flag and remove ads once premium is confirmed. It
 * carries a menu button and an apps button whose icon reflects a one-time preference. The activity
 * registers itself with App while resumed, which is how App.getCurrentActivity finds it.
 */
package cyleno.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdView;
import com.omgapps.sleep.samppo.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler,
        PositionClickListener {
    private ShowListAdapter itemAdapter;
    protected App appState;
    private View homeView;
    private RecyclerView recyclerView;
    private AdManager adManager;
    private ImageButton menuButton;
    private ImageButton ourAppsButton;
    private MenuActionListener menuListener = new MenuListener();
    private MenuActionListener buyListener = new BuyMenuListener();
    /**
     * Set by onBillingInitialized; purchasePremium won't start a purchase before then.
     */
    private boolean billingReady = false;
    final String productId = "lusityrelaxingsounds.premium.upgrade";
    BillingProcessor billing;

    /**
     * Premium only removes the ads; destroyAds does nothing when no ad manager exists.
     */
    private void refreshPremium() {
        destroyAds();
    }

    private void destroyAds() {
        if (this.adManager != null) {
            this.adManager.destroy();
            this.adManager = null;
        }
    }

    private void clearActivity() {
        // Clears the App registration only if it still points at this activity, so a pause or
        // destroy here never erases another activity that has since registered.
        Activity a = App.getCurrentActivity();
        if (a != null && a.equals(this)) appState.setCurrentActivity(null);
    }

    /**
     * The button opens the list directly but leaves the first-run preference untouched; only the
     * OURAPPS menu entry clears it.
     */
    private void openOurApps() {
        Utils.showOurApps(this);
        Utils.ignore("MENU", "OURAPPS");
    }

    private void openMenu() {
        Utils.showOptionsDialog(this, this.menuListener);
    }

    private void updateOurAppsIcon() {
        // first_run_ourapps reads as true until the OURAPPS menu entry writes false, and the
        // button icon is chosen from that value.
        SharedPreferences pref = getSharedPreferences("onetime_notification_btn", MODE_PRIVATE);
        boolean isFirstRun = pref.getBoolean("first_run_ourapps", true);

        if (isFirstRun == false) ourAppsButton.setImageResource(R.drawable.ourappsw);
        else ourAppsButton.setImageResource(R.drawable.ourappsr);
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Handles the buy list dialog: only the BUY value starts a purchase, and other values do
     * nothing.
     */
    class BuyMenuListener implements MenuActionListener {

        @Override
        public void onSelected(String value) {
            if (value.equals(Utils.menuItems.BUY.toString())) {
                purchasePremium();
            }

        }

    }

    class MenuListener implements MenuActionListener {

        @Override
        public void onSelected(String value) {
            if (value.equals(Utils.menuItems.OURAPPS.toString())) {
                // commit() writes synchronously, so updateOurAppsIcon right after already reads
                // false.
                getSharedPreferences("onetime_notification_btn", MODE_PRIVATE).edit().putBoolean("first_run_ourapps", false).commit();
                updateOurAppsIcon();
            }
            if (value.equals(Utils.menuItems.BUY.toString())) {
                showPremiumOrBuy();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        // Landscape is forced back to portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    public void onPositionClicked(int position) {
        // A row with no adapter position right now (during a re-layout) opens nothing.
        if (position == RecyclerView.NO_POSITION) return;
        // The tapped entry's id and its list position are passed to MeditationActivity under the
        // keys itemKeyID and itemPosition.
        Intent intent = new Intent(this, MeditationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("itemKeyID", ((ListEntry) this.itemAdapter.getItem(position)).getId());
        bundle.putInt("itemPosition", position);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.e("Builing", "Billing error: " + Integer.toString(errorCode));

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // App.flag is re-read from the billing library instead of being taken from the callback's
        // arguments, so only ownership of this.productId sets it.
        App.flag = this.billing.isPurchased(this.productId);
        if (App.flag == true) {
            refreshPremium();
        }
    }

    @Override
    public void onBillingInitialized() {
        this.billingReady = true;
        // Runs once the billing connection is up; it restores premium from the library's record of
        // owned purchases, so an earlier buyer loses the ads without buying again.
        App.flag = this.billing.isPurchased(this.productId);
        if (App.flag == true) {
            refreshPremium();
        }
    }

	public void purchasePremium() {
        // Two checks come before a purchase: billing must be available on the device, and the
        // connection must have finished initializing. Either failure only shows a toast.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            Utils.showToast(this, "In-app billing service is unavailable, please upgrade Google Play Store to version >= 3.9.16");
        } else {
            if (this.billingReady) {
                this.billing.purchase(this, this.productId);
            } else {
                Utils.showToast(this, "Billing not initialized.");
            }
        }
    }

	public void showPremiumOrBuy() {
        // A premium user gets a thank-you message; everyone else gets the list dialog, whose
        // choice BuyMenuListener handles.
        if (App.flag) {
            Utils.showMessageDialog(this, "Thank you for purchasing the Premium version" +
                    " of Lusity.We hope you enjoy our app and find it helpful" +
                    " for your sleep and relaxation.<br><br>We greatly appreciate your support!");
        } else {
            Utils.ignore("MENU", Utils.menuItems.BUY.toString());
            Utils.showListDialog(this, this.buyListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Lusity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // The billing library gets first claim on the result, and only results it doesn't handle
        // reach the superclass; once onDestroy has released billing, no result is passed on.
        if (this.billing != null) {
            if (!this.billing.handleActivityResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the ad manager a chance to show its ad before normal back handling; the manager is
        // null for premium users or when ads are off.
        if (this.adManager != null) this.adManager.showAdIfReady();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        this.setContentView(R.layout.activity_select);
        // Creating the processor starts the billing connection; onBillingInitialized and the other
        // callbacks arrive later on this activity.
        this.billing = new BillingProcessor(this, Utils.decodeData(), this);
        // App.flag may still be false here and turn true later in onBillingInitialized, which then
        // destroys the ad manager created now.
        if (!App.flag && !Utils.areAdsOff()) this.adManager = new AdManager((AdView) findViewById(R.id.adView));
        else this.adManager = null;
        if (!Utils.isJellyBeanOrHigher()) findViewById(R.id.ourappsBtn).setVisibility(View.GONE);
        this.appState = App.getInstance();
        this.recyclerView = findViewById(R.id.list);
        this.itemAdapter = new ShowListAdapter(null);
        this.itemAdapter.setClickListener(this);
        // Each session map becomes one ListEntry in list order, and the adapter is notified once
        // after all rows are added.
        ArrayList<HashMap<String, String>> sessions = this.appState.effectData.getSessionList();
        for (int i = 0; i < sessions.size(); ++i) {
            HashMap<String, String> session = sessions.get(i);
            ListEntry entry = new ListEntry();
            entry.fromMap(session);
            this.itemAdapter.addItem(entry);
        }
        this.itemAdapter.notifyDataSetChanged();
        RecyclerView.LayoutManager rLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) rLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(rLayoutManager);
        this.recyclerView.addItemDecoration(new SpacingDecoration());
        this.recyclerView.setHasFixedSize(true);
        // With a view cache size of 0, rows scrolled off screen are not cached and go straight to
        // the recycled pool.
        this.recyclerView.setItemViewCacheSize(0);
        this.recyclerView.setAdapter(this.itemAdapter);
        this.menuButton = findViewById(R.id.menuBtn);
        this.menuButton.setOnClickListener(new MenuClickListener());
        this.ourAppsButton = findViewById(R.id.ourappsBtn);
        this.ourAppsButton.setOnClickListener(new OurAppsClickListener());
        this.homeView = findViewById(R.id.home_select);
        AppRater.showIfDue(this);
    }

    @Override
    public void onDestroy() {
        // Teardown runs billing and ads first, then the App registration, then the list; the click
        // listener is detached so that no late tap opens MeditationActivity, and the view
        // references are dropped last.
        if (this.billing != null) {
            this.billing.release();
            this.billing = null;
        }
        if (this.adManager != null) {
            this.adManager.destroy();
            this.adManager = null;
        }
        this.clearActivity();
        this.itemAdapter.setClickListener(null);
        int childCount = this.recyclerView.getChildCount();

        int i;
        // Hands the holders of the rows on screen back to the adapter before it is released.
        for (i = 0; i < childCount; ++i) {
            this.itemAdapter.recycleViewHolder((ShowListAdapter.ListViewHolder) this.recyclerView.getChildViewHolder(this.recyclerView.getChildAt(i)));
        }

        this.itemAdapter.release();
        this.itemAdapter = null;
        this.recyclerView.setAdapter(null);
        this.recyclerView = null;
        Utils.recycleView(this.homeView);
        this.appState = null;
        this.menuButton = null;
        this.ourAppsButton = null;
        this.homeView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Registration is dropped on pause and restored in onResume, so App.getCurrentActivity
        // names this activity only while it is in front.
        this.clearActivity();
        super.onPause();
        Log.w("SelectActivity", "OnPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.appState.setCurrentActivity(this);
        Log.w("SelectActivity", "OnResume");
    }

    class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            openMenu();
        }
    }

    class OurAppsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            openOurApps();
        }
    }
}
