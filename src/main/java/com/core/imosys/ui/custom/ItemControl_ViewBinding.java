/*
 * Binds an ItemControl's icon and seek bar fields from its inflated view and sends taps on
 * cmd_remove_mix to onViewClicked. unbind, which is allowed once, nulls those fields and detaches
 * the click listener.
 */
package com.core.imosys.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.omgapps.sleep.samppo.R;

public class ItemControl_ViewBinding implements Unbinder {
  private ItemControl target;

  /**
   * Kept only so unbind can detach the listener; ItemControl has no field for the remove view.
   */
  private View removeMixView;

  public ItemControl_ViewBinding(final ItemControl target, View source) {
    this.target = target;

    View view;
    target.mixIcon = Utils.findRequiredViewAsType(source, R.id.mix_icon, "field 'mixIcon'", ImageView.class);
    target.mixSeekbar = Utils.findRequiredViewAsType(source, R.id.mix_seekbar, "field 'mixSeekbar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.cmd_remove_mix, "method 'onViewClicked'");
    removeMixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ItemControl target = this.target;
    // Guards against a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mixIcon = null;
    target.mixSeekbar = null;

    removeMixView.setOnClickListener(null);
    removeMixView = null;
  }
}
