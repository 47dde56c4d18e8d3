/*
 * Untitled dialog that shows the help text from the raw howtouse resource, rendered as HTML, and
 * closes when its OK button is pressed.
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

public class HowToDialog extends Dialog {

    private Context context = null;

    public HowToDialog(Context mContext) {
        super(mContext, R.style.MyDialogTheme);
        context = mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_howtouse);

        TextView helpText = findViewById(R.id.helpText1);
        helpText.setText(Html.fromHtml(Utils.readRawText(context, R.raw.howtouse)));

        Button okButton = findViewById(R.id.okBtn_howto);
        okButton.setOnClickListener(v -> {
            dismiss();
        });
    }
}
