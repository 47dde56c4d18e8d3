/*
 * Offers a fixed list of timer durations as radio buttons, plus "no timer" and "custom" choices,
 * and reports the choice to a TimerListener. ButterKnife routes every option to onViewClicked.
 * That method maps the clicked id to a millisecond value and passes it through selectTimer, or,
 * for the custom choice, calls the listener's custom-timer method. Every fixed choice dismisses
 * the dialog whether or not a listener is set.
 */
package com.core.imosys.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.omgapps.sleep.samppo.R;

public class DialogTimer extends Dialog {
    /**
     * None of these fields is read in this class; clicks reach onViewClicked through its id list.
     */
    @BindView(R.id.no_timer)
    RadioButton noTimer;
    @BindView(R.id.custom_timer)
    RadioButton customTimer;
    @BindView(R.id._5_minutes)
    RadioButton _5Minutes;
    @BindView(R.id._10_minutes)
    RadioButton _10Minutes;
    @BindView(R.id._15_minutes)
    RadioButton _15Minutes;
    @BindView(R.id._20_minutes)
    RadioButton _20Minutes;
    @BindView(R.id._30_minutes)
    RadioButton _30Minutes;
    @BindView(R.id._40_minutes)
    RadioButton _40Minutes;
    @BindView(R.id._1_hours)
    RadioButton _1Hours;
    @BindView(R.id._2_hours)
    RadioButton _2Hours;
    @BindView(R.id._3_hours)
    RadioButton _3Hours;
    @BindView(R.id._4_hours)
    RadioButton _4Hours;
    @BindView(R.id._5_hours)
    RadioButton _5Hours;
    @BindView(R.id._6_hours)
    RadioButton _6Hours;
    @BindView(R.id._7_hours)
    RadioButton _7Hours;
    @BindView(R.id._8_hours)
    RadioButton _8Hours;
    private TimerListener listener;
    private Context context;

    public DialogTimer(Context context, int resId) {
        super(context, resId);
        initContext(context);
    }

    /**
     * Reports first and then dismisses, so the listener runs while the dialog is still showing;
     * without a listener the dialog still closes.
     */
    private void selectTimer(long time) {
        if (listener != null) {
            listener.onTimerSelected(time);
        }

        dismiss();
    }

    private void initContext(Context context) {
        this.context = context;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_timer);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.no_timer, R.id.custom_timer, R.id._5_minutes, R.id._10_minutes, R.id._15_minutes, R.id._20_minutes,
            R.id._30_minutes, R.id._40_minutes, R.id._1_hours, R.id._2_hours, R.id._3_hours, R.id._4_hours, R.id._5_hours,
            R.id._6_hours, R.id._7_hours, R.id._8_hours})
    public void onViewClicked(View view) {
        // An id must be in both the @OnClick list and this switch to have any effect; a clicked id
        // with no case here does nothing.
        switch (view.getId()) {
            case R.id.no_timer:
                // -1 is sent in place of a duration, which sets it apart from every positive value
                // below.
                selectTimer(-1);
                break;
            case R.id.custom_timer:
                // Unlike the fixed choices, a missing listener leaves the dialog open here.
                if (listener != null) {
                    listener.onCustomTimerSelected();
                    dismiss();
                }
                break;
            case R.id._5_minutes:
                // The values are computed in int and widened to long; 5 minutes is 1000*60*5 =
                // 300,000 ms.
                selectTimer(1000 * 60 * 5);
                break;
            case R.id._10_minutes:
                selectTimer(1000 * 60 * 10);
                break;
            case R.id._15_minutes:
                selectTimer(1000 * 60 * 15);
                break;
            case R.id._20_minutes:
                selectTimer(1000 * 60 * 20);
                break;
            case R.id._30_minutes:
                selectTimer(1000 * 60 * 30);
                break;
            case R.id._40_minutes:
                selectTimer(1000 * 60 * 40);
                break;
            case R.id._1_hours:
                selectTimer(1000 * 60 * 60);
                break;
            case R.id._2_hours:
                selectTimer(1000 * 60 * 60 * 2);
                break;
            case R.id._3_hours:
                selectTimer(1000 * 60 * 60 * 3);
                break;
            case R.id._4_hours:
                selectTimer(1000 * 60 * 60 * 4);
                break;
            case R.id._5_hours:
                selectTimer(1000 * 60 * 60 * 5);
                break;
            case R.id._6_hours:
                selectTimer(1000 * 60 * 60 * 6);
                break;
            case R.id._7_hours:
                selectTimer(1000 * 60 * 60 * 7);
                break;
            case R.id._8_hours:
                // 8 hours is 28,800,000 ms, far below the int limit, so the int product does not
                // overflow before widening.
                selectTimer(1000 * 60 * 60 * 8);
                break;
        }
    }

    public interface TimerListener {
        void onTimerSelected(long time);

        void onCustomTimerSelected();
    }
}
