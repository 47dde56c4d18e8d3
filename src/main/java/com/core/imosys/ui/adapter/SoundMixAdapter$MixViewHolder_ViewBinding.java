/*
 * Connects a mix row's layout to SoundMixAdapter.MixViewHolder. The constructor resolves every
 * view by id and type, and it runs inside ButterKnife.bind, before the holder attaches its click
 * and seek bar listeners, so those fields are set by then. unbind clears the target, so calling it
 * a second time throws IllegalStateException.
 */
package com.core.imosys.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.omgapps.sleep.samppo.R;

/**
 * Fills the five view fields of MixViewHolder from the row view and nulls them on unbind.
 */
public class SoundMixAdapter$MixViewHolder_ViewBinding implements Unbinder {
  private SoundMixAdapter.MixViewHolder target;

  public SoundMixAdapter$MixViewHolder_ViewBinding(SoundMixAdapter.MixViewHolder target,
      View source) {
    this.target = target;

    // The id item_root is the whole row, while root_image is the frame that SoundMixAdapter gives
    // its click listener and focus background.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'mRoot'", LinearLayout.class);
    target.mRootImage = Utils.findRequiredViewAsType(source, R.id.root_image, "field 'mRootImage'", FrameLayout.class);
    target.mixIcon = Utils.findRequiredViewAsType(source, R.id.mix_icon, "field 'mixIcon'", ImageView.class);
    target.mixName = Utils.findRequiredViewAsType(source, R.id.mix_name, "field 'mixName'", TextView.class);
    target.mixSeekbar = Utils.findRequiredViewAsType(source, R.id.mix_seekbar, "field 'mixSeekbar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the views can still be
    // nulled after the binding has forgotten its holder.
    SoundMixAdapter.MixViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mRootImage = null;
    target.mixIcon = null;
    target.mixName = null;
    target.mixSeekbar = null;
  }
}
