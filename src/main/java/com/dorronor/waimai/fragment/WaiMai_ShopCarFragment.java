/*
 * Shows the cart kept in the local LitePal database as one entry per shop, with that shop's goods.
 * loadCart rebuilds the list from the Shop and Commodity tables. It runs on each resume and each
 * time the fragment is shown again. The adapter listener deletes the rows for one good or for a
 * whole shop and then reloads. The add action opens that shop's page.
 */
package com.dorronor.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.adapter.ShopCarAdapter;
import com.dorronor.waimai.litepal.Commodity;
import com.dorronor.waimai.litepal.Shop;
import com.dorronor.waimai.model.ShopCarInfoBean;
import com.shahuniao.waimai.R;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart tab: the goods kept in the local cart, grouped by shop. A shop opens its page; a shop
 * or a single good can be removed from the cart.
 */
public class WaiMai_ShopCarFragment extends Fragment {

    private ShopCarAdapter adapter;
    private TextView tvEmpty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_car, container, false);
        // Text shown only while no shop in the cart has goods.
        tvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView rvShopCar = view.findViewById(R.id.rv_shop_car);
        rvShopCar.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ShopCarAdapter(getContext());
        adapter.setListener(new ShopCarAdapter.OnShopCarActionListener() {
            @Override
            public void onCommodityChanged(Commodity commodity, int position) {
                // Deletes every row for this good in this shop, then rebuilds the list from the
                // database.
                DataSupport.deleteAll(Commodity.class, "shop_id = ? and commodity_id = ?",
                        commodity.getShop_id(), commodity.getCommodity_id());
                loadCart();
            }

            @Override
            public void onAddCommodity(String shopId, String commodityId, int position) {
                // Opens the shop's page by its id so that more goods can be added there.
                Intent intent = new Intent(getContext(), ShopActivity.class);
                intent.putExtra(ShopActivity.EXTRA_SHOP_ID, shopId);
                startActivity(intent);
            }

            @Override
            public void onDeleteShop(ShopCarInfoBean shop, int position) {
                String shopId = shop.getShop().getShop_id();
                // Removes the shop's goods and then the shop row itself, then reloads.
                DataSupport.deleteAll(Commodity.class, "shop_id = ?", shopId);
                DataSupport.deleteAll(Shop.class, "shop_id = ?", shopId);
                loadCart();
            }
        });
        rvShopCar.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the cart is reloaded here. The
        // adapter check skips calls made before the view exists.
        if (!hidden && adapter != null) loadCart();
    }

    private void loadCart() {
        List<ShopCarInfoBean> shops = new ArrayList<>();
        // A shop with no goods left is skipped. Example: shop A with 2 goods and shop B with 0
        // give one entry.
        for (Shop shop : DataSupport.findAll(Shop.class)) {
            List<Commodity> products = DataSupport.where("shop_id = ?", shop.getShop_id()).find(Commodity.class);
            if (!products.isEmpty()) shops.add(new ShopCarInfoBean(shop, products));
        }
        // The list is replaced in full each time, so it matches the database after every change.
        adapter.clearItems();
        adapter.addItems(shops);
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
