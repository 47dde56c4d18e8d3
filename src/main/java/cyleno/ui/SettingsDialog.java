/*
 * Shows a title-less dialog with one audio-player checkbox whose state lives in a one-int file
 * named "settings". Opening the dialog loads that state; OK saves it, copies it into the app-wide
 * player choice, logs the choice and closes.
 */
package cyleno.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.omgapps.sleep.samppo.R;

public final class SettingsDialog
        extends Dialog {
    public final String tag = "SettingsDialog";
    private Button okButton;
    private CheckBox audioCheckBox;

    public SettingsDialog(Activity activity) {
        super(activity, R.style.MyDialogTheme);
    }

    private void loadSettings() {
        // null means no readable file and leaves the checkbox at its layout default; an empty
        // array throws on data[0], which is swallowed with the same result.
        int[] data = Utils.loadIntArray("settings");
        if (data != null)
            try {
                audioCheckBox.setChecked(data[0] == 1);
            } catch (Exception e) {
            }
    }

    private void saveSettings() {
        // Stores 1 for checked and 0 otherwise, the encoding loadSettings reads back.
        Utils.saveIntArray(new int[]{audioCheckBox.isChecked() ? 1 : 0}, "settings");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_settings);
        okButton = findViewById(R.id.ds_okBtn);
        audioCheckBox = findViewById(R.id.ds_checkAudioPlayer);
        loadSettings();
        okButton.setOnClickListener(v -> {
            saveSettings();
            if (App.getInstance().useMediaPlayer != audioCheckBox.isChecked())
                App.getInstance().useMediaPlayer = audioCheckBox.isChecked();
            Log.i(tag, "Player: " + (App.getInstance().useMediaPlayer ? "MediaPlayer" : "ExoPlayer"));
            dismiss();
        });
    }
}
