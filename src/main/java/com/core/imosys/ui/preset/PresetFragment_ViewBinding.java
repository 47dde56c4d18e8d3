/*
 * Binds PresetFragment's views with ButterKnife. The constructor finds the list and the save
 * button in the inflated view, stores them in the fragment's fields and sends button clicks to
 * onViewClicked through a debouncing listener. unbind undoes this once, clearing the fields and
 * the click listener, and a second call throws IllegalStateException.
 */
package com.core.imosys.ui.preset;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.omgapps.sleep.samppo.R;

public class PresetFragment_ViewBinding implements Unbinder {
  private PresetFragment target;

  private View saveAsMixView;

  public PresetFragment_ViewBinding(final PresetFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a RecyclerView, and the field name is put in the
    // message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.save_as_mix, "field 'mSaveAsMix' and method 'onViewClicked'");
    target.mSaveAsMix = Utils.castView(view, R.id.save_as_mix, "field 'mSaveAsMix'", Button.class);
    saveAsMixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PresetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.recycleView = null;
    target.mSaveAsMix = null;

    // Removing the listener drops the button's reference to the fragment through its click
    // handler.
    saveAsMixView.setOnClickListener(null);
    saveAsMixView = null;
  }
}
