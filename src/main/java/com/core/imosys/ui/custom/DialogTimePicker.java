/*
 * Lets the user pick a duration on a 24-hour TimePicker. When the start button is pressed, it
 * reports the duration in milliseconds to a TimePickedListener and closes.
 */
package com.core.imosys.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.omgapps.sleep.samppo.R;

public class DialogTimePicker extends Dialog {
    @BindView(R.id.timerPicker)
    TimePicker timerPicker;
    private TimePickedListener listener;

    public DialogTimePicker(Context context, int resId) {
        super(context, resId);
    }

    public void setListener(TimePickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_picker);
        ButterKnife.bind(this);

        // In 24-hour mode the hour read below is 0..23, so the largest duration is 23:59.
        timerPicker.setIs24HourView(true);
    }

    @OnClick(R.id.cmd_start_cus_timer)
    public void onViewClicked() {
        // Without a listener the click does nothing and the dialog stays open.
        if (listener != null) {
            long time;
            // getHour and getMinute exist from API 23 on; older releases use the deprecated
            // getters. Example: 1:30 gives 1*3600000 + 30*60000 = 5,400,000 ms, and 23:59 gives
            // 86,340,000, well inside int range.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                time = timerPicker.getCurrentHour() * 60 * 60 * 1000 + timerPicker.getCurrentMinute() * 60 * 1000;
            } else {
                time = timerPicker.getHour() * 60 * 60 * 1000 + timerPicker.getMinute() * 60 * 1000;
            }
            listener.onTimeSet(time);
            dismiss();
        }
    }

    public interface TimePickedListener {
        void onTimeSet(long time);
    }
}
