/*
 * Lists MixItemModel sounds. Each row has an icon, a name and, for selected sounds only, a seek
 * bar tinted with the item's colour. Tapping the icon frame sends the item to onMixSelected.
 * Dragging the seek bar sends the new volume with refreshList false and then writes it into the
 * item's percent. setItems replaces the list, while updateItems merges percent and rate onto the
 * items with matching ids and marks them selected. Both then redraw every row.
 */
package com.core.imosys.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.imosys.data.network.model.MixItemModel;
import com.core.imosys.util.AppUtils;
import com.omgapps.sleep.samppo.R;

import java.util.ArrayList;

public class SoundMixAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnMixActionListener listener;
    /**
     * The adapter's own list: setItems copies elements in, while updateItem changes the listed
     * items in place.
     */
    private ArrayList<MixItemModel> items = new ArrayList<>();

    public SoundMixAdapter(Context context, ArrayList<MixItemModel> data, OnMixActionListener listener) {
        this.context = context;
        this.items.addAll(data);
        this.listener = listener;
    }

    public interface OnMixActionListener {
        void onMixSelected(MixItemModel mixItem);

        void onMixVolumeChanged(MixItemModel mixItem, int newVolume, boolean refreshList);
    }

    /**
     * Scans from the start and updates only the first item whose id matches. An id that is not in
     * the list changes nothing. A match also becomes selected, whatever data.selected holds.
     */
    private void updateItem(MixItemModel data) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == data.id) {
                items.get(i).percent = data.percent;
                items.get(i).rate = data.rate;
                items.get(i).selected = true;
                break;
            }
        }
    }

    public class MixViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_image)
        FrameLayout mRootImage;
        @BindView(R.id.mix_icon)
        public ImageView mixIcon;
        @BindView(R.id.mix_name)
        public TextView mixName;
        @BindView(R.id.mix_seekbar)
        public SeekBar mixSeekbar;
        @BindView(R.id.item_root)
        LinearLayout mRoot;

        public MixViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The position is read at click time and checked against the list size, so a tap on a
            // row with no position (-1, before the next layout) or past the end is dropped.
            mRootImage.setOnClickListener((View view) -> {
                if (listener != null) {
                    int pos = getAdapterPosition();
                    if (pos >= 0 && pos < items.size())
                        listener.onMixSelected(items.get(getAdapterPosition()));
                }
            });

            mixSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar localSeekbar, int progress, boolean fromUser) {

                    // fromUser keeps the setProgress call in bindMix from firing a volume change
                    // while a row is bound, and isShown skips a bar that is not on screen.
                    if (listener != null && fromUser && localSeekbar.isShown()) {
                        int pos = getAdapterPosition();
                        if (pos >= 0 && pos < items.size()) {
                            listener.onMixVolumeChanged(items.get(getAdapterPosition()), progress, false);
                            // percent is written after the listener returns, so during the
                            // callback the item still carries its old percent and the new value
                            // arrives only as newVolume.
                            items.get(getAdapterPosition()).percent = progress;
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar localSeekbar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar localSeekbar) {
                }
            });
        }

    }

    public MixViewHolder createMixViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mix, parent, false);
        return new MixViewHolder(view);
    }

    public void bindMix(MixViewHolder holder, int position) {
        MixItemModel data = items.get(position);

        holder.mixIcon.setImageResource(AppUtils.getDrawableId(context, data.icon));
        holder.mixName.setText(data.name);
        // Only selected items show a seek bar, so after updateItems marks an item selected, its
        // bar appears on the redraw.
        holder.mixSeekbar.setVisibility(data.selected ? View.VISIBLE : View.GONE);
        // rate is scaled by 100 and truncated, so a rate of 0.5 gives progress 50 and a rate of
        // 0.257 gives 25. Dragging stores the result in percent, not rate, so a rebind still shows
        // the old rate.
        holder.mixSeekbar.setProgress((int) (data.rate * 100));
        // SRC_IN keeps each drawable's shape and replaces its colour with the item's tint, and the
        // thumb below gets the same colour.
        holder.mixSeekbar.getProgressDrawable().setColorFilter(AppUtils.parseColor(data.tint),
                PorterDuff.Mode.SRC_IN);
        holder.mixSeekbar.getThumb().setColorFilter(AppUtils.parseColor(data.tint), PorterDuff.Mode.SRC_IN);
        holder.mixIcon.setAlpha(data.selected ? 1.0f : 0.8f);
        // A selected item uses its own bgFocus drawable, while every unselected row shares the
        // plain mix background.
        holder.mRootImage.setBackground((data.selected ? AppUtils.getDrawable(context, data.bgFocus) :
                context.getResources().getDrawable(R.drawable.bg_item_mix_normal)));
    }

    public void setItems(ArrayList<MixItemModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Unlike setItems, this neither adds nor removes rows: entries whose id is not listed are
     * dropped, and listed items that are not named keep their current state.
     */
    public void updateItems(ArrayList<MixItemModel> items) {
        for (int i = 0; i < items.size(); i++)
            updateItem(items.get(i));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates MixViewHolder.
        bindMix((MixViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMixViewHolder(parent, viewType);
    }
}
