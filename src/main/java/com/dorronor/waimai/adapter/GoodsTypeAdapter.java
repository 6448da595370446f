/*
 * Backs the category sidebar of the shop screen: each row shows a category title, a hot or
 * must-have icon for two special cate_id values, and a badge with how many cart items fall in that
 * category. The row whose typeId equals selectedTypeId is drawn white with its indicator selected,
 * and the rest are drawn grey. A tap only reports the typeId to the listener. The highlight moves
 * when the caller passes that id back through setSelectedTypeId, which redraws all rows.
 */
package com.dorronor.waimai.adapter;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.dorronor.waimai.model.Type;
import com.shahuniao.waimai.R;

import app.cart.data.CartRepository;

import java.util.List;

public class GoodsTypeAdapter extends RecyclerView.Adapter<GoodsTypeAdapter.TypeHolder> {

    public GoodsTypeAdapter(ShopActivity activity){
        this.activity=activity;
    }
    private List<Type> types;
    public ShopActivity activity;
    /**
     * Starts at 0, so a category with typeId 0 is highlighted before any selection is made.
     */
    public int selectedTypeId;
    private OrderingPersonBean orderingPerson;

    public int getSelectedTypeId() {
        return selectedTypeId;
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        holder.bind(types.get(position));
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_goods_type_item, parent, false);
        return new TypeHolder(itemView);
    }

    /**
     * A null ordering person makes the badges count the whole cart per category instead of one
     * person's items.
     */
    public void setData(List<Type> list, OrderingPersonBean orderingPerson) {
        this.types = list;
        this.orderingPerson = orderingPerson;
        notifyDataSetChanged();
    }

    public void setTypeListener(OnTypeSelectedListener typeListener) {
        this.typeListener = typeListener;
    }

    public class TypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView countView;
        private TextView typeNameView;
        private View indicatorView;
        private Type type;

        public TypeHolder(View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.tvCount);
            typeNameView = (TextView) itemView.findViewById(R.id.type);
            indicatorView = itemView.findViewById(R.id.view);
            itemView.setOnClickListener(this);
        }

        public void bind(Type type) {
            this.type = type;
            typeNameView.setText(type.itemsEntity.title);
            String typeId = type.itemsEntity.cate_id;
            Drawable drawable = null;
            if ("hot".equals(typeId)) {
                drawable = activity.getResources().getDrawable(R.mipmap.icon_hot);
            } else if ("must".equals(typeId)) {
                drawable = activity.getResources().getDrawable(R.mipmap.icon_need);
            }
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to 16dp
            // square first; a null drawable clears any icon left from a recycled row.
            if (drawable != null) {
                int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
                drawable.setBounds(new Rect(0, 0, iconSize, iconSize));
            }
            typeNameView.setCompoundDrawables(drawable, null, null, null);
            int count = 0;
            if (orderingPerson == null) {
                count = CartRepository.countByType(type);
            } else {
                count = CartRepository.countByTypeForPerson(type, orderingPerson.getOrderingPersonId());
            }
            // A zero count hides the badge rather than showing 0.
            if (count < 1) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setText(String.valueOf(count));
                countView.setVisibility(View.VISIBLE);
            }
            if (type.typeId== selectedTypeId) {
                indicatorView.setSelected(true);
                itemView.setBackgroundColor(Color.WHITE);
            } else {
                indicatorView.setSelected(false);
                itemView.setBackgroundColor(Color.parseColor("#F8F8F8"));
            }
        }

        @Override
        public void onClick(View v) {
            if (typeListener != null) {
                typeListener.onTypeSelected(type.typeId);
            }
        }
    }

    /**
     * Redraws every row so both the old and the new selection repaint.
     */
    public void setSelectedTypeId(int selectedTypeId) {
        this.selectedTypeId = selectedTypeId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    private OnTypeSelectedListener typeListener;

    public interface OnTypeSelectedListener {
        void onTypeSelected(int typeId);
    }
}
