/*
 * Wraps an Android CountDownTimer so that subclasses receive start, tick, cancel and finish events
 * and can restart with a new duration. The inner TickCountDown forwards ticks to onTimerTick and
 * the finish to markFinished, while start and cancel fire onStart and onCancel themselves. The
 * active field tracks whether a countdown is running.
 */
package cyleno.timer;

import android.os.CountDownTimer;

/**
 * Wraps CountDownTimer; its ticks go to onTimerTick and its finish to markFinished, which subclasses
 * override.
 */
abstract class AbstractTimer {
    public boolean active = false;
    private long millisInFuture;
    private long tickInterval;
    private TickCountDown countDown;



    public AbstractTimer(long millisInFuture, long tickInterval) {
        this.millisInFuture = millisInFuture;
        this.tickInterval = tickInterval;
        this.countDown = new TickCountDown(this.millisInFuture, this.tickInterval);
    }

    public abstract void onStart();

    public abstract void onTimerTick(long millisUntilFinished);

    /**
     * A CountDownTimer's duration is fixed at construction, so restart cancels the running one
     * (firing onCancel), then builds and starts a fresh one (firing onStart).
     */
    public synchronized void restart(long millisInFuture, long tickInterval) {
        this.millisInFuture = millisInFuture;
        this.tickInterval = tickInterval;
        if (this.countDown != null) {
            this.cancel();
        }
        this.countDown = new TickCountDown(this.millisInFuture, this.tickInterval);
        this.start();
    }

    public abstract void onCancel();

    public synchronized void start() {
        this.countDown.start();
        // active is set before onStart, so the callback already sees the timer as running.
        active = true;
        onStart();
    }

    public synchronized void cancel() {
        this.countDown.cancel();
        this.active = false;
        onCancel();
    }



    private class TickCountDown extends CountDownTimer {
        public TickCountDown(long millisInFuture, long tickInterval) {
            super(millisInFuture, tickInterval);
        }

        @Override
        public void onFinish() {
            markFinished();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            onTimerTick(millisUntilFinished);
        }
    }

    /**
     * Runs when the countdown runs out; overrides call super, as MeditationTimer does, to keep
     * active in step.
     */
    public void markFinished() {
        this.active = false;
    }
}
