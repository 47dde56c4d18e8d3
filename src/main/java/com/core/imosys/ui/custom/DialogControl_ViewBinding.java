/*
 * Fills DialogControl's two view fields from the inflated layout when ButterKnife.bind(this) runs,
 * and clears them again on unbind.
 */
package com.core.imosys.ui.custom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.omgapps.sleep.samppo.R;

public class DialogControl_ViewBinding implements Unbinder {
  private DialogControl target;

  public DialogControl_ViewBinding(DialogControl target, View source) {
    this.target = target;

    // Each lookup fails, with the quoted field name in its message, if the id is missing or the
    // view has another type.
    target.controlContainer = Utils.findRequiredViewAsType(source, R.id.control_container, "field 'controlContainer'", LinearLayout.class);
    target.soundSystem = Utils.findRequiredViewAsType(source, R.id.sound_system, "field 'soundSystem'", SeekBar.class);
  }

  @Override
  public void unbind() {
    DialogControl target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.controlContainer = null;
    target.soundSystem = null;
  }
}
