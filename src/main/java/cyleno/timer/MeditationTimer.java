/*
 * Timer that passes each lifecycle event of AbstractTimer straight to a single TimerListener;
 * getInstance shares one instance.
 */
package cyleno.timer;

public class MeditationTimer extends AbstractTimer {
    TimerListener listener;
    public boolean autoStop;
    private static MeditationTimer instance = null;

    public MeditationTimer(TimerListener listener, long millisInFuture, long tickInterval) {
        super(millisInFuture, tickInterval);
        this.listener = listener;
    }

    /**
     * Only the first call builds the timer; later calls return the same instance and ignore their
     * listener and durations, so changing the duration takes restart().
     */
    public static MeditationTimer getInstance(TimerListener listener, long millisInFuture, long tickInterval) {
        if (instance == null) {
            instance = new MeditationTimer(listener, millisInFuture, tickInterval);
        }
        return instance;
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        listener.onTick(millisUntilFinished);
    }

    @Override
    public void restart(long millisInFuture, long tickInterval) {
        super.restart(millisInFuture, tickInterval);
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void markFinished() {
        // super runs first, so active is already false when the listener is told of the finish.
        super.markFinished();
        listener.onFinish();
    }
}
