/*
 * Lists MixGroupModel presets in a RecyclerView, where each row shows the preset's name, a delete
 * button and a background chosen by the preset's expanded flag. The adapter keeps its own list.
 * The constructor fills it, and setPresets replaces its contents wholesale and redraws every row.
 * Taps on a row or on its delete button reach OnPresetActionListener with the preset at the row's
 * current position.
 */
package com.core.imosys.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.imosys.data.network.model.MixGroupModel;
import com.omgapps.sleep.samppo.R;

import java.util.ArrayList;

public class PresetAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnPresetActionListener listener;
    /**
     * The adapter's own list: the constructor and setPresets copy elements into it, so the
     * caller's list object is never held, and later additions to it are not seen.
     */
    private ArrayList<MixGroupModel> presets = new ArrayList<>();

    public PresetAdapter(Context context, ArrayList<MixGroupModel> data, OnPresetActionListener listener) {
        this.context = context;
        this.presets.addAll(data);
        this.listener = listener;
    }

    public interface OnPresetActionListener {
        void onPresetSelected(MixGroupModel group);
        void onPresetDeleted(MixGroupModel group);
    }

    /**
     * Called from onCreateViewHolder. viewType is ignored because every row uses the same
     * item_preset layout.
     */
    public PresetVH createPresetViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, and passing parent
        // still gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset, parent, false);
        return new PresetVH(view);
    }

    public void bindPreset(PresetVH holder, int position) {
        MixGroupModel preset = presets.get(position);
        holder.presetTitle.setText(preset.name);
        // Both branches set a background because a recycled holder keeps the background of the row
        // it showed before, so skipping one branch would leak green onto collapsed presets.
        if (preset.expanded) {
            holder.itemRoot.setBackground(context.getResources().getDrawable(R.drawable.bg_item_mix_round_green));
        } else {
            holder.itemRoot.setBackground(context.getResources().getDrawable(R.drawable.bg_item_mix_normal));
        }
    }

    /**
     * Replaces the whole list and rebinds every visible row. An empty list leaves the view with no
     * rows.
     */
    public void setPresets(ArrayList<MixGroupModel> presets) {
        this.presets.clear();
        this.presets.addAll(presets);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates PresetVH.
        bindPreset((PresetVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPresetViewHolder(parent, viewType);
    }

    /**
     * An inner class, not static, so that the click lambdas can read the adapter's listener and
     * presets list.
     */
    public class PresetVH extends RecyclerView.ViewHolder {

        @BindView(R.id.preset_title)
        TextView presetTitle;
        @BindView(R.id.cmd_delete)
        ImageButton cmdDelete;
        @BindView(R.id.item_root)
        RelativeLayout itemRoot;

        public PresetVH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The item is looked up by the row's adapter position at click time, not the position
            // it was bound at. A tap while the row has no position (-1, after a change and before
            // the next layout) is dropped.
            cmdDelete.setOnClickListener((View view) -> {

                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onPresetDeleted(presets.get(getAdapterPosition()));
                }
            });

            itemRoot.setOnClickListener((View view) -> {

                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onPresetSelected(presets.get(getAdapterPosition()));
                }
            });
        }

    }
}
