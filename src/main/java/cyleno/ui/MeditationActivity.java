/*
 * Runs one meditation session screen. onCreate reads the session at itemPosition from
 * appState.effectData and builds an AudioPlayList, letting volume and repeat values saved under
 * itemKey override the session defaults. It adds one tile per item to effectBar, then binds and
 * starts AudioService. Once the service connects on a first launch, every item flagged to repeat
 * starts playing. While audio plays, a 9-second HideTimer slides the controls away and any touch
 * restarts it, while the app-wide meditationTimer drives the clock text, the fade-out and the
 * final stop through the public timer methods.
 */
package cyleno.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.omgapps.sleep.samppo.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import cyleno.audio.AudioPlayList;
import cyleno.audio.AudioService;
import cyleno.audio.IPlaybackListener;
import cyleno.timer.MeditationTimer;
import cyleno.widget.ExHorizontalScrollView;

public class MeditationActivity extends AppCompatActivity {
    private ImageButton playButton, volumeUpButton, volumeDownButton, timerButton, tabButton;
    private TextView voiceCaptionText, voiceSelectText, voiceText, themeLabel, timerText, timerDescText;
    private ImageView backImage, backgroundImage;
    private ExHorizontalScrollView effectScroll;
    private SeekBar voiceSeekBar;

    private ImageButton voiceButton, equalizerButton;
    private ArrayAdapter<String> spinnerAdapter;
    private View.OnClickListener effectClickListener;
    private LinearLayout effectBar, voiceSelectorLayout;
    private View homeRoot;
    private View imageButtonBar, effectPanel, controlPanel;
    private CustomSpinner voiceSelector;

    /**
     * Set only by finishIfIdle; onDestroy checks it after super.onDestroy and then opens the home
     * screen.
     */
    private boolean returnHomeOnExit;
    /**
     * Remembers whether the user left the effect panel open, so toggleControls slides it back in
     * only if it was open before the controls were hidden.
     */
    private boolean panelVisible = false;

    // Timer and counter
    long pausedRemaining;   // remaining timer time, saved when playback gets paused
    /**
     * Last millis value passed to showTimerProgress; onPlayingChanged(true) copies it into
     * pausedRemaining.
     */
    long remainingTime;
    /**
     * Wall-clock time of the last touch, compared in finishIfIdle. It stays 0 until the first
     * touch, so with no touch at all the idle check always passes.
     */
    protected long lastInteractionTime;
    protected App appState;

    /**
     * showTimerProgress requests the fade when the clock reads 00:00:06, and the same value is
     * handed to fadeAllOut.
     */
    private final int fadeOutSecond = 6;
    private final int secondsLeftTrigger = 6;
    private HideTimer hideTimer;
    /**
     * Length of the HideTimer countdown, which ticks every tickMillis; when it ends,
     * onCountdownFinished hides the controls.
     */
    private final int countdownMillis = 9000;
    private final int tickMillis = 1000;
    private MeditationTimer meditationTimer;
    /**
     * Master volume that restoreDefaults applies again before each start or resume.
     */
    private final float defaultVolume = 1;

    /**
     * Range of the voice seek bar; progress p maps to an item volume of p / 100.
     */
    private final int maxProgress = 100;

    public SeekBar effectSeekBar1, effectSeekBar2, effectSeekBar3, effectSeekBar4, effectSeekBar5;
    public TextView effectLabel1, effectLabel2, effectLabel3, effectLabel4, effectLabel5;

    private AudioManager audioManager;

    /**
     * finishIfIdle closes the screen only after at least this many milliseconds without a touch.
     */
    private final long idleTimeoutMillis = 30000; // 30 seconds

    private ServiceConnection serviceConnection = new AudioServiceConnection();
    private AdManager adManager = null;

    /**
     * True only when onCreate got no saved state; the service connection auto-starts playback only
     * then, so a recreated screen does not restart sound.
     */
    private boolean firstLaunch = true;

    /**
     * itemKey names the save file for this session, and itemPosition indexes the session list and
     * its sub-items.
     */
    private int itemKey = -1, itemPosition = -1;

    private boolean pendingStart = false;

    /**
     * Guards unbindService so it runs only after a bind request and only once for each request.
     */
    private boolean serviceBound = false;

    /**
     * Natural height of the effect panel, measured in LayoutReadyListener before the panel is
     * collapsed to 0; animateHeight grows to this value.
     */
    private int panelHeight = 0;
    private AudioPlayList playList=null;
    /**
     * Read from the session's "playone_active" flag; when true, switching one item on switches
     * every other item off.
     */
    private boolean playOneOnly=false;
    /**
     * Playlist read from disk by loadSelection; onCreate uses it only to copy the saved volume and
     * repeat values onto matching item ids.
     */
    private AudioPlayList savedPlayList=null;

    /**
     * Null until onServiceConnected and again after a disconnect; every service call checks it, so
     * actions taken before the connection are dropped.
     */
    private AudioService audioService=null;
    private Intent serviceIntent = new Intent();
    /**
     * Set only when onPlayingChanged(true) pauses live audio, so onPlayingChanged(false) resumes
     * only what it paused itself.
     */
    boolean playbackPaused = false;
    private IPlaybackListener playbackListener = new PlaybackEventListener();

    /**
     * Looks up the views and prepares the shared spinner adapter; it has to run before any other
     * method touches these fields.
     */
    private void initViews() {
        voiceCaptionText = findViewById(R.id.voCaptionText);
        voiceSelectText = findViewById(R.id.voSelectText);
        voiceText = findViewById(R.id.voText);

        themeLabel = findViewById(R.id.themeText);
        backImage = findViewById(R.id.backImg1);

        backgroundImage = findViewById(R.id.backgroundImage);
        backgroundImage.setTag("0");
        effectScroll = findViewById(R.id.hScrollView);
        // The listener shows or hides the left and right scroll arrows as the tile strip reaches
        // or leaves its ends.
        effectScroll.setScrollStateListener(new ScrollStateHandler());

        voiceButton = findViewById(R.id.voBtn);
        voiceSeekBar = findViewById(R.id.voSeekBar);
        voiceSeekBar.setMax(maxProgress);

        voiceSelector = findViewById(R.id.voSelector);
        voiceSelectorLayout = findViewById(R.id.voSelectorLayout);
        // This single adapter is cleared and refilled by refreshEffectSpinner for each item group.
        spinnerAdapter = new ArrayAdapter<String>(MeditationActivity.this, R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        timerText = findViewById(R.id.timerText);
        // The timer text and its description stay hidden until setTimerVisible(true) shows them.
        timerText.setVisibility(View.GONE);

        timerDescText = findViewById(R.id.timerDescText);
        timerDescText.setVisibility(View.GONE);

        playButton = findViewById(R.id.playBtn);
        volumeUpButton = findViewById(R.id.vUpBtn);
        volumeDownButton = findViewById(R.id.vDownBtn);
        timerButton = findViewById(R.id.timerBtn);
        tabButton = findViewById(R.id.tabBtn);
        tabButton.setVisibility(View.GONE);
        equalizerButton=findViewById(R.id.eqBtn);

        effectBar = findViewById(R.id.efBar);
        // Tiles are added in code by addEffectView, so any children present in the layout are
        // removed first to avoid duplicate tiles.
        if (effectBar.getChildCount() > 0) {
            effectBar.removeAllViews();
        }
    }

    /**
     * Index 1 of the stored timer is its length in minutes and index 3 is its auto-stop flag. With
     * nothing stored, it defaults to 90 minutes, no auto-stop. A stored array too short for index 3
     * falls into the catch and counts as no auto-stop. A length of 0 or less leaves the timer
     * untouched.
     */
    private void initTimerState() {
        int[] arrTimer = Utils.loadTimer(MeditationActivity.this);
        int timerTime;
        if (arrTimer == null) {
            // Default timer
            timerTime = 90;//minutes
            meditationTimer.autoStop=false;
        } else {
            timerTime = arrTimer[1];//minutes
            try {
                meditationTimer.autoStop= (arrTimer[3]==1);
            }
            catch(Exception ex){
                meditationTimer.autoStop=false;
            }
        }

        if(timerTime>0) {
            // redo is false, so the repeated calls made from updatePlayButton each time playback
            // is confirmed never reset a countdown that is already running.
            startTimer(false, timerTime);
        }

    }

    /**
     * Collapsing marks the panel INVISIBLE before its height shrinks to 0; expanding grows the
     * height to panelHeight and then marks it VISIBLE. panelVisible records the outcome for
     * toggleControls.
     */
    private void toggleEffectPanel() {
        if (effectPanel.getVisibility() == View.VISIBLE) {
            effectPanel.setVisibility(View.INVISIBLE);
            animateHeight(effectPanel, false, panelHeight);
        } else {
            animateHeight(effectPanel, true, panelHeight);
            effectPanel.setVisibility(View.VISIBLE);
        }

        panelVisible = (effectPanel.getVisibility() == View.VISIBLE);
    }

    private void onCountdownFinished() {
        // Runs any pending fragment transactions, so a dialog just requested by showTimerDialog
        // can be found by its tag.
        getSupportFragmentManager().executePendingTransactions();
       StopTimerDialog timerDialog =
                (StopTimerDialog) getSupportFragmentManager().
                        findFragmentByTag("stop_timer_dialog");
        voiceSelector.onDetachedFromWindow();
        // While the stop-timer dialog is on screen the controls stay visible; otherwise they slide
        // away.
        if (timerDialog != null && timerDialog.isVisible()) {
            toggleControls(true);
        } else {
            toggleControls(false);
        }
    }

    private void onCountdownTick() {

    }

    /**
     * After resuming, updatePlayButton switches the icon and starts the meditation timer if
     * needed, and restartCountdown begins the auto-hide countdown.
     */
    private void resumeServicePlayback() {
        if (audioService!=null) {
            audioService.resumePlayback();
            updatePlayButton();
            restartCountdown();
        }
    }

    private void startServicePlayback() {
        if (audioService!=null) {
            // Passes appState.useMediaPlayer through to the service unchanged.
            audioService.startPlayback(appState.useMediaPlayer);
            updatePlayButton();
            restartCountdown();
        }
    }

    /**
     * Called after an item is switched off: if the service reports nothing playing, stopPlayback
     * resets the icon, cancels the auto-hide countdown and pauses the timer.
     */
    private void stopIfIdle() {
        if (!isPlaying()) {
            stopPlayback();
        }
    }

    /**
     * Pushes each item's repeat flag to the service. Items with repeat set are added as play
     * items, the rest have their channel removed by resource id, and null entries are skipped.
     */
    private void applyItemStates() {
        AudioPlayList.PlayItem item;
        for (int itemPos=0; itemPos<playList.size(); itemPos++) {
            item = playList.getItemAt(itemPos);
            if (item != null) {
                if (item.repeat) {
                    startEffect(item);
                } else {
                    stopEffect(item);
                }
            }
        }
    }

    private void restoreDefaults() {
        // Volume is set first, then the channels are rebuilt from the repeat flags.
        setVolume(defaultVolume);
        applyItemStates();
    }

    /**
     * Pauses the service, shows the play icon, and cancels the auto-hide countdown so the controls
     * stay visible while paused; the meditation timer is paused as well.
     */
    private void pauseAll() {
        if (audioService!=null) {
            audioService.pausePlayback();
        }
        updatePlayButton();
        cancelCountdown();
        pauseMeditationTimer();
    }

    /**
     * Does nothing when the service is not connected.
     */
    private void requestFadeOut() {
        if (audioService!=null) {
            audioService.fadeAllOut(fadeOutSecond);
        }
    }

    private void resumeAll() {
        restoreDefaults();
        resumeServicePlayback();
    }

    /**
     * Example: last touch at T and now T + 45,000 ms; 45,000 is at least 30,000, so the screen
     * finishes and onDestroy then goes home.
     */
    private void finishIfIdle() {
        long currentTime = System.currentTimeMillis();

        if ((currentTime - lastInteractionTime) >= idleTimeoutMillis) {
            returnHomeOnExit = true;
            finish();
        }
    }

    private void goToHome() {
        // ACTION_MAIN with CATEGORY_HOME brings up the device launcher; this activity then
        // finishes.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(homeIntent);
        finish();
    }

    private void setVolume(float vol) {
        if (audioService!=null){
            audioService.setVolume(vol);
        }
    }

    private void setEffectVolume(float vol, int resId) {
        // The gain is sent only when selectChannel(resId) returns true; the caller still keeps the
        // new value in the item's volume either way.
        if (audioService!=null && audioService.selectChannel(resId)) {
            audioService.setCurrentGain(vol);
        }
    }

    /**
     * Refills the spinner with the titles of groupId and selects the entry whose "effect_id"
     * equals selectedId. With ids 4, 7 and 9 and selectedId 7, index is 1; with no match, index
     * stays -1 and no selection is made. Each "effect_id" must parse as an int, or parseInt
     * throws.
     */
    private void refreshEffectSpinner(int groupId, int selectedId) {
        spinnerAdapter.clear();
        ArrayList<HashMap<String, String>> effects = appState.effectData.parseEffectTitles(appState, groupId);
        int index = -1;

        for (int i = 0; i < effects.size(); i++) {
            spinnerAdapter.add(effects.get(i).get("title"));
            if (Integer.parseInt(effects.get(i).get("effect_id")) == selectedId) {
                index = i;
            }
        }

        voiceSelector.setAdapter(spinnerAdapter);
        if (index >= 0) {
            voiceSelector.setSelection(index);
        }
    }

    private void selectEffect(View item) {
        highlightSelected(item);
        // The tag holds the item id set in addEffectView; an untagged view is highlighted but
        // leaves the playlist selection unchanged.
        if (item.getTag() != null) {
            playList.selectItem((Integer) item.getTag());
        }
    }

    /**
     * The selector controls and the tint of the tile's parent follow playing. Caption, seek bar
     * and volume text are refreshed only when this tile is the current selection; a volume of 0.35
     * gives progress 35 and the text "35/100".
     */
    private void updateItemControls(View item, boolean playing) {
        voiceSelectText.setEnabled(playing);
        voiceButton.setEnabled(playing);
        voiceSelector.setEnabled(playing);

        if (item.getParent() instanceof ViewGroup) {
            tintChildren((ViewGroup) (item.getParent()), (playing));
        }


        if ((item.getTag() != null) && playList.hasSelection() && ((Integer) item.getTag()) == playList.getCurrentItem().itemId) {
            voiceCaptionText.setEnabled(playing);
            voiceSeekBar.setEnabled(playing);
            voiceText.setEnabled(playing);

            voiceCaptionText.setText(playList.getCurrentItem().title);
            // Once SeekListener is attached, a change of value here also fires it, which writes
            // the same volume back to the service and counts as a user interaction.
            voiceSeekBar.setProgress((int) (playList.getCurrentItem().volume * 100));
            voiceText.setText(String.format("%02d/%02d", voiceSeekBar.getProgress(), 100));

            // A negative groupId hides the alternative selector; any other value shows it, with
            // the group name from item.name.
            if (playList.getCurrentItem().groupId < 0) {
                voiceSelectorLayout.setVisibility(View.INVISIBLE);
            } else {
                voiceSelectorLayout.setVisibility(View.VISIBLE);
                voiceSelectText.setText(playList.getCurrentItem().name);
            }
        }
    }


    /**
     * Each frame sets the height to size × t when expanding or size × (1 − t) when collapsing.
     * With size 300 at t = 0.5 that is 150, and a collapse ends at 0. The animation lasts 200 ms.
     */
    private void animateHeight(final View view, final boolean expand, final int size){
        if(view != null){
            Animation a = new Animation()
            {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    super.applyTransformation(interpolatedTime, t);

                    if(expand){
                        view.getLayoutParams().height = (int) (size * interpolatedTime);
                    } else {
                        view.getLayoutParams().height = (int) (size * (1-interpolatedTime));
                    }

                    view.requestLayout();
                }
            };

            a.setDuration(200);
            view.startAnimation(a);

            if(view.getParent() != null){
                ((View)view.getParent()).invalidate();
            }
        }
    }

    /**
     * Moves the view vertically by its own height. With horizontal true it comes in from above (−h
     * to 0) or leaves upward (0 to −h); otherwise it comes in from below (h to 0) or leaves
     * downward (0 to h). For h = 120, showing a bottom panel runs from 120 to 0. which must be a
     * ViewGroup, because the end listener casts it.
     */
    private void slideView(final View which, final boolean slideUp, boolean horizontal){
        int move;
        if(which != null){

            if(slideUp){
                move = -which.getHeight();
            }
            else{
                move = which.getHeight();
            }

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int[] init_loc = new int[2];
            which.getLocationOnScreen(init_loc);

            which.getLocationOnScreen(init_loc);

            TranslateAnimation movement;
            if(horizontal){
                if(slideUp){
                    movement = new TranslateAnimation(0, 0, move, 0 );
                }
                else{
                    movement = new TranslateAnimation(0, 0, 0, -move );
                }

            }
            else{
                if(slideUp){
                    movement = new TranslateAnimation(0, 0, -move, 0 );
                }
                else{
                    movement = new TranslateAnimation(0, 0, 0, move );
                }

            }

            // At the end of a show animation the view and all its children are made visible; at
            // the end of a hide they are set GONE and the animation is cleared.
            movement.setAnimationListener(new Animation.AnimationListener(){

                @Override
                public void onAnimationEnd(Animation anim) {
                    if(slideUp){
                        which.setVisibility(View.VISIBLE);
                        setChildrenVisible((ViewGroup) which, true);
                    }
                    else{
                        setChildrenVisible((ViewGroup) which, false);
                        which.setVisibility(View.GONE);
                        which.clearAnimation();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }});

            movement.setDuration(400);
            movement.setInterpolator(new AccelerateInterpolator(1.0f));
            which.startAnimation(movement);
        }
    }

    /**
     * Attaches the listener two levels down. In effectBar those are each tile's image and
     * placeholder strip, and both carry the item id tag, so a tap on either one reaches
     * ItemClickListener.
     */
    private void setChildClickListeners(ViewGroup viewgroup, View.OnClickListener listener) {
        if (viewgroup != null) {
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
                if (viewgroup.getChildAt(i) instanceof ViewGroup) {
                    ViewGroup level2 = (ViewGroup) viewgroup.getChildAt(i);
                    for (int j = 0; j < level2.getChildCount(); j++) {
                        if (level2.getChildAt(j)!=null) {
                            level2.getChildAt(j).setOnClickListener(listener);
                        }
                    }
                }
            }
        }
    }

    /**
     * Affects only direct children; deeper descendants keep their own visibility.
     */
    private void setChildrenVisible(ViewGroup viewgroup, boolean visible) {
        for (int i = 0; i < viewgroup.getChildCount(); i++) {
            View v = viewgroup.getChildAt(i);

            if (visible) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Compares items by identity, so only the exact current instance is kept. Every other item has
     * its repeat flag cleared and its channel removed.
     */
    private void deselectOthers(AudioPlayList.PlayItem current) {
        for (int itemPos=0; itemPos<playList.size(); itemPos++) {
            AudioPlayList.PlayItem item = playList.getItemAt(itemPos);
            if (item != null) {
                if (item != current) {
                    item.repeat = false;
                    stopEffect(item);
                }
            }
        }
    }

    /**
     * minutes * 60000L is computed as a long; 90 minutes gives 5,400,000 ms with 1 s ticks. Unless
     * redo is true, a timer already active is left alone. meditationTimer is the app-wide
     * ticker, so it outlives this activity.
     */
    private void startTimer(boolean redo, int minutes) {
        // meditationTimer is null after releaseReferences, so a late call does nothing.
        if ((meditationTimer != null) && (redo || !meditationTimer.active)) {

            meditationTimer.restart(minutes * 60000L, 1000);

        }
    }

    /*
    * Create and add the view
    * */
    private void addEffectView(boolean select, boolean firstItem, AudioPlayList.PlayItem item, HashMap<String, String> effect) {
        // Each tile is a 78 dp wide vertical layout, with a 2 dp left margin on every tile except
        // the first, holding the weighted image above a 3 dp strip that turns white when the tile
        // is selected.
        LinearLayout parent=new LinearLayout(this);
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(Utils.dpToPx(this, 78), ViewGroup.LayoutParams.MATCH_PARENT);

        if (!firstItem) {
            itemLp.setMargins(Utils.dpToPx(this, 2), 0, 0, 0);
        }

        parent.setLayoutParams(itemLp);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setGravity(Gravity.CENTER);

        ImageView image=new ImageView(this);
        ViewHelper.clearBackground(image, null);

        itemLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLp.gravity = Gravity.CENTER_HORIZONTAL;
        itemLp.weight=1;

        image.setPadding(0, 0, 0, Utils.dpToPx(this, 5));
        image.setLayoutParams(itemLp);

        // The drawable is found by the name stored in "effect_image".
        image.setImageResource(Utils.getResourceId(effect.get("effect_image"), "drawable"));
        image.setTag(item.itemId);

        PlaceholderView placeholderView = new PlaceholderView(this);
        itemLp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(this, 3));
        itemLp.gravity = Gravity.BOTTOM;
        placeholderView.setLayoutParams(itemLp);
        placeholderView.setBackgroundResource(R.color.Black);
        placeholderView.setTag(item.itemId);


        parent.addView(image);
        parent.addView(placeholderView);

        effectBar.addView(parent);

        // Rebuilds the shared spinner adapter for this item's group, with this item preselected.
        if (item.groupId > 0) {
            refreshEffectSpinner(item.groupId, item.itemId);
        }

        if (select) {
            selectEffect(image);
        }

        // The tile starts tinted and enabled according to the item's repeat flag.
        updateItemControls(image, (item.repeat));
    }

    /**
     * A placeholder strip turns white when it shares a parent with selectedItem, so tapping either
     * the image or the strip highlights the same tile; every other strip turns black.
     */
    private void highlightSelected(View selectedItem) {
        for (int i=0; i<effectBar.getChildCount(); i++) {
            if (effectBar.getChildAt(i) instanceof ViewGroup) {
                ViewGroup item=(ViewGroup)effectBar.getChildAt(i);
                for (int j=0; j<item.getChildCount(); j++) {
                    if (item.getChildAt(j) instanceof PlaceholderView) {
                        if (item.getChildAt(j).getParent() == selectedItem.getParent()) {
                            item.getChildAt(j).setBackgroundResource(R.color.White);
                        } else {
                            item.getChildAt(j).setBackgroundResource(R.color.Black);
                        }
                    }
                }
            }
        }
    }


    /**
     * Multiplying by white keeps the icon's colours; the disabled colour darkens it. Only direct
     * ImageView children are tinted.
     */
    private void tintChildren(ViewGroup viewgroup, boolean active) {
        if (viewgroup != null) {
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
                if (viewgroup.getChildAt(i) instanceof ImageView) {
                    ImageView image = (ImageView) viewgroup.getChildAt(i);
                    if (active) {
                        image.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else {
                        image.setColorFilter(ContextCompat.getColor(this, R.color.xTabDisabled), PorterDuff.Mode.MULTIPLY);
                    }
                }
            }
        }
    }

    private void startEffect(AudioPlayList.PlayItem item) {
        if (audioService!=null) {
            audioService.addPlayItem(item);
        }
    }

    private void stopEffect(AudioPlayList.PlayItem item) {
        if (audioService!=null) {
            // Channels are removed by resourceId, so the item must still carry the resource that
            // was started.
            audioService.removeChannel(item.resourceId);
        }
    }

    /**
     * When showing, each hidden part slides in, the effect panel only if panelVisible, and the
     * timer widgets are hidden when the shared timer is not active. When hiding, every visible
     * part slides out and panelVisible is left unchanged, so the next show restores the panel.
     */
    private void toggleControls(boolean showFlag) {
        if (showFlag) {
            if (imageButtonBar.getVisibility() != View.VISIBLE)
                slideView(imageButtonBar, true, true);

            if (controlPanel.getVisibility() != View.VISIBLE) {
                slideView(controlPanel, true, false);
            }

            if (effectPanel.getVisibility() != View.VISIBLE && panelVisible) {
                slideView(effectPanel, true, true);
            }
            if (meditationTimer.active==false)
            setTimerVisible(false);
        } else {


            if (imageButtonBar.getVisibility() == View.VISIBLE)
                slideView(imageButtonBar, false, true);

            if (controlPanel.getVisibility() == View.VISIBLE) {
                slideView(controlPanel, false, false);
            }

            if (effectPanel.getVisibility() == View.VISIBLE) {
                slideView(effectPanel, false, true);
            }


        }
    }

    private void playEffect(AudioPlayList.PlayItem item) {
        if (audioService!=null) {
            audioService.startChannel(item.resourceId, false, appState.useMediaPlayer);
        }
    }

    /**
     * While the timer runs, its icon moves from timerButton to tabButton and the countdown text
     * appears; hiding reverses this.
     */
    private void setTimerVisible(boolean visible) {
        if (visible) {
            tabButton.setImageResource(R.drawable.timer_run);
            timerButton.setImageDrawable(null);

            timerText.setVisibility(View.VISIBLE);
            tabButton.setVisibility(View.VISIBLE);

        } else {
            timerText.setVisibility(View.GONE);
            tabButton.setVisibility(View.GONE);
            tabButton.setImageDrawable(null);
            timerButton.setImageResource(R.drawable.device_access_time);
        }
    }

    private void adjustVolume(boolean raiseVolume) {
        int newVolume;

        // Steps the system music volume by one unit up or down; the flags show the system volume
        // panel and allow vibration.
        if (raiseVolume) {
            newVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1;
        } else {
            newVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1;
        }

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_VIBRATE);
    }

    /**
     * Central hook after every play-state change: when playing it shows the pause icon and starts
     * the meditation timer if it is not already running, otherwise it shows the play icon and
     * pauses the timer.
     */
    private void updatePlayButton() {
        if (isPlaying()) {
            playButton.setImageResource(R.drawable.pause);
            initTimerState(); // Start timer, if not started before

        } else {
            playButton.setImageResource(R.drawable.play);
            pauseMeditationTimer();
        }
    }

    private void showTimerDialog() {
        // Any earlier stop-timer dialog is removed first so only one is shown, and the back-stack
        // entry lets Back close it. onCountdownFinished looks up the same tag.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("stop_timer_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DialogFragment customFrag = StopTimerDialog.newInstance();
        customFrag.show(ft, "stop_timer_dialog");
    }
    private  void saveSelection() {
        // Serializes playList into the app-private "data" directory under a file named after
        // itemKey, for example "3" for key 3, whenever either condition holds. Write errors are
        // logged and not rethrown.
        if ((playList!=null) || (itemKey > 0)) {
            try (ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(new File(getDir("data", Context.MODE_PRIVATE), Integer.toString(itemKey))))) {
                os.writeObject(playList);
                os.flush();
            } catch (IOException ex) {
                ex.printStackTrace();
                Log.w("Save data", ex);
            }
        }
    }

    private void loadSelection() {
        // Reads the file written by saveSelection. A missing or unreadable file is logged and
        // leaves savedPlayList null, so the session defaults apply.
        try (ObjectInputStream is = new ObjectInputStream(new FileInputStream(new File(getDir("data", Context.MODE_PRIVATE), Integer.toString(itemKey))))) {
            savedPlayList = (AudioPlayList)is.readObject();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            Log.w("Load data", ex);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            Log.w("Load data", ex);
        } catch (IOException ex) {
            ex.printStackTrace();
            Log.w("Load data", ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A switch to landscape is answered by forcing portrait orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_meditation);
        // A null bundle means a fresh start rather than a recreation; AudioServiceConnection reads
        // this flag.
        firstLaunch = (savedInstanceState == null);


        // An AdManager is created only when App.flag is false and ads are not switched off; every
        // later ad call checks for null.
        if(App.flag||Utils.areAdsOff()){
            adManager=null;
        }else{
            AdView view = (AdView) findViewById(R.id.adView);
            adManager = new AdManager(view);
        }


        appState = App.getInstance();
        initViews();

        // Binding supplies the service reference through AudioServiceConnection, and startService
        // also keeps it running as a started service. onDestroy undoes both with stopService and
        // unbindAudioService.
        bindAudioService();

        serviceIntent.setClass(MeditationActivity.this, AudioService.class);
        startService(serviceIntent);

        // Created before the asynchronous connection callback can call restartCountdown.
        hideTimer = new HideTimer(countdownMillis, tickMillis); // Milliseconds

        meditationTimer = appState.meditationTimer;

        // Without extras both keys default to 0, which selects the first session.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            itemKey = extras.getInt("itemKeyID", 0);
            itemPosition=extras.getInt("itemPosition",0);
        } else {
            itemKey = 0;
            itemPosition=0;
        }

        Utils.ignore(Integer.toString(itemKey), appState.effectData.getSessionList().get(itemPosition).get("title"));
        themeLabel.setText(appState.effectData.getSessionList().get(itemPosition).get("title"));
        // The background image named by "background_id" is decoded at the screen's dimensions.
        backgroundImage.setImageBitmap(Utils.decodeSampledBitmapNamed(getResources(),
                                                            appState.effectData.getSessionList().get(itemPosition).get("background_id"),
                                                            Utils.getScreenHeight(this), Utils.getScreenWidth(this), false));


        playOneOnly=Utils.parseFlag(appState.effectData.getSessionList().get(itemPosition).get("playone_active"));

        ArrayList<HashMap<String, String>> itemData = appState.effectData.getSessionSubItems().get(itemPosition);
        playList=new AudioPlayList();

        // load any saved data
        loadSelection();

        for (int i = 0; i < itemData.size(); i++) {

            HashMap<String, String> nextItem = itemData.get(i);
            HashMap<String, String> metaEffect = appState.effectData.findEffectById(nextItem.get("effect_id"));
            // Each item starts from the session's active flag and "effect_rate" volume; a saved
            // item with the same id then overrides both volume and repeat.
            AudioPlayList.PlayItem item=playList.addItem(Integer.parseInt(nextItem.get("effect_id")),
                    Utils.getResourceId(metaEffect.get("effect_rid"), "raw"),
                    Utils.parseFlag(nextItem.get("effect_active")));
            item.volume = Float.parseFloat(nextItem.get("effect_rate"));

            if (savedPlayList!=null) {
                AudioPlayList.PlayItem restoredItem = savedPlayList.getItem(item.itemId);
                if (restoredItem != null) {
                    item.volume = restoredItem.volume;
                    item.repeat = restoredItem.repeat;
                }
            }

            item.groupId = Utils.getResourceId(nextItem.get("effect_list_id"), "raw");
            item.name = appState.effectData.readListName(appState, item.groupId);

            item.tag = item.itemId;
            item.title = metaEffect.get("effect_name");
            item.subItemIds = Utils.getResourceIds(metaEffect.get("effect_raid"), "raw");
            item.playing=Utils.parseFlag(nextItem.get("effect_raid_active"));

            // 1, 0 and 0 are the fallbacks passed to parseIntOr for these three fields.
            item.position=Utils.parseIntOr(nextItem.get("effect_fq"), 1);
            item.repeatCount=Utils.parseIntOr(nextItem.get("effect_random_base_fq"), 0);
            item.selected=Utils.parseFlag(nextItem.get("effect_randomfq_active"));
            item.startDelay=Utils.parseIntOr(nextItem.get("effect_startdelay"), 0);

            // (int)0.5 is 0, so the tile at index size/2 is selected: index 2 for both 4 and 5
            // items, and index 0 for a single item. With no items, nothing is selected.
            if (i == ((itemData.size()/2) + (int)0.5)) {
                addEffectView(true, (i==0), item, metaEffect);
            }
            else {
                addEffectView(false, (i==0), item, metaEffect);
            }
        }

        effectClickListener =new ItemClickListener();
        // Attached only after every tile exists; tiles added later would get no click handling.
        setChildClickListeners(effectBar, effectClickListener);

        // These listeners are attached after the tiles are built, so the setProgress calls made in
        // addEffectView do not fire SeekListener.
        voiceSeekBar.setOnSeekBarChangeListener(new SeekListener());
        voiceSelector.setOnItemSelectedListener(new EffectSpinnerListener());



        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Makes the hardware volume keys adjust the music stream on this screen.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        homeRoot = findViewById(R.id.home_root);
        imageButtonBar = findViewById(R.id.imb);

        effectPanel = findViewById(R.id.ipb1);
        panelVisible =false;
        // Measures the panel after its first layout and then collapses it; see
        // LayoutReadyListener.
        effectPanel.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener());

        controlPanel = findViewById(R.id.ipb3);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play button toggles between pausing everything and restoring defaults and
                // resuming.
                if (isPlaying()) {
                    pauseAll();
                } else {
                    resumeAll();
                }
            }
        });

        volumeUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustVolume(true);
            }
        });
        volumeDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adjustVolume(false);
            }
        });
        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimerDialog();
            }
        });
        tabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimerDialog();
            }
        });
        timerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimerDialog();
            }
        });

        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the background toggles the effect panel only while the top button bar is
                // showing.
                if (imageButtonBar.getVisibility() == View.VISIBLE) {
                    toggleEffectPanel();
                }
            }
        });
        equalizerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleEffectPanel();
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeditationActivity.this .finish();
            }
        });

        themeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeditationActivity.this .finish();
            }
        });


    }

    /**
     * Teardown order: pause the timer, unregister from App, stop audio while the service reference
     * is still set, stop and unbind the service, clear lists, release views and ads, null the
     * fields, and only after super.onDestroy open the home screen if an idle auto-stop asked for
     * it.
     */
    @Override
    public void onDestroy() {
        Log.w("MeditationActivity", "OnDestroy");
        pauseMeditationTimer();

        detachActivity();
        stopPlayback();

        stopService(serviceIntent);
        unbindAudioService();

        playList.clear();

        if (savedPlayList!=null) {
            savedPlayList.clear();
        }

        Utils.recycleView(homeRoot);

        if (adManager != null) {
            adManager.destroy();
            adManager=null;
        }

        releaseReferences();

        super.onDestroy();

        if (returnHomeOnExit) {
            goToHome();
        }
    }

    @Override
    public void onPause() {

        // While audio plays the activity stays registered as App's current activity; it
        // unregisters only when nothing plays.
        if (!isPlaying()) {
            detachActivity();
        }

        Log.w("MeditationActivity", "OnPause");
        if (hideTimer!=null) {
            // The auto-hide countdown is cancelled so it cannot fire while the screen is in the
            // background.
            hideTimer.cancel();
        }

        if (adManager!=null) {
            adManager.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.w("MeditationActivity", "OnResume");
        super.onResume();

        if (adManager!=null) {
            adManager.resume();
        }
        // Registers this instance again as App's current activity and restarts the auto-hide
        // countdown if audio is playing.
        appState.setCurrentActivity(MeditationActivity.this);

        restartCountdown();
        // If App.inCall is set, the flag is cleared and onPlayingChanged(false) resumes the audio,
        // but only if onPlayingChanged(true) had paused it.
        if(App.inCall){
            App.inCall=false;
            onPlayingChanged(false);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.w("MeditationActivity", "OnStop");
        // The selection is saved at every stop, so volumes and repeat flags survive the screen
        // being closed.
        saveSelection();

        if (!isPlaying()) {
            detachActivity();
        }

        super.onStop();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        // Every touch records its time, slides the controls back in and restarts the 9-second hide
        // countdown.
        lastInteractionTime = System.currentTimeMillis();

        toggleControls(true);
        restartCountdown();
    }

    /**
     * Example: 3,725,000 ms gives hour 1, minute 2, second 5, shown as "01:02:05". Hours wrap at
     * 24. The fade is requested only by a call whose millis falls between 6,000 and 6,999, where
     * the clock reads 00:00:06.
     */
    public void showTimerProgress(long millis) {
        Locale locale=java.util.Locale.US;
        int minute = (int) (millis / (60 * 1000) % 60);
        int hour = (int) (millis / (60 * 60 * 1000) % 24);
        int second = (int) (millis / 1000) % 60;

        timerText.setText(String.format(locale, "%02d:%02d:%02d", hour, minute, (millis / 1000) % 60));

        setTimerVisible(true);
        remainingTime=millis;
        if ((hour==0)&&(minute==0)&&(second==fadeOutSecond)) {
            requestFadeOut();
        }
    }

    /**
     * stop=true pauses live audio and stores the remaining timer time. stop=false resumes only
     * audio this method paused, and if the shared timer is active it is restarted from the stored
     * time; a pause with 600,000 ms left resumes at 600,000.
     */
    public void onPlayingChanged(boolean stop)
    {
        if(stop)
        {
            if (isPlaying()){
                playbackPaused=true;
                pauseAll();
                pausedRemaining=remainingTime;
            }
        }
        else
        {
            if(playbackPaused)
            {
                playbackPaused=false;
                resumeAll();
                if(meditationTimer!=null&&meditationTimer.active){
                    meditationTimer.restart(pausedRemaining,1000);
                }
            }
        }
    }

    public void stopPlayback() {
        if (audioService!=null) {
            audioService.stopPlayback();
        }
        // The icon, auto-hide countdown and timer are updated even when no service is connected.
        updatePlayButton();
        cancelCountdown();
        pauseMeditationTimer();
    }

    /**
     * Used for the automatic start on first connection: repeat items are rebuilt on the service
     * before playback begins.
     */
    public void startPlayback() {
        restoreDefaults();
        startServicePlayback();
    }


    void bindAudioService() {
        Intent bindingIntent = new Intent(MeditationActivity.this, AudioService.class);
        bindService(bindingIntent, serviceConnection, Context.BIND_AUTO_CREATE|Context.BIND_IMPORTANT);
        // Marked as bound as soon as the request is made, whatever bindService returns.
        serviceBound = true;
    }

    void unbindAudioService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    public void showTimerUi() {
        setTimerVisible(true);
    }

    public void hideTimerUi() {
        setTimerVisible(false);
    }

    /**
     * Shows 00:00:00, stops any playback, and, if the shared timer is marked for auto-stop, may close
     * the screen when the user is idle.
     */
    public void resetTimerUi() {
        // Shows zero, hides the timer widgets, stops any playback and cancels the auto-hide
        // countdown.
        timerText.setText("00:00:00");
        setTimerVisible(false);

        if(isPlaying()){
            stopPlayback();
        }
        cancelCountdown();
        if (meditationTimer.autoStop) {
            finishIfIdle();
        }
    }

    private void restartCountdown() {
        // If not playing, exit
        if ((hideTimer!=null)&&isPlaying()) {
            // Cancelling first makes every call start a full 9-second countdown again.
            hideTimer.cancel();
            hideTimer.start();
        }
    }

    private void cancelCountdown() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    /**
     * Runs last in onDestroy, after every step that still needs these fields.
     */
    private void releaseReferences() {
        appState = null;
        playList=null;
        savedPlayList=null;
        playButton = null;
        meditationTimer = null;
        hideTimer = null;
        audioManager = null;
        effectClickListener = null;
        serviceIntent = null;
        serviceConnection = null;
        audioService=null;

        effectPanel = null;
        controlPanel = null;
        imageButtonBar = null;
        volumeUpButton = null;
        volumeDownButton = null;
        timerButton = null;
        tabButton = null;

        voiceCaptionText = null;
        voiceSelectText = null;
        voiceText = null;
        themeLabel = null;

        backImage = null;
        backgroundImage = null;
        effectScroll = null;
        voiceSeekBar = null;
        voiceButton = null;

        spinnerAdapter = null;
        voiceSelectorLayout = null;

        homeRoot = null;
        timerText  = null;
        timerDescText = null;

        equalizerButton =null;
        effectBar = null;
        effectSeekBar1 =null;
        effectSeekBar2 =null;
        effectSeekBar3 =null;
        effectSeekBar4 =null;
        effectSeekBar5 =null;
        effectLabel1 =null;
        effectLabel2 =null;
        effectLabel3 =null;
        effectLabel4 =null;
        effectLabel5 =null;

        voiceSelector = null;
    }

    /**
     * Clears App's current activity only when it is this instance, so a newer screen stays
     * registered. The timer widgets are hidden too.
     */
    private void detachActivity() {
        android.app.Activity currentActivity = App.getCurrentActivity();

        if ((currentActivity!=null)&&currentActivity.equals(MeditationActivity.this)) {
            appState.setCurrentActivity(null);
        }

        setTimerVisible(false);
    }

    /**
     * False before the service connects and after it disconnects.
     */
    public boolean isPlaying() {
        return ((audioService!=null) && (audioService.isPlaying()));
    }

    /**
     * Only an active timer is cancelled.
     */
    private void pauseMeditationTimer() {
        if ((meditationTimer != null) && meditationTimer.active) {
            meditationTimer.cancel();
        }
    }

    /**
     * Dragging sets the selected item's volume to progress / 100 (35 gives 0.35), sends it to that
     * item's channel and counts as a touch, so the controls stay visible.
     */
    class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (playList.hasSelection()) {
                AudioPlayList.PlayItem currentItem=playList.getCurrentItem();
                currentItem.volume = progress/ 100.0f;
                setEffectVolume(currentItem.volume, currentItem.resourceId);
                voiceText.setText( String.format("%02d/%02d", progress, 100));
                onUserInteraction();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View itemView) {
            // When there is no current item, the view has no tag, or its tag is not the same
            // object as currentItem.tag, the tap selects the tile. Otherwise it toggles that
            // item's repeat flag.
            AudioPlayList.PlayItem currentItem=playList.getCurrentItem();
            if ((currentItem ==null) || (itemView.getTag()==null) || itemView.getTag()!= currentItem.tag) {
                selectEffect(itemView);
                if (playList.hasSelection()) {
                    updateItemControls(itemView, playList.getCurrentItem().repeat);
                }
            } else {
                // In play-one-only sessions every other item is stopped before this one is
                // toggled.
                if (playOneOnly) {
                    deselectOthers(currentItem);
                }

                currentItem.repeat= !currentItem.repeat;
                updateItemControls(itemView, currentItem.repeat);
                // Switching on adds the item and starts its channel; switching off removes the
                // channel and stops playback if nothing else is playing.
                if (currentItem.repeat) {
                    startEffect(currentItem);
                    playEffect(currentItem);
                } else {
                    stopEffect(currentItem);
                    stopIfIdle();
                }
               // Refreshes the play icon and the meditation timer after the toggle.
               updatePlayButton();
            }
        }
    }

    class EffectSpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int selectedId, long id) {
            if (playList.hasSelection()) {
                AudioPlayList.PlayItem item=playList.getCurrentItem();
                if (item.groupId>0) {
                    ArrayList<HashMap<String, String>> effects = appState.effectData.parseEffectTitles(appState, item.groupId);
                    // The old channel is stopped before resourceId changes, because stopEffect
                    // removes the channel by resourceId.
                    stopEffect(item);
                    HashMap<String, String> effect = appState.effectData.findEffectById(effects.get(selectedId).get("effect_id"));
                    item.resourceId=Utils.getResourceId(effect.get("effect_rid"), "raw");
                    playList.getCurrentItem().resourceId=item.resourceId;
                    startEffect(item);
                    playEffect(item);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Records the natural height, collapses the panel to 0 and removes this listener.
            // Without the removal, the next layout would measure 0 and overwrite panelHeight.
            panelHeight = effectPanel.getHeight();
            effectPanel.getLayoutParams().height = 0;
            ViewHelper.removeListener(effectPanel.getViewTreeObserver(), this);
            effectPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows or hides the two arrow views next to the strip as it scrolls, looking them up in the
     * scroll view's parent.
     */
    class ScrollStateHandler implements ExHorizontalScrollView.ScrollStateListener {
        @Override
        public void onEndReached() {
            ((View) effectScroll.getParent()).findViewById(R.id.scrollRigth).setVisibility(View.INVISIBLE);
        }

        @Override
        public void onStartReached() {
            ((View) effectScroll.getParent()).findViewById(R.id.scrollLeft).setVisibility(View.INVISIBLE);
        }

        @Override
        public void onStartLeft() {
            ((View) effectScroll.getParent()).findViewById(R.id.scrollLeft).setVisibility(View.VISIBLE);
        }

        @Override
        public void onEndLeft() {
            ((View) effectScroll.getParent()).findViewById(R.id.scrollRigth).setVisibility(View.VISIBLE);
        }
    }

    /**
     * One-shot auto-hide countdown; restartCountdown restarts it and the final callback hides the
     * controls.
     */
    private class HideTimer extends CountDownTimer {
        public HideTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            onCountdownFinished();
        }

        @Override
        public void onTick(long tickMillis) {
            onCountdownTick();
        }
   }

    class PlaybackEventListener implements IPlaybackListener {
        @Override
        public void onPlaybackEvent(int itemId, Activity activity) {
            if (activity != Activity.FADEOUT) {
            }
        }
    }

    class AudioServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Stores the service and registers playbackListener before any playback starts.
            audioService=((AudioService.ServiceBinder)service).getService();

            ((AudioService.ServiceBinder)service).addPlaybackListener(playbackListener);

            // perform delayed actions
            try {
                // Auto-start happens only on a fresh launch; an exception is logged so it cannot
                // crash the callback.
                if (firstLaunch) {
                    startPlayback();
                }
            } catch (Exception ex) {
                Log.w("Start playback error", ex);
                ex.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Stops playback while audioService is still set, and only then drops the reference.
            stopPlayback();
            audioService = null;
        }
    }
}
