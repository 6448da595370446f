/*
 * Shows a won red-packet amount in a dialog that animates in and out. show() displays the window,
 * then scales and fades the packet panel in. dismiss() runs an exit animation on that panel and
 * closes the real dialog only when the animation ends or is cancelled. onCreate inflates the
 * layout, binds views and writes the amount into the text. The submit image hands control to an
 * optional OnSubmitListener, while the close image triggers the animated dismiss.
 */
package com.dorronor.waimai.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.cart.data.AppUtils;
import app.cart.data.LogUtil;
import com.dorronor.common.dialog.actionsheet.DismissAnimation;
import com.dorronor.common.dialog.actionsheet.ViewAnimation;
import com.shahuniao.waimai.R;

public class OrderHongBaoDialog extends Dialog {

    @BindView(R.id.tv_hongbaonum)
    TextView tvHongbaonum;
    @BindView(R.id.rl_hongbao)
    RelativeLayout rlHongbao;
    @BindView(R.id.iv_hongbao)
    ImageView ivHongbao;
    @BindView(R.id.iv_hongbao_submit)
    ImageView ivHongbaoSubmit;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private Context context;
    private String amount;
    private OnSubmitListener listener;

    public OrderHongBaoDialog(@NonNull Context context, String amount) {
        super(context, R.style.Dialog);
        this.context = context;
        this.amount = amount;
        LogUtil.debug(amount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_hongbao_layout);
        ButterKnife.bind(this);
        showAmount();
    }

    /**
     * The four values per property are spread evenly over the duration. With 1000 ms, the panel
     * fades in from zero and scales from 0.5 to 1.05 by about 333 ms, dips to 0.95 at about 667
     * ms, and settles at 1.
     */
    private void playEntranceAnimation(int duration) {

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(rlHongbao, "alpha", 0f, 1, 1, 1).setDuration(duration);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rlHongbao, "scaleX", 0.5f, 1.05f, 0.95f, 1).setDuration(duration);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rlHongbao, "scaleY", 0.5f, 1.05f, 0.95f, 1).setDuration(duration);
        set.playTogether(alpha, scaleX, scaleY);
        set.start();
    }

    private void showAmount() {
        // amount is passed into the format string unchanged; a null amount is formatted as "null".
        tvHongbaonum.setText(String.format(context.getString(R.string.获得红包), amount));
    }

    /**
     * Without a listener, taps on the submit image do nothing.
     */
    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.iv_hongbao_submit, R.id.iv_close})
    public void onViewClicked(View view) {
        // Taps that AppUtils.isFastClick reports as too fast are dropped, on top of the binding's
        // own debouncing.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_hongbao_submit:
                if (listener != null) {
                    // Submit does not close the dialog; the listener must close it if that is
                    // wanted.
                    listener.onSubmit();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Calls Dialog.dismiss directly and skips the exit animation. The animation callbacks use this
     * method because calling dismiss() there would start the animation again.
     */
    public void dismissDialog() {
        OrderHongBaoDialog.super.dismiss();
    }

    @Override
    public void dismiss() {
        // Both the end and the cancel callback close the window, so an interrupted animation still
        // dismisses. Since Dialog.cancel goes through dismiss, a back press also animates out.
        new DismissAnimation().setAnimationListener(new ViewAnimation.AnimationEventListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                dismissDialog();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                dismissDialog();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }).animate(rlHongbao);
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate, which binds rlHongbao.
        // Animating before that would act on a null view.
        super.show();
        playEntranceAnimation(1000);
    }


    public interface OnSubmitListener {
        void onSubmit();
    }

}
