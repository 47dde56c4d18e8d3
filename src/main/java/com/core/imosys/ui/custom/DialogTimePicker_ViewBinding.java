/*
 * Binds DialogTimePicker's picker field and sends debounced clicks on the start button to
 * onViewClicked. unbind sets the field to null, removes that listener, and throws if called twice.
 */
package com.core.imosys.ui.custom;

import android.view.View;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.omgapps.sleep.samppo.R;

public class DialogTimePicker_ViewBinding implements Unbinder {
  private DialogTimePicker target;

  private View viewStartTimer;

  public DialogTimePicker_ViewBinding(final DialogTimePicker target, View source) {
    this.target = target;

    // Both lookups fail with the quoted description if the layout lacks the id or, for the picker,
    // holds a different view type.
    target.timerPicker = Utils.findRequiredViewAsType(source, R.id.timerPicker, "field 'timerPicker'", TimePicker.class);
    View view = Utils.findRequiredView(source, R.id.cmd_start_cus_timer, "method 'onViewClicked'");
    viewStartTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DialogTimePicker target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerPicker = null;

    viewStartTimer.setOnClickListener(null);
    viewStartTimer = null;
  }
}
