/*
 * Shows a modal dialog with a picture, a message and a close icon. The caller sets both resource
 * ids and then shows the dialog. onCreate inflates the layout, binds the views through ButterKnife
 * and only then applies the ids. A tap on the close icon goes through the binding to onClick,
 * which dismisses the dialog.
 */
package com.dorronor.waimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shahuniao.waimai.R;

/**
 * 显示一张图片和一段提示文字的弹窗
 */

public class ProofingDialog extends Dialog {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_pic_style)
    ImageView ivStylePicture;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @DrawableRes
    private int imageResId;
    @StringRes
    private int messageResId;

    public ProofingDialog(@NonNull Context context) {
        // Uses the app's Dialog style as the theme.
        this(context, R.style.Dialog);
    }


    public ProofingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setImageResId(@DrawableRes int resId) {
        this.imageResId = resId;
    }

    public void setMessageResId(@StringRes int resId) {
        this.messageResId = resId;
    }

    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the dialog is first shown, so ids set after that are not applied. The message id
     * must name a real string resource by then, because setText cannot resolve the default 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_proofing);
        // Binding must follow setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        ivStylePicture.setImageResource(imageResId);
        tvMessage.setText(messageResId);
    }
}
