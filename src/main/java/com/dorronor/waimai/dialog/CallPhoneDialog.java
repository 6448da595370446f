package com.dorronor.waimai.dialog;

import android.content.Context;

import android.app.Dialog;

/** Phone numbers of an order to call; the rider is offered only while one delivers the order. */
public class CallPhoneDialog extends Dialog {

    private final boolean staffShow;

    public CallPhoneDialog(Context context, boolean staffShow) {
        super(context);
        this.staffShow = staffShow;
    }
}
