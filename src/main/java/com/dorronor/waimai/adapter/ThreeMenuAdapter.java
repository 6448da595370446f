/*
 * Shows up to four quick-filter options as text items. Selection state is read from and written
 * through FilterBean's static methods, keyed by each option's key and value, not kept in the
 * adapter. A tap passes the option to FilterBean.addSelector, rebinds all rows so their highlights
 * follow FilterBean, and then passes the option to the optional listener.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorronor.common.adapter.BaseListAdapter;
import com.dorronor.common.adapter.ViewHolder;
import com.dorronor.mall.model.HpShopBean;
import com.dorronor.waimai.model.FilterBean;
import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级菜单
 */
public class ThreeMenuAdapter extends BaseListAdapter<HpShopBean.QuickFilterBean.ContentBean> {
    public OnMenuSelectListener listener;
    private final static String TAG = "jyw";
    private Context context3;
    private List<String> selectedKeys = new ArrayList<>();

    public ThreeMenuAdapter(Context context) {
        super(context);
        context3 = context;
        selectedKeys.clear();

    }

    @Override
    public void onBindViewHolder( @NonNull ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: 三级菜单适配器绑定数据...");
        // The item layout's root is cast to TextView, so the root of threemenu_item_view must be a
        // TextView.
        final TextView textView = (TextView) holder.itemView;
        HpShopBean.QuickFilterBean.ContentBean content = items.get(position);
        textView.setText(content.getTitle());
        // Selection is recomputed from FilterBean on every bind, so recycled rows show the right
        // state.
        if (FilterBean.isSelected(content.getKey(),content.getVal())){
            textView.setSelected(true);
        }else {
            textView.setSelected(false);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 点击了三级菜单..."+content.getKey());
                if (FilterBean.isSelected(content.getKey(),content.getVal())){
                    textView.setSelected(false);
                }else {
                    textView.setSelected(false);
                }
                // FilterBean.addSelector decides the new state; the rebind right after it redraws
                // every row from FilterBean.
                FilterBean.addSelector(content.getKey(),content.getVal());
                ThreeMenuAdapter.this.notifyDataSetChanged();
                if (listener != null){
                    listener.onMenuSelect(content);
                }

            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.threemenu_item_view;
    }


    public void setItems(List<HpShopBean.QuickFilterBean.ContentBean> data) {
        // Null or empty data is ignored and the previous items stay shown; non-empty data replaces
        // them.
        if (data != null && data.size() > 0) {
            items.clear();
            this.addItems(data);
            this.notifyDataSetChanged();
        }
    }

    public interface OnMenuSelectListener {
        void onMenuSelect(HpShopBean.QuickFilterBean.ContentBean contentBean);
    }

    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items == null){
            return 0;
        }
        // Caps the list at four rows; with six options only positions 0 to 3 are bound and the
        // last two are never shown.
        if (items.size() > 4){
            return 4;
        }
        return items.size();
    }
}
