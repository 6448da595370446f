/*
 * Shows a fixed list of shop red packets, passed in once at construction with no setter. Each row
 * shows the amount, the title, the minimum spend formatted in yuan inside a string resource
 * template, and the formatted dateline.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.common.model.ShopHongBao;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.NumberFormats;

import java.util.List;

public class HongBaoAdapter extends RecyclerView.Adapter<HongBaoAdapter.MyViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<ShopHongBao.ItemsEntity> items;

    public HongBaoAdapter(Context context, List<ShopHongBao.ItemsEntity> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvNum.setText(items.get(position).amount);
        holder.tvTitle.setText(items.get(position).title);
        holder.tvMan.setText(String.format(context.getString(R.string.满可用),
                NumberFormats.getYuanFormat().format(Double.parseDouble(items.get(position).min_amount))));
        holder.tvTime.setText(AppUtils.formatTime(items.get(position).dateline, ""));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_hongbao_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_man)
        TextView tvMan;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
