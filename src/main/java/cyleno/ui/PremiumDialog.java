/*
 * Untitled dialog whose OK button reports the BUY value to the listener and then closes. A touch
 * outside the dialog closes it without reporting anything.
 */
package cyleno.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.omgapps.sleep.samppo.R;

public class PremiumDialog extends Dialog {

    private MenuActionListener listener = null;

    public PremiumDialog(Context mContext, MenuActionListener listener) {
        super(mContext, R.style.MyDialogTheme);
        this.listener = listener;
    }

    private void notifySelection(String message) {
        if(listener != null) {
            listener.onSelected(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_premium);
        setCanceledOnTouchOutside(true);

        Button okButton = (Button) findViewById(R.id.okBtn_howto);
        // The listener is told before dismiss, and a null listener is skipped.
        okButton.setOnClickListener(v -> {
            notifySelection(Utils.menuItems.BUY.toString());
            dismiss();
        });
    }
}
