/*
 * Binds SoundFragment's views with ButterKnife. The constructor finds the page title and the grid
 * and stores them in the fragment's fields, then sends clicks on the remove-ads button to
 * onViewClicked through a debouncing listener. unbind undoes this once, clearing the fields and
 * the click listener, and a second call throws IllegalStateException.
 */
package com.core.imosys.ui.sound;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.omgapps.sleep.samppo.R;

public class SoundFragment_ViewBinding implements Unbinder {
  private SoundFragment target;

  private View removeAdsView;

  public SoundFragment_ViewBinding(final SoundFragment target, View source) {
    this.target = target;

    View view;
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    // This button has only a click method and no field, so the view is kept here just to clear its
    // listener later.
    view = Utils.findRequiredView(source, R.id.cmd_remove_ads, "method 'onViewClicked'");
    removeAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SoundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.pageTitle = null;
    target.mRecycleView = null;

    // Removing the listener drops the button's reference to the fragment through its click
    // handler.
    removeAdsView.setOnClickListener(null);
    removeAdsView = null;
  }
}
