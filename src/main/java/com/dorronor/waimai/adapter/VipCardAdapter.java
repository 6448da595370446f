/*
 * Lists delivery membership cards and tracks one chosen card by its position. Each row shows the
 * title, the use limit and the reduce amount. When showDetails is set, the row also shows the
 * validity days and a price whose last character is colored. A tap stores the position, reports it
 * with the card to the base clickListener and redraws, so only that row's select marker is
 * enabled.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.waimai.model.BuyDeliveryVipCardBean;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;

import java.text.NumberFormat;

public class VipCardAdapter extends BaseListAdapter<BuyDeliveryVipCardBean> {
    private boolean showDetails;
    /**
     * -1 means no card is selected; it changes on clearSelection, on taps and through the two
     * setters.
     */
    private int selectedPosition = -1;
    private NumberFormat numberFormat;


    public VipCardAdapter(Context context, boolean showDetails) {
        super(context);
        this.showDetails = showDetails;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public BuyDeliveryVipCardBean getSelectedItem() {
        // Only negative values are treated as no selection; any other value must be a valid index
        // into items.
        if (selectedPosition < 0)
            return null;
        else
            return items.get(selectedPosition);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_vip_card_layout;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BuyDeliveryVipCardBean vipCard = items.get(position);

        holder.setText(vipCard.getTitle(), R.id.tv_vip_card_name);

        // 显示详细
        if (showDetails) {
            //有效天数
            String validityTime = context.getString(R.string.有效f, vipCard.getDays());
            holder.setText(validityTime, R.id.tv_valid_day);
            // 售价，"元"字单独着色
            String price = context.getString(R.string.元f, vipCard.getAmount());
            SpannableString spannableString = new SpannableString(price);
            // The span covers only the last character: for a 4-character price string it spans 3
            // to 4.
            spannableString.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)),
                    spannableString.length() - 1,
                    spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setSpannableText(spannableString, R.id.tv_vip_card_price);
        }

        // 已用次数
        String usageCount = context.getString(R.string.单f, vipCard.getLimits());
        holder.setText(usageCount, R.id.tv_usage_count);

        //优惠价格
        int reduceAmount = (int) AppUtils.parseDouble(vipCard.getReduce());
        String reducePrice = context.getString(R.string.元f, String.valueOf(reduceAmount));
        holder.setText(reducePrice, R.id.tv_youhui);

        // 选中状态
        holder.findView(R.id.tv_select).setEnabled(selectedPosition == position);

        // 点击事件
        holder.itemView.setOnClickListener(v -> {
            // The position is stored before the callback, so a listener that calls getSelectedItem
            // gets this card.
            selectedPosition = position;
            if (clickListener != null) {
                clickListener.onResult(position, vipCard);
            }
            notifyDataSetChanged();
        });
    }

    /**
     * Unlike clearSelection, neither setter redraws the list, so the marker changes only on the
     * next bind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedPosition = selectedIndex;
    }
}
