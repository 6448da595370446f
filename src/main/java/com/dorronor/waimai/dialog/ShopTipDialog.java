/*
 * Shows a tip popup with one image, one text and a confirm button that dismisses it. Callers pass
 * the drawable and string resources through the two setters before the first show(). onCreate()
 * reads them only once, when it builds the view, so later calls to the setters change nothing on
 * screen.
 */
package com.dorronor.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
 * 商家提示信息弹窗
 */
public class ShopTipDialog extends Dialog {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    @DrawableRes
    private int imageRes;
    @StringRes
    private int tipTextRes;


    public ShopTipDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    public void setImageRes(@DrawableRes int imageRes) {
        this.imageRes = imageRes;
    }

    public void setTipTextRes(@StringRes int tipTextRes) {
        this.tipTextRes = tipTextRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_tip_layout);
        ButterKnife.bind(this);

        // The width fills the screen, and the height is the screen width minus 38 dp on each side.
        // For example, on a 1080 px wide screen at density 3 that is 1080 − 2 × 114 = 852 px.
        final Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        screenWidth -= px * 2;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = screenWidth;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);

        // Both ids stay 0 when their setters were not called. setText(0) fails the resource
        // lookup, so the text id has to be set.
        tvTip.setText(tipTextRes);
        ivImage.setImageResource(imageRes);

    }

    @OnClick(R.id.bt_confirm)
    public void onViewClicked() {
        dismiss();
    }
}
