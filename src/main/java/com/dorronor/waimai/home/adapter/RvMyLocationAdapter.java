/*
 * Lists saved addresses and reports taps to one listener. Each row shows the address text plus a
 * line with contact and mobile. setAddresses stores the list and redraws. getItemCount treats a
 * null or empty list as zero rows, so the adapter is usable before data arrives. onBindViewHolder
 * fills the three bound views and installs a click handler that reads the holder's position at tap
 * time instead of capturing the bind position.
 */
package com.dorronor.waimai.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.common.model.AddressBean;
import com.shahuniao.waimai.R;

import java.util.List;

public class RvMyLocationAdapter extends RecyclerView.Adapter<RvMyLocationAdapter.ViewHolder> {
    private Context context;
    private OnLocationItemClickListener itemClickListener;
    private List<AddressBean> addresses;

    public RvMyLocationAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_my_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvMainTitle.setText(addresses.get(position).addr);
        // Two spaces separate the fields: contact "A" and mobile "123" give "A  123".
        holder.tvSubTitle.setText((String.format("%s  %s", addresses.get(position).contact, addresses.get(position).mobile)));
        holder.rlItem.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // NO_POSITION is skipped, so a tap on a row that is being removed or not yet laid out
            // reports nothing.
            if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                // holder.getAdapterPosition() is read at tap time so the current position is used rather than the
                // bind-time one; it is read once and used for both arguments.
                itemClickListener.onItemClick(pos, addresses.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (addresses == null || addresses.isEmpty()) return 0;
        return addresses.size();
    }

    /**
     * Stores the given list itself and notifies, so every row rebinds against it. Later changes to
     * that list need another notify.
     */
    public void setAddresses(List<AddressBean> addressList) {
        this.addresses = addressList;

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnLocationItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * position is the adapter position at tap time, and address is the element at that index in
     * the current list.
     */
    public interface OnLocationItemClickListener {
        void onItemClick(int position, AddressBean address);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.tv_main_title)
        TextView tvMainTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
