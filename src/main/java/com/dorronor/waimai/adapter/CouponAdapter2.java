/*
 * Shows a shop's coupon list and lets the user claim coupons. Each row binds its title, amount and
 * description. The claim button opens the login screen when no token is set, and otherwise posts
 * the shop id to the claim endpoint. A successful claim sets one adapter-wide flag, informs the
 * optional listener and rebinds every row, so each button's look comes from that flag together
 * with the item's own status.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.common.model.ShopDetail;
import com.shahuniao.waimai.R;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponAdapter2 extends BaseListAdapter<ShopDetail.ShopCouponEntity.ItemsBean> {
    /**
     * 接口回调，用来回调当前优惠券领取之后的结果 true为领取状态，false为未领取状态
     */
    public interface OnCouponGetListener {
        void onCouponGet(boolean couponGot);
    }

    /**
     * Optional; when set, it is called with true after a successful claim.
     */
    private OnCouponGetListener listener;
    /**
     * 记录当前优惠券是否领取的结果
     */
    private boolean couponGot = false;
    /**
     * Supplies shop_id for every claim request; the tapped row's own item is not part of the
     * request.
     */
    ShopDetail shopDetail;
    private final static String TAG = "jyw";

    public CouponAdapter2(Context context, ShopDetail shopDetail) {
        super(context);
        this.shopDetail = shopDetail;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.shop_card_rvquan_itemview;
    }

    /**
     * 优惠券领取，访问HTTP
     * @param shopId 店铺id
     */
    private void receiveCoupon(String shopId) {
        // The request body is {"shop_id": shopId}; a JSONException from put is only printed and
        // the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", shopId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.request(context, "client/waimai/coupon/getcoupon", jsonObject.toString(), true, new RequestCallback() {
            @Override
            public void onBeforeAnimate() {

            }

            @Override
            public void onSuccess(String data, String msg) {
                Log.d(TAG, "onSuccess: 领取成功");
                // One flag serves all rows, so after any successful claim every row binds as
                // received until a later error callback resets it.
                couponGot = true;
                if (listener != null) {
                    listener.onCouponGet(couponGot);
                }
                // The rebind is needed so onBindViewHolder reads the new flag and disables the
                // buttons.
                notifyDataSetChanged();
            }

            @Override
            public void onErrorAnimate() {
                Log.d(TAG, "onErrorAnimate: 领取失败");
                ToastUtils.show(context.getString(R.string.领取失败));
                // No rebind follows a failure, so rows keep their current look until the next
                // bind.
                couponGot = false;
            }
        });
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShopDetail.ShopCouponEntity.ItemsBean couponBean = items.get(position);
        TextView mTvCouponTitle = (TextView) holder.findView(R.id.mTvCouponTitle);//优惠标题
        TextView tv_quan_content = (TextView) holder.findView(R.id.tv_quan_content);//使用限定说明
        TextView mTvCouponPrice = (TextView) holder.findView(R.id.mTvCouponPrice);//优惠金额

        TextView mTvCouponGet = (TextView) holder.findView(R.id.mTvCouponGet);//领取按钮
        // Disabling the button in the received state stops repeat requests for that row.
        if ("1".equals(couponBean.getStatus()) || couponGot) {
            //领取成功会从receiveCoupon函数中收到回调结果
            mTvCouponGet.setSelected(true);
            mTvCouponGet.setText(context.getString(R.string.已领取));
            mTvCouponGet.setEnabled(false);
        } else {
            mTvCouponGet.setSelected(false);
            mTvCouponGet.setText(context.getString(R.string.领取));
            mTvCouponGet.setEnabled(true);
        }
        mTvCouponTitle.setText(couponBean.getTitle());
        // AppUtils.formatPrice shapes the amount, and + "" turns the result into a String for
        // setText.
        mTvCouponPrice.setText(AppUtils.formatPrice(couponBean.getAmount()) + "");
        tv_quan_content.setText(couponBean.getDesc());
        mTvCouponGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token no request is made; the user is sent to login instead.
                if (TextUtils.isEmpty(AppConfig.token)) {
                    context.startActivity(AppUtils.getLoginIntent(context));
                } else {
                    receiveCoupon(shopDetail.shop_id);
                }
            }
        });
    }

    /**
     * 领取优惠接口回调监听
     */
    public void setCouponListener(OnCouponGetListener listener) {
        this.listener = listener;
    }
}
