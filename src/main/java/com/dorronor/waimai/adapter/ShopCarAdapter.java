/*
 * Renders the cart grouped by shop. Each row shows the shop name, a total item count, a delete
 * icon and a nested MySlideRecyclerView that gets a new ShopCommodityAdapter on every bind. Clicks
 * from the nested adapter and from the row itself go to OnShopCarActionListener together with the
 * row position. A map keyed by shop id, shared with the nested adapters, keeps each shop's edit
 * mode across rebinds. A static slidePosition remembers which row was slid last, so the previously
 * slid row can be rebound when another row starts sliding.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorronor.common.widget.BaseRecyclerAdapter;
import com.dorronor.common.widget.CachedViewHolder;
import com.dorronor.waimai.litepal.Commodity;
import com.dorronor.waimai.litepal.Shop;
import com.dorronor.waimai.model.ShopCarInfoBean;
import com.dorronor.waimai.widget.MySlideRecyclerView;
import com.shahuniao.waimai.R;

import java.util.HashMap;
import java.util.List;

public class ShopCarAdapter extends BaseRecyclerAdapter<ShopCarInfoBean> {
    private static final String TAG = "ShopCarAdapter";
    /**
     * Static, so it is shared by every instance and starts at 0.
     */
    private static int slidePosition;
    private OnShopCarActionListener listener;
    /**
     * Maps shop id to edit mode. The nested adapters write into it, and onBindItem reads it back.
     */
    private HashMap<String, Boolean> checkedStates = new HashMap<>();
    /**
     * These view fields are overwritten on each bind, so they refer only to the most recently
     * bound row.
     */
    private TextView shopNameView;
    private TextView commNumView;
    private ImageView deleteView;
    private MySlideRecyclerView commodityList;


    public ShopCarAdapter(Context context) {
        super(context);
    }


    @Override
    public void onBindItem(CachedViewHolder holder, int position) {
        ShopCarInfoBean infoBean = items.get(position);
        List<Commodity> products = infoBean.getProducts();
        Shop shop = infoBean.getShop();
        ShopCommodityAdapter adapter = new ShopCommodityAdapter(context, shop.getShop_id());

        adapter.setOnItemClickListener((index, data) -> {
            if (listener != null) {
                // A click on a commodity in the nested list passes that commodity's id, unlike the
                // row click, which passes an empty id.
                listener.onAddCommodity(data.getShop_id(), data.getCommodity_id(), position);
            }
        });

        // 获取编辑模式
        Boolean editMode = checkedStates.get(shop.getShop_id());
        // A shop with no stored entry starts out of edit mode.
        adapter.setEditMode(editMode == null ? false : editMode);

        adapter.clearItems();
        adapter.addAll(products);
        // the shop's edit state is written back into the map
        adapter.setCheckedStates(checkedStates::put);
        adapter.setOnCommodityClickListener(new ShopCommodityAdapter.OnCommodityClickListener() {
            @Override
            public void onCommodityClick(Commodity commodity) {
                if (commodity != null) {
                    if (listener != null) {
                        listener.onCommodityChanged(commodity, position);
                    }
                }
            }
        });
        shopNameView = holder.findViewById(R.id.tv_shop_name);
        commNumView = holder.findViewById(R.id.tv_comm_num);
        deleteView = holder.findViewById(R.id.iv_delete);
        commodityList = holder.findViewById(R.id.rv_shop_car_item);
        commodityList.setNestedScrollingEnabled(true);
        commodityList.setFocusable(false);
        commodityList.setAdapter(adapter);
        commodityList.setLayoutManager(new LinearLayoutManager(context));
        commodityList.setOnFingerSldingListener(new MySlideRecyclerView.OnFingerSlidingListener() {
            @Override
            public void onSlide() {
                // When a different row starts sliding, the previously slid row is rebound, which
                // resets its nested list; the current position is then recorded.
                if (slidePosition != position) {
                    Log.d(TAG, "onFingerSliding: 被刷新的删除状态的位置  " + position);
                    notifyItemChanged(slidePosition);
                }
                slidePosition = position;
                Log.d(TAG, "onFingerSliding: 其他店铺中的item 在删除状态 " + position);
            }
        });

        // Sums quantities rather than counting lines. For example, counts of 2 and 3 display 共5件.
        int count = 0;
        if (products != null) {
            for (Commodity commodity : products) {
                count += commodity.getCount();
            }
        }
        commNumView.setText("共" + count + "件");

        shopNameView.setText(shop.getShop_name());
        deleteView.setOnClickListener(v -> {
            listener.onDeleteShop(infoBean, position);
        });

        holder.itemView.setOnClickListener(v -> {
            // The empty commodity id marks a tap on the shop row as a whole.
            listener.onAddCommodity(infoBean.getShop().getShop_id(), "", position);
        });
    }


    public void setListener(OnShopCarActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_shop_car_item;
    }

    public interface OnShopCarActionListener {

        void onCommodityChanged(Commodity commodity, int position);

        void onAddCommodity(String shopId, String commodityId, int position);

        void onDeleteShop(ShopCarInfoBean shop, int position);
    }

}
