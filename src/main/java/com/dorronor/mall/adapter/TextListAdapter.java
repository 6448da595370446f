/*
 * Shows arbitrary items as plain TextView rows. The text comes from getText when the item
 * implements TextProvider, and from toString otherwise. A tap reports the position and item to the
 * inherited listener. Every row but the last gets a 1dp bottom margin.
 */
package com.dorronor.mall.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.shahuniao.waimai.R;

public class TextListAdapter<T> extends BaseListAdapter<T> {

    public TextListAdapter(Context context) {
        super(context);
        // 1dp is converted to pixels and the cast truncates it. For example, a density of 3.0
        // gives 3px and 1.5 gives 1px.
        itemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }

    private int itemMargin;

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, int position) {
        T t = items.get(position);
        String text;
        if (t instanceof TextProvider) {
            text = ((TextProvider) t).getText();
        } else {
            text = t.toString();
        }
        ((TextView) holder.itemView).setText(text);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The item is read again at tap time using the position captured when the row was
                // bound.
                clickListener.onResult(position, items.get(position));
            }
        });
        // every item except the last gets a small gap below it
        if (position < getItemCount() - 1) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.bottomMargin = itemMargin;
            holder.itemView.setLayoutParams(params);
        }
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.mall_list_universal_item_layout;
    }

    /**
     * Items implement this to control their displayed text instead of relying on toString.
     */
    public interface TextProvider {
        String getText();
    }
}
