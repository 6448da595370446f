/*
 * Lists add-on products with a quantity per product, held in counts and keyed by the product bean.
 * A row shows a single add button while its count is zero, and minus, count and plus controls once
 * the count is positive. addToCart, decreaseCount and increaseCount change the count, refresh the
 * row directly and then tell the OnCountChangeListener. Counts are bounded by the product's quota
 * and stock, and buildCartString turns the positive counts into one string.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.waimai.model.HuangouBean;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.NumberFormats;

import java.util.HashMap;

public class HuangouAdapter extends BaseListAdapter<HuangouBean> {
    //商品及数量
    public HashMap<HuangouBean, Integer> counts = new HashMap<>();
    private double amount;
    private HuangouAdapter.OnCountChangeListener listener;

    public HuangouAdapter(Context context) {
        super(context);
    }

    /**
     * Shows the old price with a strike through the whole text and its first character set to
     * 14dp.
     */
    private SpannableString formatStrikePrice(String price) {
        SpannableString stike = new SpannableString(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(price)));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        StrikethroughSpan strike = new StrikethroughSpan();
        stike.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stike.setSpan(strike, 0, stike.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stike;
    }

    /**
     * Same formatting as the old price, without the strike.
     */
    private SpannableString formatPrice(String price) {
        SpannableString stike = new SpannableString(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(price)));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        stike.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stike;
    }

    private int getCartCount(HuangouBean bean) {
        // Products missing from the map count as zero.
        Integer count = counts.get(bean);
        return count == null ? 0 : count;
    }

    /**
     * 通知数量修改
     */
    private void notifyCountChanged() {
        if (listener != null) {
            listener.onCountChanged();
        }
    }

    @NonNull
    public String buildCartString() {
        StringBuilder builder = new StringBuilder("");
        // With no items or no counts, the result is the empty string.
        if (items == null || items.size() == 0 || counts.size() == 0) {
            return builder.toString();
        }
        for (HuangouBean cart : items) {
            int count = getCartCount(cart);
            if (count > 0) {
                // Entries follow the order of items and are written as "id:count,". For example,
                // product 12 with count 2 and product 15 with count 1 give "12:2,15:1," before the
                // trailing comma is cut below.
                builder.append(cart.getProduct_id() + ":" + count + ",");
            }
        }
        String s = builder.toString();
        if (s.length() > 0) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HuangouBean bean = items.get(position);
        AppUtils.loadImage(context, "" + bean.getPhoto(), (ImageView) holder.getView(R.id.iv_image));
        holder.setText(bean.getTitle(), R.id.tv_name);
        holder.setSpannedText(formatPrice(bean.getPrice()), R.id.tv_price);
        holder.setSpannedText(formatStrikePrice(bean.getOldprice()), R.id.tv_old_price);

        int count = getCartCount(bean);
        int quota = AppUtils.parseInt(bean.getQuota());
        int stock = AppUtils.parseInt(bean.getSale_sku());
        // A count above quota or stock is clamped to the smaller of the two and written back to
        // counts. For example, quota 3 and stock 2 turn a count of 3 into 2; the listener is not
        // told of this change.
        if (count > quota || count > stock) {
            count = Math.min(quota, stock);
            counts.put(bean, count);
        }
        holder.setText(String.valueOf(count), R.id.tv_count);
        updateButtons(holder, count);
        // The plus button stays enabled only while the count is below both quota and stock.
        holder.getView(R.id.tv_add).setEnabled(count < quota && count < stock ? true : false);
        holder.setOnClickListener(R.id.tv_minus, (View.OnClickListener) v -> {
            decreaseCount(holder, bean);
        });
        holder.setOnClickListener(R.id.tv_add, (View.OnClickListener) v -> {
            increaseCount(holder, bean, v);
        });
        holder.setOnClickListener(R.id.tv_huangou, (View.OnClickListener) v -> {
            addToCart(holder, bean);
        });
    }

    /**
     * Handles the first add from zero. A product that already has a count shows a short toast and
     * is left unchanged.
     */
    private void addToCart(ViewHolder holder, HuangouBean bean) {
        int count = getCartCount(bean);
        int quota = AppUtils.parseInt(bean.getQuota());
        int stock = AppUtils.parseInt(bean.getSale_sku());

        if (count > 0) {
            Toast.makeText(context, R.string.mall_程序出错, Toast.LENGTH_SHORT).show();
            return;
        }

        // A quota or stock of zero or less blocks the first add.
        if (count >= quota || count >= stock) {
            return;
        }

        // ++count makes the count 1 here, so the row switches to the minus, count and plus
        // controls.
        updateButtons(holder, ++count);
        holder.getView(R.id.tv_add).setEnabled(count < quota && count < stock ? true : false);

        counts.put(bean, count);
        holder.setText(String.valueOf(count), R.id.tv_count);
        notifyCountChanged();
    }

    private void decreaseCount(ViewHolder holder, HuangouBean bean) {
        int count = getCartCount(bean);
        int quota = AppUtils.parseInt(bean.getQuota());
        int stock = AppUtils.parseInt(bean.getSale_sku());
        if (count <= 0) {
            return;
        }
        // The controls collapse back to the single add button only when the count drops to zero.
        if (--count == 0) {
            updateButtons(holder, count);
        }

        holder.getView(R.id.tv_add).setEnabled(count < quota && count < stock ? true : false);
        counts.put(bean, count);
        holder.setText(String.valueOf(count), R.id.tv_count);
        notifyCountChanged();
    }

    private void increaseCount(ViewHolder holder, HuangouBean bean, View v) {
        int count = getCartCount(bean);
        int quota = AppUtils.parseInt(bean.getQuota());
        int stock = AppUtils.parseInt(bean.getSale_sku());
        // Only the quota is checked before adding. The plus button's enabled state, set below,
        // also takes stock into account.
        if (count >= quota) {
            return;
        }
        count += 1;
        v.setEnabled(count >= quota || count >= stock ? false : true);
        counts.put(bean, count);
        holder.setText(String.valueOf(count), R.id.tv_count);
        notifyCountChanged();
    }

    /**
     * A count of zero or less shows only the add button; a positive count shows minus, count and
     * plus instead.
     */
    private void updateButtons(ViewHolder holder, int count) {
        boolean visible = false;
        if (count <= 0) {
            visible = true;
        }
        holder.setVisibility(visible ? View.VISIBLE : View.GONE, R.id.tv_huangou);
        holder.setVisibility(visible ? View.GONE : View.VISIBLE, R.id.tv_minus);
        holder.setVisibility(visible ? View.GONE : View.VISIBLE, R.id.tv_count);
        holder.setVisibility(visible ? View.GONE : View.VISIBLE, R.id.tv_add);
    }

    public void setOnCountChangeListener(HuangouAdapter.OnCountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_huangou_layout;
    }

    public interface OnCountChangeListener {
        void onCountChanged();
    }
}
