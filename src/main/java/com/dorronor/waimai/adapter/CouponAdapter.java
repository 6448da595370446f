/*
 * Lists coupons in one of two modes fixed at construction. When selectable, position 0 is a header
 * row for using no coupon, and coupon i sits at adapter position i+1. In that mode a usable coupon
 * shows a selection mark and a tap reports its adapter position and coupon, while an unusable one
 * shows a reason and an overlay and ignores taps. When not selectable, rows map directly to items
 * and show the use tags, and taps report nothing. The chosen coupon is marked by comparing
 * coupon_id with selectedCouponId.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.cart.data.AppUtils;
import app.cart.data.NumberFormats;
import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.mall.model.CouponsBean;
import com.shahuniao.waimai.R;

public class CouponAdapter extends BaseListAdapter<CouponsBean> {

    /**
     * The two codes only need to differ: getLayoutId picks the coupon layout for TYPE_ITEM and the
     * header layout for any other value.
     */
    private static final int TYPE_HEADER = 19;

    private static final int TYPE_ITEM = 18;
    private String selectedCouponId;
    private boolean selectable;

    public CouponAdapter(Context context, boolean selectable) {
        super(context);
        this.selectable = selectable;
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == TYPE_ITEM ? R.layout.list_item_coupons_layout : R.layout.list_item_select_header_layout;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return selectable ? TYPE_HEADER : TYPE_ITEM;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            holder.setText(R.string.不使用优惠券, R.id.tv_text);
            // The header counts as selected whenever the parsed selected id is not positive; a tap
            // on it reports -1 and a null coupon.
            holder.findViewById(R.id.iv_select).setSelected(AppUtils.parseInt(selectedCouponId) <= 0);
            holder.itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onResult(-1, null);
                }
            });
            return;
        }
        // getCoupon removes the header offset, so in selectable mode adapter position 3 reads
        // items index 2.
        CouponsBean coupon = getCoupon(position);
        // Only an is_canuse of exactly "1" counts as usable; null or any other value is treated as
        // unusable.
        boolean enable = "1".equals(coupon.is_canuse);
        holder.setVisibility(selectable ? View.GONE : View.VISIBLE, R.id.tv_use_tag);
        holder.setVisibility(selectable ? View.GONE : View.VISIBLE, R.id.iv_tag);
        holder.setVisibility(selectable && enable ? View.VISIBLE : View.GONE, R.id.iv_select);
        holder.setVisibility(selectable && !enable ? View.VISIBLE : View.GONE, R.id.ll_reason);
        // The mark is set only for a non-empty id equal to this coupon's id; the visibility lines
        // above decide whether it is shown at all.
        holder.findViewById(R.id.iv_select).setSelected(!TextUtils.isEmpty(selectedCouponId) && selectedCouponId.equals(coupon.coupon_id));
        holder.setText(coupon.title, R.id.tv_title);
        String timeQuantum = context.getString(R.string.有效期至mf, AppUtils.formatTime(coupon.ltime, "yyyy-MM-dd"));
        holder.setText(timeQuantum, R.id.tv_time);
        String limit = NumberFormats.getDecimalFormat().format(AppUtils.parseDouble(coupon.order_amount));
        holder.setText(context.getString(R.string.满使用f, limit), R.id.tv_price_limit);
        String value = NumberFormats.getYuanFormat().format(AppUtils.parseDouble(coupon.coupon_amount));
        SpannableString span = new SpannableString(value);
        // The true flag makes 24 a device-independent size, applied across the whole amount text.
        span.setSpan(new AbsoluteSizeSpan(24, true), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(span, R.id.tv_price);
        holder.setText(coupon.reason, R.id.tv_reason);
        holder.setVisibility(selectable && !enable ? View.VISIBLE : View.GONE, R.id.v_foreground);
        // The reported position is the adapter position, so in selectable mode the receiver must
        // subtract one to index the item list.
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null && enable && selectable) {
                clickListener.onResult(position, coupon);
            }
        });
    }

    private CouponsBean getCoupon(int position) {
        if (selectable) {
            return items.get(position - 1);
        } else {
            return items.get(position);
        }
    }

    public void setSelectedCouponId(String selectedCouponId) {
        this.selectedCouponId = selectedCouponId;
    }

    @Override
    public int getItemCount() {
        // Adds one for the header in selectable mode, which keeps getCoupon's position - 1 inside
        // the item list.
        return selectable ? super.getItemCount() + 1 : super.getItemCount();
    }
}
