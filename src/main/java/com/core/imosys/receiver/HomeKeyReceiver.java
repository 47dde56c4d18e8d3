/*
 * Listens for system broadcasts and turns them into callbacks on a single Listener. The caller
 * builds the receiver with a Context, sets a listener, and then calls register(), which uses the
 * IntentFilter assembled in the constructor. In onReceive, a close-system-dialogs broadcast is
 * split by its reason extra into home-key and recent-apps events, and screen-on, screen-off and
 * user-present each map to their own callback. Other registered actions produce no callback.
 * unregister() undoes register() on the same stored context.
 */
package com.core.imosys.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyReceiver extends BroadcastReceiver {


  private static final String TAG = HomeKeyReceiver.class
          .getSimpleName();



  /**
   * The stored context is used for both register and unregister, so the receiver is always
   * registered and removed through the same Context.
   */
  private Context context;

  private IntentFilter intentFilter;

  private Listener listener;



  /**
   * These are the reason extra values that the close-system-dialogs broadcast is compared against.
   */
  final String homeKeyValue = ("homekey");

  final String reasonKey = "reason";

  final String recentAppsValue = ("recentapps");

  public HomeKeyReceiver(Context context) {
    this.context = context;

    // The filter is built once, here, so register() always listens for this fixed set of actions.
    this.intentFilter = new IntentFilter();
    intentFilter.addAction(
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    intentFilter.addAction(
            Intent.ACTION_MEDIA_BUTTON);
    intentFilter.addAction(
            Intent.ACTION_SCREEN_ON);
    intentFilter.addAction(
            Intent.ACTION_SCREEN_OFF);
    intentFilter.addAction(
            Intent.ACTION_ANSWER);
    intentFilter.addAction(
            Intent.ACTION_USER_PRESENT);
  }

  /**
   * unregister() must follow a matching register(), because Android throws
   * IllegalArgumentException when it unregisters a receiver that is not registered.
   */
  public void register() {
    this.context.registerReceiver(this, this.intentFilter);

  }

  /**
   * The listener can be swapped or cleared at any time; broadcasts that arrive while it is null
   * are ignored.
   */
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void unregister() {
    this.context.unregisterReceiver(this);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      String action = intent.getAction();
      // Without a listener, every broadcast is dropped before its action is examined.
      if (listener != null) {
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
          // Only the reason extra tells a home-key press apart from a recent-apps press, since
          // both arrive with the same action; a missing reason or any other value gives no
          // callback.
          String reason = intent.getStringExtra(reasonKey);
          if (reason != null) {
            if (reason.equals(
                    homeKeyValue)) {
              listener.onHomeKey();
            } else if (reason.equals(
                    recentAppsValue)) {
              listener.onRecentApps();
            }
          }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
          this.listener.onScreenOff();
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
          this.listener.onScreenOn();
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
          this.listener.onUserPresent();
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }


  /**
   * The callbacks run on whatever thread delivers the broadcast to this receiver.
   */
  public interface Listener {
    void onHomeKey();

    void onRecentApps();

    void onScreenOn();

    void onScreenOff();

    void onUserPresent();
  }
}
