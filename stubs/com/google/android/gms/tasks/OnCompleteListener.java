// Stand-in for the listener of the task that Firebase Remote Config's fetch hands back (Play
// services tasks are not served).
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
