/*
 * Callbacks that a MeditationTimer forwards for its start, each tick, finish and cancel.
 */
package cyleno.timer;

public interface TimerListener {
    void onStart();

    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
