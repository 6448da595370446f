/*
 * Lists red packets, which are shop coupons, from a caller-supplied list of
 * ShopHongBao.ItemsEntity. Each row shows the title, the amount, the minimum spend put into a
 * string resource, and an expiry date. The expiry date is formatted from a Unix-seconds timestamp
 * with a date pattern read from resources.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.common.model.ShopHongBao;
import com.shahuniao.waimai.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RvRedPacketAdapter extends RecyclerView.Adapter<RvRedPacketAdapter.ViewHolder> {

    private Context context;
    private String subtitle;
    /**
     * Kept as the same list the caller passed in, so later changes to it show up in getItemCount
     * and binding.
     */
    private List<ShopHongBao.ItemsEntity> items;

    public RvRedPacketAdapter(Context context, String subtitle,List<ShopHongBao.ItemsEntity> items) {
        this.context = context;
        this.subtitle=subtitle;
        this.items=items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvMoney)
        TextView tvMoney;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvScale)
        TextView tvScale;
        @BindView(R.id.tvDate)
        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvType.setText(items.get(position).title);
        holder.tvMoney.setText(items.get(position).amount);
        // The min_amount value is put into the placeholder of the 满X元可用 string resource.
        holder.tvScale.setText(String.format(context.getString(R.string.满X元可用),items.get(position).min_amount));
        // The date pattern comes from the 有效期至 string resource, and a new formatter is built on
        // each bind.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(context.getString(R.string.有效期至), Locale.CHINESE);
        // dateline holds seconds and is multiplied by 1000 for the millisecond Date constructor,
        // e.g. "60" becomes 60000 ms; Long.parseLong throws NumberFormatException on a value that
        // is not a whole number.
        String dateStr = simpleDateFormat.format(new Date(Long.parseLong(items.get(position).dateline) * 1000));
        holder.tvDate.setText(dateStr);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_redpacket, parent, false);

        return new ViewHolder(view);
    }



    @Override
    public int getItemCount() {
        return items.size();
    }
}
