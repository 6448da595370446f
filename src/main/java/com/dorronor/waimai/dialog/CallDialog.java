/*
 * Wraps a plain Dialog that shows the dialog_tip layout, set up through chained calls. setTitle
 * and setMessage only store text, while the button setters wire the views at once. show writes the
 * stored text into the message view and then displays the dialog, so title and message must be set
 * before show.
 */
package com.dorronor.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.shahuniao.waimai.R;

/** A confirm dialog built in a chain: title, message, and two buttons that close it after their listener runs. */
public class CallDialog {

    private final Dialog dialog;
    private String title;
    private String message;

    public CallDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tip);
    }

    public CallDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CallDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CallDialog setPositiveButton(String text, View.OnClickListener listener) {
        return button(R.id.tv_tip_confirm, text, listener);
    }

    public CallDialog setNegativeButton(String text, View.OnClickListener listener) {
        return button(R.id.tv_tip_cancel, text, listener);
    }

    private CallDialog button(int id, String text, View.OnClickListener listener) {
        // Looks up the button in the content view set in the constructor, so the id must exist in
        // dialog_tip.
        TextView button = dialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            // Dismisses first, then runs the listener if one was given; with a null listener the
            // button only closes the dialog.
            dialog.dismiss();
            if (listener != null) listener.onClick(v);
        });
        return this;
    }

    /**
     * With no title, the message is shown alone; otherwise the title and the message are joined on
     * two lines.
     */
    public void show() {
        ((TextView) dialog.findViewById(R.id.tv_tip_message)).setText(TextUtils.isEmpty(title) ? message : title + "\n" + message);
        dialog.show();
    }
}
