/*
 * Binds DialogSaveMix's name field and forwards debounced clicks on the save button to
 * onViewClicked. The button is kept so unbind can remove that listener.
 */
package com.core.imosys.ui.custom;

import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.omgapps.sleep.samppo.R;

public class DialogSaveMix_ViewBinding implements Unbinder {
  private DialogSaveMix target;

  private View viewSave;

  public DialogSaveMix_ViewBinding(final DialogSaveMix target, View source) {
    this.target = target;

    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", TextInputEditText.class);
    View view = Utils.findRequiredView(source, R.id.cmd_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target method takes no View, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Only one unbind is allowed; after it, edtName is null and the save button no longer calls
    // back into the dialog.
    DialogSaveMix target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
