// Stand-in for the task that Firebase Remote Config's fetch hands back (Play services tasks are
// not served). The code only names it through a lambda, calling isSuccessful() on it.
package com.google.android.gms.tasks;

/**
 * A finished piece of work.
 */
public final class Task {

    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    /**
     * Whether the work succeeded.
     */
    public boolean isSuccessful() {
        return successful;
    }

    /**
     * The work is done already, so the listener is told at once.
     */
    public Task addOnCompleteListener(OnCompleteListener listener) {
        listener.onComplete(this);
        return this;
    }
}
