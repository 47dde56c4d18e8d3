/*
 * Binds sixteen radio buttons of a DialogTimer from a root view. Each is found by resource id,
 * cast to RadioButton, stored in the matching DialogTimer field and given a click listener that
 * passes the clicked view to DialogTimer.onViewClicked. The binding keeps its own reference to
 * each view, so unbind can later null the dialog's fields and detach every listener. unbind may
 * run only once per binding.
 */
package com.core.imosys.ui.custom;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.omgapps.sleep.samppo.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release all these bindings with a single
 * unbind call.
 */
public class DialogTimer_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on it being null to detect a second
   * call.
   */
  private DialogTimer target;

  /**
   * Each of these View fields holds the same object that was cast into one of the dialog's
   * RadioButton fields. They are kept as plain Views so unbind can still clear each click listener
   * after the dialog's fields are nulled.
   */
  private View noTimerView;

  private View customTimerView;

  private View fiveMinutesView;

  private View tenMinutesView;

  private View fifteenMinutesView;

  private View twentyMinutesView;

  private View thirtyMinutesView;

  private View fortyMinutesView;

  private View oneHourView;

  private View twoHoursView;

  private View threeHoursView;

  private View fourHoursView;

  private View fiveHoursView;

  private View sixHoursView;

  private View sevenHoursView;

  private View eightHoursView;

  /**
   * The source must contain all sixteen ids. findRequiredView throws IllegalStateException,
   * quoting the description string, when an id is missing, and castView throws when a view is not
   * a RadioButton. Fields bound before the failing one stay set.
   */
  public DialogTimer_ViewBinding(final DialogTimer target, View source) {
    this.target = target;

    // Reused for each lookup in turn; only the per-view fields below keep the references.
    View view;
    view = Utils.findRequiredView(source, R.id.no_timer, "field 'noTimer' and method 'onViewClicked'");
    target.noTimer = Utils.castView(view, R.id.no_timer, "field 'noTimer'", RadioButton.class);
    noTimerView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
    // click's re-enable is still pending on the main thread, which guards against double taps
    // across these buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All sixteen listeners call the same method, so the view passed in is the only thing that
        // tells the dialog which option was tapped.
        target.onViewClicked(v);
      }
    });
    // The custom option is wired exactly like the fixed durations; any different handling for it
    // must happen inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.custom_timer, "field 'customTimer' and method 'onViewClicked'");
    target.customTimer = Utils.castView(view, R.id.custom_timer, "field 'customTimer'", RadioButton.class);
    customTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fixed-duration buttons follow in ascending order, minutes first and then hours. Each
    // block repeats the same find, cast, store and listen sequence with its own id and field.
    view = Utils.findRequiredView(source, R.id._5_minutes, "field '_5Minutes' and method 'onViewClicked'");
    target._5Minutes = Utils.castView(view, R.id._5_minutes, "field '_5Minutes'", RadioButton.class);
    fiveMinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._10_minutes, "field '_10Minutes' and method 'onViewClicked'");
    target._10Minutes = Utils.castView(view, R.id._10_minutes, "field '_10Minutes'", RadioButton.class);
    tenMinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._15_minutes, "field '_15Minutes' and method 'onViewClicked'");
    target._15Minutes = Utils.castView(view, R.id._15_minutes, "field '_15Minutes'", RadioButton.class);
    fifteenMinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._20_minutes, "field '_20Minutes' and method 'onViewClicked'");
    target._20Minutes = Utils.castView(view, R.id._20_minutes, "field '_20Minutes'", RadioButton.class);
    twentyMinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._30_minutes, "field '_30Minutes' and method 'onViewClicked'");
    target._30Minutes = Utils.castView(view, R.id._30_minutes, "field '_30Minutes'", RadioButton.class);
    thirtyMinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._40_minutes, "field '_40Minutes' and method 'onViewClicked'");
    target._40Minutes = Utils.castView(view, R.id._40_minutes, "field '_40Minutes'", RadioButton.class);
    fortyMinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The hour options pair fields _1Hours through _8Hours with ids _1_hours through _8_hours. The
    // description strings name those fields, so they should change together with the fields to
    // keep failure messages accurate.
    view = Utils.findRequiredView(source, R.id._1_hours, "field '_1Hours' and method 'onViewClicked'");
    target._1Hours = Utils.castView(view, R.id._1_hours, "field '_1Hours'", RadioButton.class);
    oneHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._2_hours, "field '_2Hours' and method 'onViewClicked'");
    target._2Hours = Utils.castView(view, R.id._2_hours, "field '_2Hours'", RadioButton.class);
    twoHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._3_hours, "field '_3Hours' and method 'onViewClicked'");
    target._3Hours = Utils.castView(view, R.id._3_hours, "field '_3Hours'", RadioButton.class);
    threeHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._4_hours, "field '_4Hours' and method 'onViewClicked'");
    target._4Hours = Utils.castView(view, R.id._4_hours, "field '_4Hours'", RadioButton.class);
    fourHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._5_hours, "field '_5Hours' and method 'onViewClicked'");
    target._5Hours = Utils.castView(view, R.id._5_hours, "field '_5Hours'", RadioButton.class);
    fiveHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._6_hours, "field '_6Hours' and method 'onViewClicked'");
    target._6Hours = Utils.castView(view, R.id._6_hours, "field '_6Hours'", RadioButton.class);
    sixHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._7_hours, "field '_7Hours' and method 'onViewClicked'");
    target._7Hours = Utils.castView(view, R.id._7_hours, "field '_7Hours'", RadioButton.class);
    sevenHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._8_hours, "field '_8Hours' and method 'onViewClicked'");
    target._8Hours = Utils.castView(view, R.id._8_hours, "field '_8Hours'", RadioButton.class);
    eightHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Drops the dialog's references to the views and the binding's own references. It also removes
   * the listeners, which each capture the dialog, so the views no longer lead back to it.
   */
  @Override
  public void unbind() {
    DialogTimer target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so if a later step throws, a further unbind reports the
    // bindings as cleared rather than retrying.
    this.target = null;

    // From here on, the dialog's RadioButton fields are null; dialog code that touches them after
    // unbind gets a NullPointerException.
    target.noTimer = null;
    target.customTimer = null;
    target._5Minutes = null;
    target._10Minutes = null;
    target._15Minutes = null;
    target._20Minutes = null;
    target._30Minutes = null;
    target._40Minutes = null;
    target._1Hours = null;
    target._2Hours = null;
    target._3Hours = null;
    target._4Hours = null;
    target._5Hours = null;
    target._6Hours = null;
    target._7Hours = null;
    target._8Hours = null;

    // Listeners are removed through the binding's own View fields, because the dialog's fields
    // were already cleared above.
    noTimerView.setOnClickListener(null);
    noTimerView = null;
    customTimerView.setOnClickListener(null);
    customTimerView = null;
    fiveMinutesView.setOnClickListener(null);
    fiveMinutesView = null;
    tenMinutesView.setOnClickListener(null);
    tenMinutesView = null;
    fifteenMinutesView.setOnClickListener(null);
    fifteenMinutesView = null;
    twentyMinutesView.setOnClickListener(null);
    twentyMinutesView = null;
    thirtyMinutesView.setOnClickListener(null);
    thirtyMinutesView = null;
    fortyMinutesView.setOnClickListener(null);
    fortyMinutesView = null;
    oneHourView.setOnClickListener(null);
    oneHourView = null;
    twoHoursView.setOnClickListener(null);
    twoHoursView = null;
    threeHoursView.setOnClickListener(null);
    threeHoursView = null;
    fourHoursView.setOnClickListener(null);
    fourHoursView = null;
    fiveHoursView.setOnClickListener(null);
    fiveHoursView = null;
    sixHoursView.setOnClickListener(null);
    sixHoursView = null;
    sevenHoursView.setOnClickListener(null);
    sevenHoursView = null;
    eightHoursView.setOnClickListener(null);
    eightHoursView = null;
  }
}
