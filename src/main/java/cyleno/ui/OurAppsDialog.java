/*
 * Promotion dialog in which tapping the main layout, any of its direct children, the promo image
 * or the download button opens a store page and then calls Utils.ignore, while the OK button only
 * closes the dialog. The dialog itself serves as the shared click listener.
 */
package cyleno.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.omgapps.sleep.samppo.R;

public class OurAppsDialog extends Dialog implements View.OnClickListener {

    private Context context = null;

    private ViewGroup layout;
    private ImageView promoImage;
    private Button downloadButton;
    private Button okButton;

    public OurAppsDialog(Activity mActivity) {
        super(mActivity, R.style.MyDialogTheme);
        context = mActivity;
    }

    /**
     * Only direct children are made clickable. Views nested deeper inside them keep their own
     * click handling.
     */
    private void bindClicks(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            v.setClickable(true);
            v.setOnClickListener(this);
        }
    }

    /**
     * Starts the store page through the context passed at construction, which must be an Activity.
     */
    public void openDownloadPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.promo"));
        context.startActivity(intent);

        Utils.ignore("MENU", "DOWNLOAD_MAKEITRAIN");
    }

    @Override
    public void onClick(View v) {
        openDownloadPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ourapps);

        layout = findViewById(R.id.layout1);
        layout.setOnClickListener(this);
        bindClicks(layout);

        promoImage = findViewById(R.id.imagePromo);
        promoImage.setOnClickListener(this);

        downloadButton = findViewById(R.id.buttonDownload);
        downloadButton.setOnClickListener(this);

        okButton = findViewById(R.id.okBtn_ourapps);
        // Set after bindClicks, so if the OK button is a direct child of layout1 this handler
        // replaces the promo listener that bindClicks gave it.
        okButton.setOnClickListener(v -> {
            dismiss();
        });
    }

}
