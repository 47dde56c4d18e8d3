/*
 * Builds a title-less About dialog from raw resources: a legal block and an info block headed by
 * the app name, an optional premium label and the app version, both rendered from HTML. Addresses
 * in the info text become links, the literal phrase "Privacy policy" links to a fixed page, and OK
 * closes the dialog.
 */
package cyleno.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.omgapps.sleep.samppo.R;

import java.util.regex.Pattern;

public class AboutDialog extends Dialog {
    /**
     * Kept because onCreate reads strings and raw resources through the context given at
     * construction.
     */
    private Context context = null;

    public AboutDialog(Context context) {
        super(context, R.style.MyDialogTheme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Has to run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_about);

        TextView infoText = findViewById(R.id.infoText);
        TextView legalText = findViewById(R.id.legalText);
        legalText.setText(Html.fromHtml(Utils.readRawText(context, R.raw.legal)));
        String proPart = "";
        if (App.flag)
            proPart = App.getInstance().getApplicationContext().getResources().getString(R.string.premium_premium);
        infoText.setText(Html.fromHtml("<h3>" + context.getString(R.string.app_name) + "</h3>" + proPart + " Version " + Utils.getAppVersion() + "<br>" + Utils.readRawText(context, R.raw.info)));
        Linkify.addLinks(infoText, Linkify.ALL);

        // The phrase is quoted so no character in it acts as regex syntax; the transform filter
        // ignores the match and returns one fixed address.
        Linkify.addLinks(infoText, Pattern.compile(Pattern.quote("Privacy policy")), "", null,
                (matcher, url) -> new String("http://www.sleepapps.example/privacypolicy.html"));

        Button okButton = findViewById(R.id.okBtn_about);
        okButton.setOnClickListener(view -> dismiss());
    }

}
