/*
 * Shows a title-less dialog with the changelog raw resource rendered as HTML, closed by its OK
 * button.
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

public class WhatsNewDialog extends Dialog {
    private Context context = null;

    public WhatsNewDialog(Context context) {
        super(context, R.style.MyDialogTheme);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_whatsnew);

        TextView newsText = findViewById(R.id.newsText);

        // readRawText joins the lines without separators, so layout comes only from the HTML
        // markup.
        newsText.setText(Html.fromHtml(Utils.readRawText(context, R.raw.changelog)));

        Button okButton = findViewById(R.id.okBtn_howto);
        okButton.setOnClickListener(view -> dismiss());
    }
}
