/*
 * Shows an input popup with two fields, a code and an amount, plus a cancel label and a confirm
 * label. Callers attach listeners through the chaining setters. Cancel runs the cancel listener
 * and then closes the popup. Confirm hands the trimmed text of both fields to the confirm listener
 * and leaves closing to the caller.
 */
package com.dorronor.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;

public class TiXianDialog extends Dialog {

    /**
     * Kept so that onCreate() can measure the screen when it sizes the window.
     */
    private final Context context;
    private final String label;
    private ConfirmListener confirmListener;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_negative)
    TextView tvNegative;
    @BindView(R.id.tv_positive)
    TextView tvPositive;
    @BindView(R.id.et_money)
    EditText etMoney;
    private View.OnClickListener cancelListener;

    public TiXianDialog(@NonNull Context context, String label) {
        super(context, R.style.Dialog);
        this.context = context;
        this.label = label;
    }

    public TiXianDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public TiXianDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_tixian_layout);
        ButterKnife.bind(this);
        final Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Multiplying before dividing keeps the integer result usable, for example 1080 × 4 / 5 =
        // 864 px; dividing 4 / 5 first would give 0.
        attributes.width = AppUtils.getScreenWidth(context) * 4 / 5;
        window.setAttributes(attributes);

    }

    @OnClick({R.id.tv_negative, R.id.tv_positive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_negative:
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                dismiss();
                break;
            case R.id.tv_positive:
                if (confirmListener != null) {
                    // Either string can be empty, because no check is made here and the listener
                    // has to validate them. Without a listener, this tap does nothing and the
                    // popup stays open.
                    confirmListener.onConfirm(etCode.getText().toString().trim(), etMoney.getText().toString().trim());
                }
                break;
        }
    }

    public interface ConfirmListener {
        void onConfirm(String code, String money);
    }
}
