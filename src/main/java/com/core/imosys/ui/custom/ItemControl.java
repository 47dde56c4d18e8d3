/*
 * A row view for one mix item. It inflates item_control into itself, then bind fills the seek bar,
 * its tint and the icon from a MixItemModel and stores a listener. User drags on the seek bar and
 * taps on the remove control are reported to that listener together with the bound item. bind must
 * run before getId or any callback can work, because they read mixItem.
 */
package com.core.imosys.ui.custom;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.util.AppUtils;
import com.omgapps.sleep.samppo.R;

public class ItemControl extends LinearLayout {
    private Context context;
    /**
     * Callback for whoever owns the row; both methods receive the item this row was last bound to.
     */
    public interface ItemActionListener {
        void onMixRemoveClicked(MixItemModel mixItem);

        void onMixProgressChanged(MixItemModel mixItem, int progress);
    }

    private ItemActionListener listener;
    private MixItemModel mixItem;

    @BindView(R.id.mix_icon)
    ImageView mixIcon;
    @BindView(R.id.mix_seekbar)
    SeekBar mixSeekbar;

    public ItemControl(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with attachToRoot true adds the layout as children of this view, and
        // ButterKnife.bind then fills mixIcon and mixSeekbar from it.
        LayoutInflater
                layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_control, this, true);
        ButterKnife.bind(this, view);
        mixSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user on a visible bar reach the listener, so the
                // setProgress call in bind does not echo back as a change.
                if (seekBar.isShown() && fromUser && listener != null) {
                    listener.onMixProgressChanged(mixItem, progress);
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

    public void bind(MixItemModel mixItem, ItemActionListener listener) {
        this.mixItem = mixItem;
        this.listener = listener;
        mixSeekbar.setProgress(mixItem.getPercent());
        // SRC_IN keeps the drawable's shape and alpha but replaces its colour; the progress track
        // and the thumb get the same tint.
        mixSeekbar.getProgressDrawable().setColorFilter(AppUtils.parseColor(mixItem.tint), PorterDuff.Mode.SRC_IN);
        mixSeekbar.getThumb().setColorFilter(AppUtils.parseColor(mixItem.tint), PorterDuff.Mode.SRC_IN);
        mixIcon.setImageResource(AppUtils.getDrawableId(context, mixItem.icon));
        mixIcon.setColorFilter(AppUtils.parseColor(mixItem.tint));
    }

    /**
     * Returns the bound item's id in place of the view's own id. Before bind, mixItem is null and
     * this throws a NullPointerException.
     */
    @Override
    public int getId() {
        return mixItem.id;
    }

    /**
     * Reports the tap with the bound item; it is ignored while no listener is set.
     */
    @OnClick(R.id.cmd_remove_mix)
    public void onViewClicked() {
        if (listener != null) {
            listener.onMixRemoveClicked(mixItem);
        }
    }
}
