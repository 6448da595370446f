/*
 * Binds the list of ordering persons ("baskets") for multi-person ordering. Each row shows a
 * colored index tag, the name, and either the person's commodities or an empty tag. Rows offer
 * modify, delete and rename actions: modify and delete go to caller-set IndexedResultCallback
 * listeners, and delete and rename first pass through a confirm dialog. Other methods let the
 * caller add persons, look them up, sort by index to find the highest index, and replace a
 * person's commodities by id. Data changes come from those methods and the dialogs, which mutate
 * the shared items list.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.IndexedResultCallback;
import app.cart.data.NumberFormats;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.waimai.dialog.EditDialog;
import com.dorronor.waimai.dialog.TipDialog2;
import com.dorronor.waimai.litepal.Commodity;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.shahuniao.waimai.R;

import java.util.Collections;
import java.util.List;

public class OrderingPersonAdapter extends BaseListAdapter<OrderingPersonBean> {

    /**
     * Tag colors from the array resource, cycled by person index in createTagBackground.
     */
    private final String[] colors;
    private IndexedResultCallback<OrderingPersonBean> modifyListener;
    private IndexedResultCallback<OrderingPersonBean> deleteListener;

    public OrderingPersonAdapter(Context context) {
        super(context);
        colors = context.getResources().getStringArray(R.array.orderingPersonListColor);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final OrderingPersonBean item = items.get(position);
        TextView tagView = holder.getView(R.id.tv_number_tag);
        // The index is shown as text and also picks the tag color.
        tagView.setText(item.getIndex() + "");
        tagView.setBackground(createTagBackground(item.getIndex()));
        holder.setText(item.getOrderingPersonName(), R.id.tv_name);
        // The listener receives the adapter position captured at bind time.
        holder.setClickListener(R.id.tv_modify, v -> {
            if (modifyListener != null) {
                modifyListener.onResult(position, item);
            }
        });
        holder.setClickListener(R.id.tv_delete, v -> showDeleteDialog(item));
        holder.setClickListener(R.id.iv_editor, v -> showEditNameDialog(item));
        List<Commodity> products = item.getCommodities();

        // With commodities, the container is rebuilt, and the modify button reads "修改商品". Without
        // them, the container is hidden, the empty tag shown, and the button reads "添加商品".
        if (products != null && products.size() > 0) {
            LinearLayout llProductContainer = holder.getView(R.id.ll_product_container);
            llProductContainer.setVisibility(View.VISIBLE);
            llProductContainer.removeAllViews();
            bindProducts(llProductContainer, products);
            holder.setVisibility(View.GONE, R.id.tv_empty_tag);
            holder.setTextRes(R.string.修改商品, R.id.tv_modify);
        } else {
            holder.setVisibility(View.VISIBLE, R.id.tv_empty_tag);
            holder.setVisibility(View.GONE, R.id.ll_product_container);
            holder.setTextRes(R.string.添加商品, R.id.tv_modify);
        }
    }

    private void showEditNameDialog(final OrderingPersonBean item) {
        EditDialog dialog = new EditDialog(context);
        dialog.setButtonRes(R.string.取消, R.string.确定);
        dialog.setTitleRes(R.string.修改名称);
        dialog.setContentText(item.getOrderingPersonName());
        // The name is changed in place on the bean, and then the whole list redraws.
        dialog.setConfirmListener(s -> {
            item.setOrderingPersonName(s);
            OrderingPersonAdapter.this.notifyDataSetChanged();
        });
        dialog.show();
    }

    private void bindProducts(LinearLayout container, List<Commodity> products) {
        container.removeAllViews();
        for (Commodity product : products) {
            View convertView = inflater.inflate(R.layout.item_multi_person_ordering_product_layout, container, false);
            bindProductItem(convertView, product);
            container.addView(convertView);
        }
    }

    private void bindProductItem(View convertView, Commodity product) {
        TextView nameV = convertView.findViewById(R.id.tv_product_name);
        TextView countV = convertView.findViewById(R.id.tv_product_amount);
        TextView specificationV = convertView.findViewById(R.id.tv_product_specification);
        TextView priceV = convertView.findViewById(R.id.tv_product_price);
        // Line total is count times old price. For example, 3 × 12.5 gives 37.5, formatted in
        // yuan. The name line shows the spec name.
        double money = product.getCount() * product.getOldprice();
        priceV.setText(NumberFormats.getYuanFormat().format(money));
        nameV.setText(product.getSpec_name());
        countV.setText(String.format("x%s", product.getCount()));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_item_multi_person_ordering_layout;
    }


    private GradientDrawable createTagBackground(int index) {
        // Shifts the index by one before wrapping. For example, with 5 colors, index 4 gives
        // (4+1)%5 = 0, the first color.
        String color = colors[(index + 1) % colors.length];
        GradientDrawable drawable = new GradientDrawable();
        int size = 18;
        // The radius is half of an 18dp size, so an 18dp-tall tag gets fully rounded ends.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
        drawable.setCornerRadius(radius / 2);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    public void setOnModifyListener(IndexedResultCallback<OrderingPersonBean> listener) {
        this.modifyListener = listener;
    }

    public void setOnDeleteListener(IndexedResultCallback<OrderingPersonBean> listener) {
        this.deleteListener = listener;
    }

    private void showDeleteDialog(@NonNull final OrderingPersonBean item) {
        TipDialog2 tipDialog = new TipDialog2(context);
        tipDialog.setButtonTexts(R.string.取消, R.string.确认删除);
        tipDialog.setContentText(R.string.篮子删除后不可恢复哟);
        tipDialog.setOnConfirmListener(v -> {
            // The delete listener gets position -1, since the item is already removed. The list
            // redraws only when a delete listener is set and the removal succeeded.
            boolean remove = items.remove(item);
            if (deleteListener != null && remove) {
                deleteListener.onResult(-1, item);
                OrderingPersonAdapter.this.notifyDataSetChanged();
            }
        });
        tipDialog.show();
    }

    public void addPerson(OrderingPersonBean newItem) {
        // Inserts at the top without notifying, so the caller must trigger the redraw.
        items.add(0, newItem);
    }

    public List<OrderingPersonBean> getPersons() {
        return items;
    }

    /**
     * 按位置安全地取下单人，越界时返回 null
     */
    public OrderingPersonBean getPerson(int position) {
        if (items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    /**
     * Sorts the shared list in place by descending index and returns the first index. For example,
     * indices 2, 5, 3 become 5, 3, 2, and 5 is returned. An empty or null list returns 0 and is
     * left untouched.
     */
    public int sortAndGetMaxIndex() {

        if (this.items == null || this.items.size() == 0) {
            return 0;
        }
        Collections.sort(this.items, (o1, o2) -> {
            if (o1.getIndex() < o2.getIndex()) {
                return 1;
            } else if (o1.getIndex() > o2.getIndex()) {
                return -1;
            }
            return 0;
        });
        return items.get(0).getIndex();
    }

    /**
     * Matches by ordering-person id and updates only the first match, copying its commodities and
     * stamping the current time. Returns false when no person matches.
     */
    public boolean updateCommodities(OrderingPersonBean bean) {
        for (OrderingPersonBean person : this.items) {
            if (person.getOrderingPersonId().equals(bean.getOrderingPersonId())) {
                person.setCommodities(bean.getCommodities());
                person.setLastModifyTime(System.currentTimeMillis());
                return true;
            }
        }
        return false;
    }
}
