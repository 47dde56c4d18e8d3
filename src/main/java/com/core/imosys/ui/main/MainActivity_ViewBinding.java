/*
 * Binds MainActivity's view fields from a root view and gives play, pause, the timer layout,
 * playlist and favorite a click listener that forwards to onViewClicked. Each view with a listener
 * is kept in a field so unbind can remove that listener; unbind also clears every bound field on
 * the activity. An instance can be unbound only once.
 */
package com.core.imosys.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.omgapps.sleep.samppo.R;
import com.rd.PageIndicatorView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener; the four view fields below serve the same
   * purpose.
   */
  private View playView;

  private View pauseView;

  private View timerView;

  private View playlistView;

  private View favoriteView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // view is reused for each control that gets a listener: it is found, cast into the field when
    // one exists, stored, and then given its listener.
    View view;
    target.viewpaper = Utils.findRequiredViewAsType(source, R.id.viewpaper, "field 'viewpaper'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    // findRequiredView and castView split what findRequiredViewAsType does in one step, because
    // the untyped view is needed afterwards for the listener.
    view = Utils.findRequiredView(source, R.id.cmd_play, "field 'cmdPlay' and method 'onViewClicked'");
    target.cmdPlay = Utils.castView(view, R.id.cmd_play, "field 'cmdPlay'", ImageButton.class);
    playView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a burst of taps yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cmd_pause, "field 'cmdPause' and method 'onViewClicked'");
    target.cmdPause = Utils.castView(view, R.id.cmd_pause, "field 'cmdPause'", ImageButton.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layoutControl'", LinearLayout.class);
    target.textSoundCount = Utils.findRequiredViewAsType(source, R.id.text_sound_count, "field 'textSoundCount'", TextView.class);
    target.cmdTimer = Utils.findRequiredViewAsType(source, R.id.cmd_timer, "field 'cmdTimer'", ImageButton.class);
    target.textTimer = Utils.findRequiredViewAsType(source, R.id.text_timer, "field 'textTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_timer, "field 'layoutTimer' and method 'onViewClicked'");
    target.layoutTimer = Utils.castView(view, R.id.layout_timer, "field 'layoutTimer'", LinearLayout.class);
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Playlist and favorite have no field in MainActivity; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.cmd_playlist, "method 'onViewClicked'");
    playlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cmd_favorite, "method 'onViewClicked'");
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any MainActivity code that touches these fields sees null.
    target.viewpaper = null;
    target.pageIndicatorView = null;
    target.cmdPlay = null;
    target.cmdPause = null;
    target.layoutControl = null;
    target.textSoundCount = null;
    target.cmdTimer = null;
    target.textTimer = null;
    target.layoutTimer = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks into the activity.
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    timerView.setOnClickListener(null);
    timerView = null;
    playlistView.setOnClickListener(null);
    playlistView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
  }
}
