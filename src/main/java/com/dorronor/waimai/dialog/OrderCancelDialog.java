/*
 * A dialog without a title bar that inflates dialog_order_cancel in onCreate and binds its views
 * with ButterKnife. onClick closes the dialog whatever view is passed in.
 */
package com.dorronor.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import butterknife.ButterKnife;

/** Asks for the reason of cancelling an order; give up closes it, ok closes it too. */
public class OrderCancelDialog extends Dialog {

    TagFlowLayout flowlayout;
    EditText etReason;
    TextView tvGiveup;
    TextView tvOk;
    GridView gvReason;

    public OrderCancelDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android refuses it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_order_cancel);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        dismiss();
    }
}
