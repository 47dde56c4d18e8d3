/*
 * Listens for phone-state broadcasts and updates App.inCall. When the phone rings or goes off-hook
 * it sets the flag and calls onPlayingChanged(true) on a MeditationActivity in front. When the
 * phone goes idle it calls onPlayingChanged(false) there.
 */
package cyleno.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class TelephonyManagerReceiver extends BroadcastReceiver {
    public TelephonyManagerReceiver() {
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other broadcast actions are ignored; the state extra is compared by calling equals on
		// the constants, so a missing state matches no branch.
		if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			try {
				Activity activity = App.getCurrentActivity();

				if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
					// Incoming call.
					App.inCall = true;
					if (activity != null && activity instanceof MeditationActivity) {
						((MeditationActivity) activity).onPlayingChanged(true);
					}
				}
				if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
					// Call ended.
					if (activity != null && activity instanceof MeditationActivity) {
						((MeditationActivity) activity).onPlayingChanged(false);
						// Cleared only when a MeditationActivity is in front; otherwise inCall
						// stays true after the call.
						App.inCall = false;
					}
				}
				if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
					// A call is dialing, active or on hold
					App.inCall = true;
					if (activity != null && activity instanceof MeditationActivity) {
						((MeditationActivity) activity).onPlayingChanged(true);
					}
				}
				
			} catch (Error e) {
				// Only Error subclasses are caught here; exceptions thrown by the activity calls
				// are not caught.
				e.printStackTrace();
			}
		}
	}
}
