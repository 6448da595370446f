/*
 * Shows a coupon popup for one ShopHongBao. The constructor lists its items, picks the action
 * label from its type, tints the content area and starts loading the background image. show() and
 * the image callback each set one flag, and the popup appears only once both are set, whichever
 * comes first. Both clickable views end in dismiss(); for types "2" and "3" the action label first
 * opens a redirect or a web page.
 */
package com.dorronor.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.common.model.ShopHongBao;
import com.dorronor.mall.activity.WebActivity;
import com.dorronor.waimai.adapter.RvRedPacketAdapter;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 优惠券弹窗
 */
public class RedPacketDialog extends Dialog {


    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivBackground)
    ImageView ivBackground;
    @BindView(R.id.rvRedPacket)
    RecyclerView rvRedPacket;
    @BindView(R.id.tvGetRedPacket)
    TextView tvGetRedPacket;
    private ShopHongBao redPacket;

    //图片是否加载完成了
    private boolean backgroundLoaded = false;
    //是否请求了show方法
    private boolean showRequested = false;

    public RedPacketDialog(@NonNull final Context context, final ShopHongBao redPacket) {
        super(context, R.style.AppTheme_RedPacketDialog);
        setContentView(R.layout.dialog_redpacket);
        // Must follow setContentView(), because binding looks the views up in the window content;
        // llContent, declared further down, is bound here too.
        ButterKnife.bind(this);
        this.redPacket = redPacket;
        // With both set to false, the back key and outside taps do nothing, so only the two clicks
        // handled in onClick() close the popup.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rvRedPacket.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRedPacket.setAdapter(new RvRedPacketAdapter(getContext(), redPacket.title, redPacket.items));
        // Two or more items fix the list at 168 dp, and fewer keep the layout's own height. items
        // must not be null.
        if (this.redPacket.items.size() >= 2) {
            ViewGroup.LayoutParams params = rvRedPacket.getLayoutParams();
            params.height = (int) CommonUtils.dpToPx(168, context);
            rvRedPacket.setLayoutParams(params);
        }
        // Only "1" and "2" get their own labels; any other value, including "3" and null, gets the
        // third label.
        if ("1".equals(redPacket.type)) {
            tvGetRedPacket.setText(R.string.立即使用);
        } else if ("2".equals(redPacket.type)) {
            tvGetRedPacket.setText(R.string.立即领取);
        } else {
            tvGetRedPacket.setText(R.string.立即查看);
        }
        Glide.with(context)
            .asBitmap()
            .load(this.redPacket.background)
            .apply(new RequestOptions().priority(Priority.IMMEDIATE))
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    ivBackground.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                    backgroundLoaded = true;
                    if (showRequested) {
                        show();
                    }
                }
            });
        try {
            // background_color is read as hex without the leading #, so "ff3300" becomes
            // "#ff3300". A null or unparsable value makes parseColor throw and falls back to 0,
            // which is fully transparent.
            llContent.setBackgroundColor(Color.parseColor("#" + this.redPacket.background_color));
        } catch (Exception e) {
            llContent.setBackgroundColor(0);
        }
    }

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @OnClick({R.id.ivClose, R.id.tvGetRedPacket})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvGetRedPacket:
                if ("2".equals(redPacket.type)) {
                    getContext().startActivity(AppUtils.createRedirectIntent(getContext()));
                } else if ("3".equals(redPacket.type)) {
                    // NEW_TASK is set because getContext() need not be an Activity, and starting
                    // an activity from a non-Activity context requires that flag.
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra(WebActivity.EXTRA_URL, redPacket.url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        showRequested = true;
        // Before the background bitmap is set, this only records the request; the Glide callback
        // later calls show() again, and that call reaches super.show().
        if (backgroundLoaded) {
            super.show();
        }
    }
}
