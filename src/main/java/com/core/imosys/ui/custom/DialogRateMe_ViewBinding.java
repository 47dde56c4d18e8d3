/*
 * Binds DialogRateMe's two button fields and sends clicks on all three buttons to its single
 * onViewClicked(View). That method receives the clicked view, so it can tell the buttons apart by
 * id. Each view is also kept here so unbind can detach its click listener.
 */
package com.core.imosys.ui.custom;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.omgapps.sleep.samppo.R;

public class DialogRateMe_ViewBinding implements Unbinder {
  private DialogRateMe target;

  private View viewDontAgain;

  private View viewAskLater;

  private View viewRateNow;

  public DialogRateMe_ViewBinding(final DialogRateMe target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dont_again, "field 'dontAgain' and method 'onViewClicked'");
    target.dontAgain = Utils.castView(view, R.id.dont_again, "field 'dontAgain'", Button.class);
    viewDontAgain = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_later, "field 'askLater' and method 'onViewClicked'");
    target.askLater = Utils.castView(view, R.id.ask_later, "field 'askLater'", Button.class);
    viewAskLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rate-now button has no field on the target; only its click is wired, so this binding
    // holds the only reference needed to clear it.
    view = Utils.findRequiredView(source, R.id.cmd_rate_now, "method 'onViewClicked'");
    viewRateNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogRateMe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dontAgain = null;
    target.askLater = null;

    // Clearing the listeners removes the anonymous listeners' hold on the target, so the views no
    // longer call into the dialog after unbind.
    viewDontAgain.setOnClickListener(null);
    viewDontAgain = null;
    viewAskLater.setOnClickListener(null);
    viewAskLater = null;
    viewRateNow.setOnClickListener(null);
    viewRateNow = null;
  }
}
