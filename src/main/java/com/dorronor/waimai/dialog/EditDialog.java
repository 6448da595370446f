/*
 * Shows a modal text-entry dialog with an optional title, a prefilled edit box and two buttons,
 * sized to four fifths of the screen width. The chained setters only store strings and listeners.
 * onCreate applies them to the views once, on first show, so callers must set everything before
 * showing. The negative button runs its listener and closes the dialog. The positive button hands
 * the typed text to an OnConfirmListener and closes the dialog.
 */
package com.dorronor.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;

public class EditDialog extends Dialog {

    /**
     * Kept so the setters can resolve string resources before the dialog is created, and so
     * onCreate can measure the screen width.
     */
    private final Context context;

    @BindView(R.id.tip_title)
    TextView tipTitle;
    @BindView(R.id.ll_tip_title)
    LinearLayout llTipTitle;
    @BindView(R.id.tip_negative)
    TextView tipNegative;
    @BindView(R.id.tip_positive)
    TextView tipPositive;
    @BindView(R.id.et_content)
    EditText etContent;


    private String contentText;

    private View.OnClickListener negativeListener;

    private OnConfirmListener confirmListener;

    private String negativeText;
    private String positiveText;
    private String titleText;

    public EditDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    /**
     * Both ids are resolved through the context; an unknown id makes getString throw
     * Resources.NotFoundException.
     */
    public EditDialog setButtonRes(@StringRes int negativeText, @StringRes int positiveText) {
        return setButtonTexts(context.getString(negativeText), context.getString(positiveText));
    }

    public EditDialog setButtonTexts(String negativeText, String positiveText) {
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        // A null or empty label falls back to a default resource, so after this call both fields
        // are non-empty. If this method is never called, both stay null and the layout's own
        // labels remain.
        if (TextUtils.isEmpty(this.negativeText)) {
            this.negativeText = context.getString(R.string.取消);
        }
        if (TextUtils.isEmpty(this.positiveText)) {
            this.positiveText = context.getString(R.string.mall_确定);
        }
        return this;
    }

    public EditDialog setContentRes(@StringRes int contentText) {
        return setContentText(context.getString(contentText));
    }

    public EditDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }


    public EditDialog setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }


    public EditDialog setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public EditDialog setTitleRes(@StringRes int tip) {
        return setTitleText(context.getString(tip));
    }

    public EditDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_layout);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The multiplication runs before the integer division, so the 4/5 is not truncated to
        // zero. For example, a 1080px screen gives an 864px-wide dialog.
        params.width = AppUtils.getScreenWidth(context) * 4 / 5;
        window.setAttributes(params);

        // A null or empty title removes the whole title row (GONE) rather than leaving an empty
        // row.
        if (TextUtils.isEmpty(titleText)) {
            llTipTitle.setVisibility(View.GONE);
        } else {
            llTipTitle.setVisibility(View.VISIBLE);
            tipTitle.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            etContent.setText(contentText);
            // Puts the cursor after the prefilled text, so typing appends to it.
            etContent.setSelection(contentText.length());
        }
        if (!TextUtils.isEmpty(negativeText)) {
            tipNegative.setText(negativeText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            tipPositive.setText(positiveText);
        }
    }

    @OnClick({R.id.tip_negative, R.id.tip_positive})
    public void onClick(View view) {
        switch (view.getId()) {
            // The listener runs while the dialog is still showing, and dismissal happens even when
            // no listener was set.
            case R.id.tip_negative:
                if (negativeListener != null)
                    negativeListener.onClick(view);
                dismiss();
                break;
            case R.id.tip_positive:
                // only non-empty input is passed on
                if (confirmListener != null && !TextUtils.isEmpty(etContent.getText().toString())) {
                    confirmListener.onConfirm(etContent.getText().toString());
                }
                // The dialog closes even when the box is empty or no listener is set, so
                // confirming with empty input just closes it. Whitespace-only text counts as
                // non-empty and is passed on.
                dismiss();
                break;
        }
    }

    /**
     * Receives the edit box text exactly as it was at click time, untrimmed.
     */
    public interface OnConfirmListener {
        void onConfirm(String content);
    }
}
