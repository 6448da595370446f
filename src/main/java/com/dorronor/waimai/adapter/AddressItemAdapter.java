/*
 * Backs a RecyclerView of address suggestions from two string lists matched by index. setData
 * fills both lists and refreshes the view. onBindViewHolder pairs the name at a position with the
 * detail at the same index, and a row tap gives the listener that row's adapter position. Only the
 * names list sets the row count, so extra details never add rows.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists place names with their address lines; a tapped row reports its position.
 */
public class AddressItemAdapter extends RecyclerView.Adapter<AddressItemAdapter.Holder> {
    private final Context context;
    private final List<String> names = new ArrayList<>();
    private final List<String> details = new ArrayList<>();
    private OnItemClickListener listener;

    public AddressItemAdapter(Context context) {
        this.context = context;
    }

    /** Copies both lists; details may be null or shorter than names. */
    public void setData(List<String> names, List<String> details) {
        // Both lists are cleared first, so each call replaces the data instead of appending to it.
        // A null argument leaves that list empty.
        this.names.clear();
        this.details.clear();
        if (names != null) this.names.addAll(names);
        if (details != null) this.details.addAll(details);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_address_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(names.get(position));
        // A detail list shorter than names leaves the extra rows blank. For example, with 3 names
        // and 2 details, row 2 shows an empty detail.
        holder.detail.setText(position < details.size() ? details.get(position) : "");
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is tapped, not when it is bound, so it is the
            // row's place at the moment of the tap.
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            detail = itemView.findViewById(R.id.tv_detail);
        }
    }
}
