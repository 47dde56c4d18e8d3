package com.core.imosys.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.omgapps.sleep.samppo.R;

/**
 * Asks for a rating. Each choice reaches the listener with the exit flag given to showDialog,
 * and then the dialog is dismissed.
 */
public class DialogRateMe extends Dialog {
    @BindView(R.id.dont_again)
    Button dontAgain;
    @BindView(R.id.ask_later)
    Button askLater;
    private DialogRateMeListener listener;
    private boolean exit;

    public DialogRateMe(Context context) {
        super(context, R.style.DialogTheme);
    }

    public void setListener(DialogRateMeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_me);
        ButterKnife.bind(this);
    }

    /**
     * exit true asks the listener to close the screen after the choice.
     */
    public void showDialog(boolean exit) {
        this.exit = exit;
        show();
    }

    /**
     * Rate now opens the store page; don't ask again marks the app as rated; ask later only
     * closes.
     */
    @OnClick({R.id.dont_again, R.id.ask_later, R.id.cmd_rate_now})
    public void onViewClicked(View view) {
        if (listener != null) {
            switch (view.getId()) {
                case R.id.cmd_rate_now:
                    listener.onRateNow(exit);
                    break;
                case R.id.dont_again:
                    listener.onRateDeclined(true, exit);
                    break;
                case R.id.ask_later:
                    listener.onRateDeclined(false, exit);
                    break;
            }
        }
        dismiss();
    }

    public interface DialogRateMeListener {
        void onRateNow(boolean exit);

        void onRateDeclined(boolean dontAskAgain, boolean exit);
    }
}
