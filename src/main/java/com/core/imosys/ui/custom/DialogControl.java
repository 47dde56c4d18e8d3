/*
 * Shows a dialog with one ItemControl row per mix item and a seek bar tied to the device's music
 * stream volume. setItems copies the items and stores the listener before the dialog is created.
 * onCreate then binds the views and calls setupControls, which builds the rows from that copy.
 * Each row calls back through the ItemActionListener methods, and this dialog then removes the row
 * or passes the volume change on to the MixItemListener.
 */
package com.core.imosys.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.imosys.data.network.model.MixItemModel;
import com.omgapps.sleep.samppo.R;

import java.util.ArrayList;

public class DialogControl extends Dialog implements ItemControl.ItemActionListener {
    private Context context;
    @BindView(R.id.control_container)
    LinearLayout controlContainer;
    @BindView(R.id.sound_system)
    SeekBar soundSystem;
    private MixItemListener listener;
    /**
     * Filled by setItems and read only by setupControls, so calling setItems after the dialog is
     * created adds no rows.
     */
    private ArrayList<MixItemModel> mixItems = new ArrayList<>();
    /**
     * Rows in the order they were added; removal updates this list and the container's children
     * together so the two stay in step.
     */
    private ArrayList<ItemControl> itemControls = new ArrayList<>();
    private AudioManager audioManager;
    private int maxVolume;
    private int currentVolume;

    public DialogControl(Context context) {
        super(context);
        initContext(context);
    }

    /**
     * Uses the ButterKnife fields, so it must run after ButterKnife.bind in onCreate.
     */
    private void setupControls() {
        for (MixItemModel mixItem : mixItems) {
            ItemControl itemControl = new ItemControl(context);
            itemControl.bind(mixItem, this);
            itemControls.add(itemControl);
            controlContainer.addView(itemControl);
        }

        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The seek bar range becomes 0..maxVolume of STREAM_MUSIC, so one step on the bar is one
        // system volume step.
        soundSystem.setMax(maxVolume);
        soundSystem.setProgress(currentVolume);

        soundSystem.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser skips programmatic setProgress calls and isShown skips changes while
                // the dialog is hidden; flag 0 changes the volume without showing the system
                // volume UI.
                if (seekBar.isShown() && fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initContext(Context context) {
        this.context = context;
        // Fetched in the constructor so it is ready before setupControls reads the volume during
        // onCreate.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    // Removes the control whose view id matches the item and reports the item to the listener
    @Override
    public void onMixRemoveClicked(MixItemModel mixItem) {
        // The first row whose id equals mixItem.id wins; -1 means no row matched, and then nothing
        // happens.
        int pos = -1;
        for (int i = 0; i < itemControls.size(); i++) {
            if (itemControls.get(i).getId() == mixItem.id) {
                pos = i;
                break;
            }
        }

        if (pos >= 0) {
            controlContainer.removeView(itemControls.get(pos));
            itemControls.remove(pos);

            // The row is removed even with no listener, but then the item is neither flagged nor
            // reported; mixItems keeps the item either way.
            if (listener != null) {
                mixItem.selected = true;
                listener.onItemRemoved(mixItem);
            }
        }
    }

    @Override
    public void onMixProgressChanged(MixItemModel mixItem, int progress) {
        // Volume changes are forwarded unchanged and dropped when no listener is set.
        if (listener != null) {
            listener.onItemVolumeChanged(mixItem, progress);
        }
    }

    /**
     * Call this before the dialog is first shown, because Dialog.onCreate is where the rows are
     * built. The list is copied, but the MixItemModel objects are shared, so the caller sees the
     * selected flag set on removal.
     */
    public void setItems(ArrayList<MixItemModel> items, MixItemListener listener) {
        mixItems.clear();
        mixItems.addAll(items);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_control);
        ButterKnife.bind(this);

        setupControls();
    }

    public interface MixItemListener {
        void onItemRemoved(MixItemModel item);

        void onItemVolumeChanged(MixItemModel item, int progress);
    }
}
