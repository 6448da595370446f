/*
 * Lists red-packet entries either for browsing or, when selectable, for choosing one to apply. In
 * selectable mode an extra header row at position 0 offers the option of using none. Every data
 * row is therefore shifted by one, and getBean undoes the shift. The current choice is held as
 * selectedId, set from outside; rows only report clicks to the shared listener, with -1 and null
 * for the header.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.mall.model.HongbaoBean;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.NumberFormats;

public class HongbaoAdapter extends BaseListAdapter<HongbaoBean> {
    private boolean selectable;
    /**
     * View-type values. getLayoutId picks the entry layout for TYPE_ITEM and the header layout for
     * anything else.
     */
    private static final int TYPE_ITEM = 18;
    private static final int TYPE_HEADER = 19;
    private String selectedId;

    public HongbaoAdapter(Context context, boolean selectable) {
        super(context);
        this.selectable = selectable;
    }

    private HongbaoBean getBean(int position) {
        if (selectable) {
            return items.get(position - 1);
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // 19 is TYPE_HEADER, which getItemViewType returns only for position 0 in selectable mode.
        if (type == 19) {
            holder.setTextRes(R.string.不使用红包, R.id.tv_text);
            //selectedId不是有效的红包id时选中此项
            holder.getView(R.id.iv_select).setSelected(AppUtils.parseInt(selectedId) > 0 ? false : true);
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onResult(-1, null);
                }
            });
            return;
        }
        final HongbaoBean bean = getBean(position);
        // Only the exact value "1" counts as usable.
        final boolean can = "1".equals(bean.is_canuse);

        holder.getView(R.id.iv_select).setSelected(!TextUtils.isEmpty(selectedId) && selectedId.equals(bean.hongbao_id));

        holder.setVisibility(selectable ? View.GONE : View.VISIBLE, R.id.tv_use_tag);
        holder.setVisibility(selectable ? View.GONE : View.VISIBLE, R.id.iv_tag);
        // In selectable mode, usable entries show the select mark and unusable ones show the
        // reason row instead. Outside selectable mode both are hidden and the tags show.
        holder.setVisibility(selectable && can ? View.VISIBLE : View.GONE, R.id.iv_select);
        holder.setVisibility(selectable && !can ? View.VISIBLE : View.GONE, R.id.ll_reason);

        holder.setText(bean.title, R.id.tv_title);
        holder.setText(context.getString(R.string.有效期至mf, AppUtils.formatTime(bean.ltime, "yyyy-MM-dd")),R.id.tv_time);
        holder.setText(bean.limit_time_label, R.id.tv_time_limit);
        holder.setText(context.getString(R.string.满使用f, NumberFormats.getDecimalFormat().format(AppUtils.parseDouble(bean.min_amount))), R.id.tv_price_limit);

        // The whole formatted amount is drawn at 24dp.
        SpannableString span = new SpannableString(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(bean.amount)));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(24, true);
        span.setSpan(sizeSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setSpannedText(span, R.id.tv_price);

        holder.setText(bean.reason, R.id.tv_reason);

        // The foreground overlay covers only unusable entries, and only in selectable mode.
        holder.setVisibility(!selectable || can ? View.GONE : View.VISIBLE, R.id.v_foreground);
        holder.itemView.setOnClickListener(v -> {
            // Clicks are reported only for usable entries while selectable. The position passed is
            // the adapter position, which includes the header offset.
            if (clickListener != null && can && selectable) {
                clickListener.onResult(position, bean);
            }
        });
    }

    public void setSelectedId(String id) {
        selectedId = id;
    }

    @Override
    public int getItemCount() {
        return selectable ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return selectable ? TYPE_HEADER : TYPE_ITEM;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == TYPE_ITEM ? R.layout.list_item_envelop_layout : R.layout.list_item_select_header_layout;
    }
}
