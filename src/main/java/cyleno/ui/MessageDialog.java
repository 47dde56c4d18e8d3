/*
 * Untitled dialog that shows a caller-supplied string rendered as HTML, with an OK button and a
 * touch outside the dialog both closing it.
 */
package cyleno.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.omgapps.sleep.samppo.R;

public class MessageDialog extends Dialog {

    /**
     * onCreate reads it only when the dialog is first shown.
     */
    String message;

    public MessageDialog(Context mContext, String text) {
        super(mContext, R.style.MyDialogTheme);
        message = text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        setCanceledOnTouchOutside(true);

        TextView helpText = findViewById(R.id.message_mdlg);
        // The message is passed through Html.fromHtml, so tags inside it are rendered rather than
        // shown as text.
        helpText.setText(Html.fromHtml(message));

        Button okButton = findViewById(R.id.okBtn_mdlg);
        okButton.setOnClickListener(v -> {
            dismiss();
        });
    }

}
