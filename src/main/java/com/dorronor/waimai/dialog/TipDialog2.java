package com.dorronor.waimai.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Confirmation dialog with a title, a text and cancel / confirm buttons; the confirm listener
 * gets the confirm button. Texts are string resources; setButtonTexts must come before show.
 */
public class TipDialog2 extends AlertDialog {
    private View.OnClickListener confirmListener;

    public TipDialog2(Context context) {
        super(context);
    }

    public void setTitleText(int resId) {
        setTitle(resId);
    }

    public void setContentText(int resId) {
        setMessage(getContext().getText(resId));
    }

    /**
     * Both buttons are set up here, so this must run before show. Cancel only dismisses.
     */
    public void setButtonTexts(int cancelRes, int confirmRes) {
        setButton(BUTTON_NEGATIVE, getContext().getText(cancelRes), (d, w) -> dismiss());
        setButton(BUTTON_POSITIVE, getContext().getText(confirmRes), (d, w) -> {
            // The listener is read at click time, so it may be set before or after this call. With
            // none set, confirm just closes the dialog.
            if (confirmListener != null) confirmListener.onClick(getButton(w));
        });
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }
}
