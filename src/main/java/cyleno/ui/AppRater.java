/*
 * Counts launches in a private preferences file and, once there have been at least five launches
 * and two days have passed since the first, shows a rating dialog. The same preferences editor is
 * handed to the dialog, so its rate and decline buttons can set a flag that stops every later
 * prompt.
 */
package cyleno.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.omgapps.sleep.samppo.R;

public class AppRater {
	/**
	 * Call once per launch. Each call adds one to the stored count and records the first-launch
	 * time if none is stored yet.
	 */
	public static void showIfDue(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false))
			return;

		final Editor editor = prefs.edit();
		long nLaunch = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", nLaunch);

		Long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero marks an unset date. The first call therefore stores the current time, and the
		// elapsed-time check below fails until two days have passed.
		if (dateFirstLaunch == 0) {
			dateFirstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", dateFirstLaunch);
		}

		// The product is 172,800,000 ms (two days), which fits in an int. For example, a fifth
		// call made three days after the first shows the dialog. The count keeps rising, so every
		// later call shows it again until the flag is set.
		if (nLaunch >= 5 && System.currentTimeMillis() >= dateFirstLaunch + 2 * 24 * 60 * 60 * 1000)
			showRateDialog(context, editor);

		// Saves the count and date even when the dialog is shown. The dialog's buttons commit this
		// same editor again later.
		editor.commit();
	}

	/**
	 * With a null editor the dialog still shows, but no button can suppress future prompts.
	 */
	public static void showRateDialog(final Context context, final Editor editor) {
		final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.dialog_rate);
		dialog.setCanceledOnTouchOutside(false);
		TextView rateTitleText = dialog.findViewById(R.id.rateTitleText);
		rateTitleText.setText("Rate " + Utils.getAppName(context));
		TextView helpText2 = dialog.findViewById(R.id.helpText2);
		helpText2
				.setText("If you enjoy using this app, please take a moment to rate it. A 5-star rating keeps us motivated to bring you more awesome updates! Thank you for your support!");

		Button rateButton = dialog.findViewById(R.id.rateBtn);
		rateButton.setText("Rate 5 stars");
		rateButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ context.getPackageName())));
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});

		// Leaves the flag unset, so the next due call to showIfDue shows the dialog again.
		Button remindButton = dialog.findViewById(R.id.laterBtn);
		remindButton.setText("Remind me later");
		remindButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button noButton = dialog.findViewById(R.id.noBtn);
		noButton.setText("No, thanks");
		noButton.setBackgroundResource(Utils.getResourceId("custom_button", "drawable"));
		noButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
