/*
 * Edits a countdown length in minutes for the app's shared timer, in one of two modes: advanced, a
 * seek bar stepping through a fixed preset list, or simple, a 24-hour time picker read as hours
 * and minutes. timerMinutes is the one value shared by both modes, the label and the listeners;
 * refreshPickers pushes it into the visible control and readPickers pulls it back. State is loaded
 * from the timer file when the view is built and saved with format version 1 when OK is pressed,
 * which also restarts the timer if audio is playing. Cancel closes without saving.
 */
package cyleno.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.omgapps.sleep.samppo.R;

import java.lang.reflect.Field;

import cyleno.timer.MeditationTimer;

public final class StopTimerDialog extends DialogFragment {
    /**
     * Default of 90, kept when loadState finds no file or fails before reading index 1.
     */
    int timerMinutes = 90;
    /**
     * Read once when the fragment object is created, so the App instance must already exist; every
     * OK press acts on this same timer.
     */
    private final MeditationTimer timer = App.getInstance().meditationTimer;
    String hoursMinutesFormat = "Stop after: %2d %s %2d mins";
    String disabledText = "Stop after: timer is disabled";
    String hoursFormat = "Stop after: %2d %s";
    String minutesFormat = "Stop after: %2d mins";
    /**
     * true shows the seek bar, false the time picker; stored as 1 or 0 at index 2 of the timer
     * file.
     */
    private boolean advancedMode = true;
    private boolean autoStop = false;
    private TimePicker timePicker;
    private SeekBar timeSeekBar;
    private Button okButton;
    private Button cancelButton;
    private Button modeButton;
    private TextView stopAfterText;
    private CheckBox autoStopCheckBox;
    /**
     * Seek bar positions map to these minutes by index; index 0 (0 minutes) means disabled, and
     * the bar's max is set to the last index so progress stays in range.
     */
    int[] presetMinutes = new int[]{0, 5, 10, 15, 20, 30, 45, 60, 75, 90, 105, 120, 135, 150, 165, 180, 195, 210, 225, 240};

    /**
     * Wrapped to 0-23 to match the 24-hour picker: 90 gives 1, and 1500 gives 25, wrapped to 1.
     */
    private int hoursPart(int minutes) {
        return (minutes / 60) % 24;
    }

    public static StopTimerDialog newInstance() {
        return new StopTimerDialog();
    }

    @SuppressLint("NewApi")
    private void setDividerDrawable(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.np_numberpicker_selection_divider_white));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }

        }

    }

    /**
     * Remaining minutes after whole hours: 135 gives 15.
     */
    private int minutesPart(int minutes) {
        return minutes % 60;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme);
    }


    private void startTimer() {
        // Minutes are converted to milliseconds with a long literal so the product is computed as
        // long; 90 gives 5,400,000.
        timer.restart(timerMinutes * 60_000L, 1000L);
    }

    private void stopTimer() {
        timer.cancel();
    }

    private void saveTimerState() {
        // File layout: index 0 the format version (1 here), 1 the minutes, 2 advanced mode and 3
        // auto-stop, each flag as 1 or 0; loadState reads indices 1 to 3.
        Utils.saveTimer(getActivity(), 1, timerMinutes, advancedMode ? 1 : 0, autoStop ? 1 : 0);
    }

    private void refreshPickers() {
        if (advancedMode) {
            // The bar shows the nearest preset, so a value of 50 set in simple mode displays at 45
            // without changing timerMinutes.
            timeSeekBar.setProgress(findPresetIndex());
        } else {
            int minutes = timerMinutes;
            timePicker.setCurrentHour(hoursPart(minutes));
            timePicker.setCurrentMinute(minutesPart(minutes));
        }
    }

    private void readPickers() {
        if (advancedMode) {
            timerMinutes = presetMinutes[timeSeekBar.getProgress()];
        } else {
            timePicker.clearFocus();
            // Minutes since midnight on the 24-hour picker, so simple mode yields 0 to 1439; 1:15
            // gives 75.
            timerMinutes = timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute();
        }
    }

    private void refreshAll() {
        refreshPickers();
        updateLabel();
        updateMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_stoptimer, container);
        Dialog dialog = getDialog();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_about);
        dialog.setCanceledOnTouchOutside(false);
        stopAfterText = v.findViewById(R.id.textStopAfter);
        autoStopCheckBox = v.findViewById(R.id.checkAutoStop);
        timeSeekBar = v.findViewById(R.id.timeSeekBar);
        // Twenty presets give a max of 19, one step per preset.
        timeSeekBar.setMax(presetMinutes.length - 1);
        timePicker = v.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        okButton = v.findViewById(R.id.okBtn);
        cancelButton = v.findViewById(R.id.cancelBtn);
        modeButton = v.findViewById(R.id.modeBtn);
        styleTimePicker();
        // loadState runs before refreshAll so the controls and label open on the stored values.
        loadState();
        refreshAll();
        // Listeners are attached only after refreshAll; otherwise setProgress in refreshPickers
        // would fire onProgressChanged and overwrite timerMinutes with the snapped preset before
        // the user touched anything.
        autoStopCheckBox.setOnCheckedChangeListener(new AutoStopListener());
        timeSeekBar.setOnSeekBarChangeListener(new ProgressListener());
        timePicker.setOnTimeChangedListener(new TimeChangeListener());
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the value from whichever control is visible, so in advanced mode the
                // preset replaces any unsnapped minutes.
                readPickers();
                // A running countdown is cancelled first, so OK with 0 minutes or with nothing
                // playing leaves the timer stopped.
                if (timer.active) {
                    stopTimer();
                }
                // The host activity must be a MeditationActivity, or this cast throws.
                if (timerMinutes > 0 && ((MeditationActivity) getActivity()).isPlaying()) {
                    startTimer();
                }
                // autoStop follows the auto-stop checkbox, not whether startTimer ran.
                timer.autoStop = autoStopCheckBox.isChecked();
                // Saved even when no timer started, so reopening shows the value just chosen.
                saveTimerState();
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        modeButton.setOnClickListener(new ModeClickListener());
        return v;
    }

    /**
     * Only a strictly smaller distance wins, so ties keep the earlier preset: 50 gives index 6
     * (45). A value above 0 never snaps to index 0 (disabled), and 0 or less gives index 0.
     */
    private int findPresetIndex() {
        // Values above every preset end at the last one: 500 finishes at index 19 (240).
        int nearest = timerMinutes > 0 ? 1 : 0;
        int minDist = timerMinutes;
        for (int i = 0; i < presetMinutes.length; i++) {
            int delta = Math.abs(timerMinutes - presetMinutes[i]);
            if (delta < minDist) {
                minDist = delta;
                nearest = i;
            }
        }
        return nearest;
    }

    private void updateLabel() {
        // Worked labels: 0 or less gives the disabled text, 45 the minutes form, 60 the hours form
        // with "hour", and 135 the combined form with 2 "hours" and 15 mins; %2d pads single
        // digits to width two.
        if (timerMinutes <= 0) {
            stopAfterText.setText(disabledText);
        } else if (timerMinutes < 60) {
            stopAfterText.setText(String.format(minutesFormat, timerMinutes));
        } else {
            long minutes = timerMinutes;
            long restMinutes = minutesPart((int) minutes);
            // Singular only when the wrapped hour count is exactly 1.
            String hourWord = hoursPart((int) minutes) == 1 ? "hour" : "hours";
            if (restMinutes == 0)
                stopAfterText.setText(String.format(hoursFormat, hoursPart(timerMinutes), hourWord));
            else
                stopAfterText.setText(String.format(hoursMinutesFormat, hoursPart(timerMinutes), hourWord, restMinutes));
        }
    }

    private void updateMode() {
        // The checkbox is set from the stored flag whenever the mode view is refreshed.
        autoStopCheckBox.setChecked(autoStop);
        if (advancedMode) {
            modeButton.setText("Advanced");
            timePicker.setVisibility(View.GONE);
            timeSeekBar.setVisibility(View.VISIBLE);
        } else {
            modeButton.setText("Simple");
            timePicker.setVisibility(View.VISIBLE);
            timeSeekBar.setVisibility(View.GONE);
        }
    }

    private void loadState() {
        // null when the file is missing or unreadable, leaving the defaults; a shorter array
        // throws after the earlier indices were assigned, so those keep loaded values while later
        // fields keep defaults.
        int[] data = Utils.loadTimer(getActivity());
        if (data != null)
            try {
                timerMinutes = data[1];
                advancedMode = data[2] == 1;
                autoStop = (data[3] == 1);
            } catch (Exception e) {
                Log.wtf("DATA_LOAD", "Data load failed, default values are used.");
            }


    }

    class ProgressListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress indexes presetMinutes, so 9 gives 90; only the field and label change, not
            // the running timer.
            timerMinutes = presetMinutes[progress];
            updateLabel();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }

    class TimeChangeListener implements TimePicker.OnTimeChangedListener {

        @Override
        public void onTimeChanged(TimePicker timePicker, int hour,
                                  int minute) {
            // The picker runs in 24-hour view, so 1:15 becomes 75 minutes.
            timerMinutes = hour * 60 + minute;
            updateLabel();
        }
    }

    class AutoStopListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the field changes here; the timer's own autoStop is set from the checkbox when
            // OK is pressed.
            autoStop = buttonView.isChecked();
        }

    }

    class ModeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Leaving simple mode snaps the picker value to a preset, 50 becoming 45, so the seek
            // bar and label agree; leaving advanced mode keeps the preset value unchanged.
            if (!advancedMode) {
                readPickers();
                int index = findPresetIndex();
                timerMinutes = presetMinutes[index];
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides any keyboard opened for typing into the picker, which is about to be
                // hidden.
                imm.hideSoftInputFromWindow(timePicker.getWindowToken(), 0);
            }
            // Flipping the mode first lets refreshPickers fill the control that is about to become
            // visible.
            advancedMode = !advancedMode;
            refreshPickers();
            updateLabel();
            updateMode();
        }
    }

    @SuppressLint("NewApi")
    private void styleTimePicker() {
        // The hour and minute spinners are looked up by field name; when no field matches, the
        // picker keeps its default dividers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Field nPickerFields[] = TimePicker.class.getDeclaredFields();
            for (Field nPickerField : nPickerFields) {
                if (nPickerField.getName().equals("mHourSpinner")) {
                    nPickerField.setAccessible(true);
                    try {
                        setDividerDrawable((NumberPicker) nPickerField.get(timePicker));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                if (nPickerField.getName().equals("mMinuteSpinner")) {
                    nPickerField.setAccessible(true);
                    NumberPicker minutePicker = null;
                    try {
                        minutePicker = (NumberPicker) nPickerField.get(timePicker);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    setDividerDrawable(minutePicker);
                }

            }
        }
    }
}
