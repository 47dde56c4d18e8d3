/*
 * Asks for a mix name and hands a valid one to a SaveMixListener. The listener should be set
 * before the save button is pressed. onCreate inflates the layout and, through ButterKnife, binds
 * edtName and the save click.
 */
package com.core.imosys.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.omgapps.sleep.samppo.R;

public class DialogSaveMix extends Dialog {
    private Context context;
    private SaveMixListener listener;

    @BindView(R.id.edt_name)
    TextInputEditText edtName;

    public DialogSaveMix(Context context, int themeResId) {
        super(context, themeResId);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    public void setListener(SaveMixListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_save_mix);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.cmd_save)
    public void onViewClicked() {
        String name = edtName.getText().toString();
        // Accepted names are 1 to 30 characters; for example, 31 characters or an empty field
        // shows the correction toast and keeps the dialog open. A name of only spaces passes this
        // check.
        if (name.length() > 30 || TextUtils.isEmpty(name)) {
            Toast.makeText(context, R.string.correct_mix_name, Toast.LENGTH_LONG).show();
        } else {
            // With no listener, a valid name is ignored and the dialog stays open.
            if (listener != null) {
                listener.onNameEntered(name);
                dismiss();
            }
        }
    }

    public interface SaveMixListener {
        void onNameEntered(String name);
    }

}
