/*
 * Shows a plain dialog built from dialog_tip with a message and confirm and cancel buttons, and
 * reports the tap to an OnTipListener. The message and the button binder are read only in
 * onCreate. They must be set before the dialog is first shown, because later calls do not change
 * the views.
 */
package com.dorronor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;


import com.shahuniao.waimai.R;

/**
 * Confirm/cancel dialog with one message. Either button closes it after telling the listener.
 */
public class TipDialog extends Dialog {

    private final OnTipListener listener;
    private String message;
    private OnButtonTextListener buttonTextListener;

    public TipDialog(Context context, OnTipListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setButtonTextListener(OnButtonTextListener buttonTextListener) {
        this.buttonTextListener = buttonTextListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);
        TextView tvMessage = findViewById(R.id.tv_tip_message);
        TextView tvConfirm = findViewById(R.id.tv_tip_confirm);
        TextView tvCancel = findViewById(R.id.tv_tip_cancel);
        tvMessage.setText(message);
        // The binder gets both buttons before their click handlers are attached, so it can change
        // their text and style. Any click listener it sets is replaced just below.
        if (buttonTextListener != null) {
            buttonTextListener.onBindButtons(tvConfirm, tvCancel);
        }
        // On both buttons dismiss runs before the callback. With a null listener a tap only closes
        // the dialog.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public interface OnTipListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnButtonTextListener {
        void onBindButtons(TextView tvConfirm, TextView tvCancel);
    }
}
