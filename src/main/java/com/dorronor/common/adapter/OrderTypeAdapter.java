/*
 * Shows strings as tappable rows and hides divider1 on the last row. Every other row gets a one-dp
 * bottom margin, and a tap sends the row's position and text to clickListener.
 */
package com.dorronor.common.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shahuniao.waimai.R;

public class OrderTypeAdapter extends BaseListAdapter<String> {

    private int dividerSpacing;

    public interface LabelProvider {
        /**
         * 返回选中项显示的文本
         */
        String getLabel();
    }

    public OrderTypeAdapter(Context context) {
        super(context);

        // Converts 1dp to pixels and truncates the result, so a density of 2.0 gives 2 px and a
        // density of 1.5 gives 1 px.
        dividerSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_order_type_layout;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setText(items.get(position), R.id.tv_text);


        // Visibility is set in both branches because a recycled row may still carry the other
        // state from its earlier position.
        if (position == getItemCount() - 1) {
            holder.getView(R.id.divider1).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.divider1).setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // Uses the position captured when the row was bound, not a position read at tap
                // time.
                clickListener.onResult(position, items.get(position));
            }
        });

        if (position < getItemCount() - 1) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            lp.bottomMargin = dividerSpacing;
            holder.itemView.setLayoutParams(lp);
        }
    }
}
