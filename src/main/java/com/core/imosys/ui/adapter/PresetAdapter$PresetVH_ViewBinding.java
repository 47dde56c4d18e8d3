/*
 * Looks up the three views of a preset row by id, casts them to their types and stores them in the
 * PresetVH fields, and unbind nulls those fields again. The binding holds its target until unbind,
 * so a second unbind throws IllegalStateException.
 */
package com.core.imosys.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.omgapps.sleep.samppo.R;

public class PresetAdapter$PresetVH_ViewBinding implements Unbinder {
  private PresetAdapter.PresetVH target;

  public PresetAdapter$PresetVH_ViewBinding(PresetAdapter.PresetVH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row layout or has a different
    // view type, and the quoted field name goes into that error message.
    target.presetTitle = Utils.findRequiredViewAsType(source, R.id.preset_title, "field 'presetTitle'", TextView.class);
    target.cmdDelete = Utils.findRequiredViewAsType(source, R.id.cmd_delete, "field 'cmdDelete'", ImageButton.class);
    target.itemRoot = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'itemRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PresetAdapter.PresetVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.presetTitle = null;
    target.cmdDelete = null;
    target.itemRoot = null;
  }
}
