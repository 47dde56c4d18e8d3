/*
 * Main screen of a sound mixer: a ViewPager of sound and preset pages with play, pause, playlist,
 * favorite and timer controls below it. The activity acts as MainView for the injected
 * MainPresenter. It forwards clicks, dialog callbacks and page callbacks to the presenter, and the
 * presenter calls back to change the buttons, the timer label, the sound count and the
 * SoundFragment pages. Broadcasts with the Timer.RECEIVER action carry timer and playback updates
 * in while the activity lives. setupPresenter creates the pager, the receiver, the rate dialog and
 * the ad; onDestroy tears down the receiver, the ad and the presenter link in that order.
 */
package com.core.imosys.ui.main;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.imosys.data.network.model.MixGroupModel;
import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.ui.adapter.MainPagerAdapter;
import com.core.imosys.ui.base.BaseActivity;
import com.core.imosys.ui.custom.DialogControl;
import com.core.imosys.ui.custom.DialogRateMe;
import com.core.imosys.ui.custom.DialogTimePicker;
import com.core.imosys.ui.custom.DialogTimer;
import com.core.imosys.ui.preset.PresetFragment;
import com.core.imosys.ui.sound.SoundFragment;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.omgapps.sleep.samppo.R;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements DialogControl.MixItemListener,
        DialogRateMe.DialogRateMeListener, DialogTimePicker.TimePickedListener, DialogTimer.TimerListener,
        MainView, PresetFragment.PresetChangeListener, SoundFragment.OnMixChangeListener {

    @BindView(R.id.viewpaper)
    ViewPager viewpaper;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.cmd_play)
    ImageButton cmdPlay;
    @BindView(R.id.cmd_pause)
    ImageButton cmdPause;
    @BindView(R.id.layout_control)
    LinearLayout layoutControl;
    @BindView(R.id.text_sound_count)
    TextView textSoundCount;
    @BindView(R.id.cmd_timer)
    ImageButton cmdTimer;
    @BindView(R.id.text_timer)
    TextView textTimer;
    @BindView(R.id.layout_timer)
    LinearLayout layoutTimer;

    /**
     * Filled by getComponent().inject in initViews; null before that.
     */
    @Inject
    MainPresenter<MainView> presenter;

    /**
     * Created in registerTimerReceiver and unregistered in onDestroy, which therefore needs
     * setupPresenter to have run.
     */
    private BroadcastReceiver actionReceiver;
    /**
     * Looked up and loaded in initAdView, destroyed in onDestroy.
     */
    private PublisherAdView adView;
    private DialogRateMe rateMeDialog;
    private MainPagerAdapter pagerAdapter;
    /**
     * True for two seconds after a first back press reaches exitOnDoubleBack; a second press
     * inside that window leaves the screen.
     */
    private boolean exitPending;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // Injection must come before attachView, because attachView is called on presenter.
        getComponent().inject(this);
        presenter.attachView((MainView) this);
        // setupPresenter uses viewpaper, so it relies on this binding having already run.
        setUnbinder(ButterKnife.bind(this));
    }

    @Override
    protected void setupPresenter() {
        // attachView is overloaded: this cast picks the BaseActivity form, which is separate from
        // the MainView form called in initViews.
        presenter.attachView((BaseActivity) this);
        presenter.loadRemoteConfig(this);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewpaper.setAdapter(pagerAdapter);
        // With the limit equal to the page count, every page stays alive off screen, so each
        // SoundFragment remains in the fragment manager for the loops below that search it.
        viewpaper.setOffscreenPageLimit(MainPagerAdapter.pageCount);

        registerTimerReceiver();

        rateMeDialog = new DialogRateMe(this);
        rateMeDialog.setListener(this);

        subscribeToNewsTopic();
        initAdView();
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    public void onTimeSet(long millis) {
        // Custom times from the time picker follow the same presenter path as preset durations in
        // onTimerSelected.
        presenter.setTimerDuration(millis);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly here; the presenter decides, and
        // exitOnDoubleBack is the only method in this class that reaches super.onBackPressed.
        presenter.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // The receiver is unregistered first, so no broadcast can reach the presenter after
        // detachView.
        unregisterReceiver(actionReceiver);
        adView.destroy();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onPresetSelected(MixGroupModel mixModel) {
        presenter.setMixModel(mixModel);
    }

    /**
     * Every bound control routes its clicks here through the view binding; ids outside the switch
     * are ignored.
     */
    @OnClick({R.id.cmd_play, R.id.cmd_pause, R.id.cmd_playlist, R.id.cmd_favorite, R.id.layout_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cmd_play:
                presenter.play();
                break;
            case R.id.cmd_pause:
                presenter.pause();
                break;
            case R.id.cmd_playlist:
                presenter.openPlaylist();
                break;
            case R.id.cmd_favorite:
                // The favorites page is the last one in the pager
                if (viewpaper.getCurrentItem() != MainPagerAdapter.pageCount - 1) {
                    viewpaper.setCurrentItem(MainPagerAdapter.pageCount - 1);
                }
                break;
            case R.id.layout_timer:
                presenter.onTimerClicked();
                break;
        }
    }


    /**
     * Only the first SoundFragment that holds the item is refreshed. The loop stops
     * there.
     */
    public void deselectSoundInFragment(MixItemModel itemModel) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof SoundFragment) {
                SoundFragment soundFragment = (SoundFragment) f;
                if (soundFragment.hasMix(itemModel)) {
                    soundFragment.onMixSelected(itemModel);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemRemoved(MixItemModel item) {
        // The activity is passed as the listener of DialogControl in showSoundControlDialog;
        // removing an item there refreshes the one page that holds it.
        deselectSoundInFragment(item);
    }

    /**
     * Like deselectSoundInFragment, this stops at the first SoundFragment that holds the item.
     */
    private void updateSoundInFragments(MixItemModel item, int volume) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof SoundFragment) {
                SoundFragment soundFragment = (SoundFragment) f;
                if (soundFragment.hasMix(item)) {
                    soundFragment.onMixVolumeChanged(item, volume, true);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemVolumeChanged(MixItemModel item, int volume) {
        // Forwards the dialog's new volume to the first page holding the item, passing true as the
        // last argument.
        updateSoundInFragments(item, volume);
    }

    @Override
    public void onRateNow(boolean exit) {
        // Passes exit on, with dontAskAgain false and openStore true.
        presenter.onRateChoice(exit, false, true);
    }

    @Override
    public void setPlayVisibility(int visibility) {
        cmdPlay.setVisibility(visibility);
    }

    @Override
    public void setPauseVisibility(int visibility) {
        cmdPause.setVisibility(visibility);
    }

    @Override
    public void setPlayAlpha(float alpha) {
        cmdPlay.setAlpha(alpha);
    }

    @Override
    public void setTimerAlpha(float alpha) {
        cmdTimer.setAlpha(alpha);
    }

    @Override
    public void exitOnDoubleBack() {
        // Example: a first press at 0 s sets exitPending and shows the toast. A press at 1.5 s
        // finds it true and calls super.onBackPressed. A press at 2.5 s finds it already reset and
        // starts a new window.
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, R.string.double_click_to_exit, Toast.LENGTH_SHORT).show();
            // A Handler made with no Looper argument uses the current thread's looper, so the
            // reset runs on that thread 2000 ms later.
            new Handler().postDelayed(() -> exitPending = false, 2000);
        }
    }

    @Override
    public void reloadSoundPages() {
        // Unlike the single-match loops, this reloads every SoundFragment; PresetFragment pages
        // are matched but left as they are.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof SoundFragment) {
                SoundFragment soundFragment = (SoundFragment) f;
                soundFragment.reloadMixes();
            } else if (f instanceof PresetFragment) {
            }
        }
    }

    @Override
    public void updateTimerDisplay(boolean showIcon, String time) {
        // showIcon true shows the timer icon and hides the label, false does the reverse; the text
        // is set in both cases.
        cmdTimer.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        textTimer.setVisibility(showIcon ? View.GONE : View.VISIBLE);
        textTimer.setText(time);
    }

    @Override
    public void closeScreen() {
        // Finishing the activity leads on to onDestroy and its teardown.
        finish();
    }

    @Override
    public void showTimerDialog() {
        // A new timer dialog is made on each call; this activity is its listener for durations and
        // for the custom option.
        DialogTimer dialogTimer = new DialogTimer(this, R.style.DialogTheme);
        dialogTimer.show();
        dialogTimer.setListener(this);
    }

    @Override
    public void onTimerSelected(long milliSecond) {
        presenter.setTimerDuration(milliSecond);
    }

    @Override
    public void onCustomTimerSelected() {
        // Chosen from the timer dialog's custom option; this activity is the picker's listener, so
        // the chosen time arrives in onTimeSet.
        DialogTimePicker timePicker = new DialogTimePicker(this, R.style.DialogTheme);
        timePicker.setListener(this);
        timePicker.show();
    }

    @Override
    public void showRateDialog() {
        rateMeDialog.showDialog(true);
    }

    @Override
    public void openStorePage(String pkgName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
        }
    }

    @Override
    public void showSoundControlDialog(ArrayList<MixItemModel> mixesList) {
        // A new dialog is filled with the given list on each call, with this activity passed as
        // its item listener.
        DialogControl control = new DialogControl(this);
        control.setItems(mixesList, this);
        control.show();
    }

    @Override
    public void onRateDeclined(boolean dontAskAgain, boolean exit) {
        // Passes exit and dontAskAgain on, with openStore false.
        presenter.onRateChoice(exit, dontAskAgain, false);
    }

    @Override
    public void setSoundCount(int count) {
        // Concatenation turns the count into text, because setText(int) would treat the number as
        // a string resource id.
        textSoundCount.setText("" + count);
        // For example, count 3 shows "3", while 0 or any negative value hides the label.
        textSoundCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void registerTimerReceiver() {
        // Receives timer and playback commands broadcast by the timer
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Null intents or contexts are dropped before any extra is read.
                if (intent == null || context == null) return;
                String action = intent.getStringExtra("ACTION_COMMAND");
                // A null or empty command is ignored, as is any broadcast arriving once the
                // activity is destroyed but not yet unregistered.
                if (action == null || isDestroyed() || TextUtils.isEmpty(action)) return;

                // Commands are compared without regard to case, and an unknown command falls
                // through all branches and does nothing.
                if (action.equalsIgnoreCase("ACTION_STOP_TIMER")) {
                    presenter.stopAllSounds();
                } else if (action.equalsIgnoreCase("ACTION_UPDATE_TIMER")) {
                    // Shows this duration as a text label instead of the icon, and enables the
                    // timer control again.
                    String time = intent.getStringExtra("EXTRA_DURATION");
                    updateTimerDisplay(false, time);
                    setTimerEnabled(true);
                } else if (action.equalsIgnoreCase("ACTION_PAUSE")) {
                    // Pause, resume and stop come after the service has changed its state, so
                    // each just shows the service's play state on the controls.
                    presenter.showServicePlayState();
                } else if (action.equalsIgnoreCase("ACTION_RESUME")) {
                    presenter.showServicePlayState();
                } else if (action.equalsIgnoreCase("ACTION_STOP")) {
                    presenter.showServicePlayState();
                }
            }
        };
        // Only broadcasts with the Timer.RECEIVER action reach onReceive; the command itself
        // travels in the ACTION_COMMAND extra.
        registerReceiver(actionReceiver, new IntentFilter("Timer.RECEIVER"));
    }

    @Override
    public void markSoundSelected(MixItemModel mixItem) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof SoundFragment) {
                SoundFragment soundFragment = (SoundFragment) f;
                if (soundFragment.hasMix(mixItem)) {
                    // Stops at the first SoundFragment that holds the item.
                    soundFragment.markMixSelected(mixItem);
                    break;
                }
            }

        }
    }

    @Override
    public void updateSounds(ArrayList<MixItemModel> mixes) {
        // Every SoundFragment gets the same list, with no hasMix check, unlike markSoundSelected.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof SoundFragment) {
                SoundFragment soundFragment = (SoundFragment) f;
                soundFragment.updateAdapterMixes(mixes);
            }
        }
    }

    @Override
    public void setTimerEnabled(boolean enable) {
        layoutTimer.setEnabled(enable);
    }

    @Override
    public void onMixChanged(MixItemModel mix) {
        // Volume edits made on a sound page go to the presenter, which keeps the mix state.
        presenter.updateMixItemVolume(mix);
    }

    @Override
    public boolean canSelectMix(MixItemModel mix) {
        // Leaves the decision to presenter.toggleMixItem and returns its boolean unchanged to the
        // page.
        return presenter.toggleMixItem(mix);
    }

    private void initAdView() {
        // Needs a PublisherAdView with id publisherAdView in the layout; loading starts with a
        // default request built with no options.
        adView = findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void subscribeToNewsTopic() {
        // The topic call runs only when getInstance() returns non-null, and getInstance() is
        // evaluated again for the call.
        if (com.google.firebase.messaging.FirebaseMessaging.getInstance() != null)
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("news_v13");
    }
}
