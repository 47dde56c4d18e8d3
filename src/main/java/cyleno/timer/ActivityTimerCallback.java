/*
 * Routes timer events to whichever MeditationActivity App reports as current; when no activity or
 * a different one is current, the event is dropped. Start shows the timer UI, ticks update the
 * progress, finish resets it and cancel hides it.
 */
package cyleno.timer;

import android.app.Activity;

import cyleno.ui.App;
import cyleno.ui.MeditationActivity;

public class ActivityTimerCallback implements TimerListener {
    protected App owner;

    public ActivityTimerCallback(App owner) {
        this.owner = owner;
    }

    /**
     * Returns null rather than failing when the current activity is of another type, so the cast
     * only ever sees a MeditationActivity or null.
     */
    private MeditationActivity findMeditationActivity() {
        Activity currentActivity = App.getCurrentActivity();
        if (currentActivity != null) {
            if (currentActivity instanceof MeditationActivity == false) {
                currentActivity = null;
            }
        }
        return (MeditationActivity) currentActivity;
    }

    @Override
    public void onFinish() {
        MeditationActivity activity = findMeditationActivity();
        if (activity != null) activity.resetTimerUi();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        MeditationActivity activity = findMeditationActivity();
        if (activity != null) {
            activity.showTimerProgress(millisUntilFinished);
        }
    }

    @Override
    public void onStart() {
        MeditationActivity activity = findMeditationActivity();
        if (activity != null) {
            activity.showTimerUi();
        }
    }

    @Override
    public void onCancel() {
        MeditationActivity activity = findMeditationActivity();
        if (activity != null) activity.hideTimerUi();
    }
}
