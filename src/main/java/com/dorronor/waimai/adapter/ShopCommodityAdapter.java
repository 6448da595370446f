/*
 * Renders one shop's cart lines in a RecyclerView. Each row shows a name, the price times the
 * count, and a delete button that is visible only in edit mode. addAll appends items and
 * refreshes; clearItems empties the list without refreshing, so the usual order is clearItems and
 * then addAll. The edit flag is shared by every row: a long press on any row flips it, reports the
 * new value under this shop's id through CheckedStates, and redraws all rows. A tap on a row goes
 * to OnItemClickListener, and a tap on the delete button goes to OnCommodityClickListener.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.widget.CachedViewHolder;
import com.dorronor.waimai.litepal.Commodity;
import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One shop's goods in the cart. A long press switches the shop between showing and editing; in
 * edit mode each row shows its delete button.
 */
public class ShopCommodityAdapter extends RecyclerView.Adapter<CachedViewHolder> {
    private final Context context;
    private final String shopId;
    private final List<Commodity> items = new ArrayList<>();
    /**
     * This flag belongs to the adapter, not to a single row, so one value controls every delete
     * button of this shop.
     */
    private boolean editMode;
    private OnItemClickListener itemClickListener;
    private OnCommodityClickListener commodityClickListener;
    private CheckedStates checkedStates;

    public ShopCommodityAdapter(Context context, String shopId) {
        this.context = context;
        this.shopId = shopId;
    }

    /**
     * Sets the flag without redrawing; the change shows on the next bind. Call it before addAll,
     * or notify the adapter afterwards.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void clearItems() {
        items.clear();
    }

    public void addAll(List<Commodity> data) {
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    public void setCheckedStates(CheckedStates checkedStates) {
        this.checkedStates = checkedStates;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnCommodityClickListener(OnCommodityClickListener listener) {
        this.commodityClickListener = listener;
    }

    @NonNull
    @Override
    public CachedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CachedViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_shop_commodity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CachedViewHolder holder, int position) {
        Commodity commodity = items.get(position);
        TextView nameView = holder.findViewById(R.id.tv_name);
        TextView priceView = holder.findViewById(R.id.tv_price);
        TextView deleteView = holder.findViewById(R.id.tv_delete);
        String spec = commodity.getSpec_name();
        // spec_name is the goods' name with its spec, e.g. "鸡腿饭(加大)" (as the shop's cart sheet shows it)
        nameView.setText(spec == null || spec.isEmpty() ? commodity.getShopcart_name() : spec);
        // Built from the raw values: a price of 12.5 and a count of 2 give "¥12.5 x2".
        priceView.setText("¥" + commodity.getPrice() + " x" + commodity.getCount());
        deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(v -> {
            if (commodityClickListener != null) commodityClickListener.onCommodityClick(commodity);
        });
        holder.itemView.setOnClickListener(v -> {
            // Passes the position captured at bind time together with the bound commodity.
            if (itemClickListener != null) itemClickListener.onItemClick(position, commodity);
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Flipping the flag, reporting it and redrawing every row keeps all delete buttons in
            // step with the shared flag. Returning true consumes the long press, so no click
            // follows it.
            editMode = !editMode;
            if (checkedStates != null) checkedStates.put(shopId, editMode);
            notifyDataSetChanged();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int index, Commodity data);
    }

    public interface OnCommodityClickListener {
        void onCommodityClick(Commodity commodity);
    }

    /** Receives a shop's edit mode when it changes. */
    public interface CheckedStates {
        /**
         * Called after each long press with the shop id given to the constructor and the new edit
         * flag.
         */
        Boolean put(String shopId, Boolean editMode);
    }
}
