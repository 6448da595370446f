/*
 * Shows the delivery address above a paged list of shops near the location held in AppConfig.
 * onCreateView sets the address text and wires the list's refresh and load-more hooks; each hook
 * sets the shared page counter before loadShops. The callback replaces the items on page 1,
 * appends on later pages and switches the status view between empty and content. click opens the
 * address list or scrolls back to the top.
 */
package com.dorronor.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.widget.AutoScrollTextView;
import com.dorronor.mall.adapter.RvNearbyAdapter;
import com.dorronor.waimai.activity.ConsigneeAddressActivity;
import com.dorronor.waimai.model.HomeShopItems;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.cart.data.AppConfig;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;

/**
 * The plain food-delivery home: the delivery address above the nearby shops, paged with pull to
 * refresh and load more. Its constant names the event that says the cart changed.
 */
public class WaiMai_HomeFragment extends Fragment {

    /** EventBus message posted when goods are added to or removed from the cart. */
    public static final String SHOP_CART_CHANGED = "shop_cart_changed";

    AutoScrollTextView tvAddress;
    Toolbar homeToolbar;
    LRecyclerView shopList;
    ImageView backTopIv;
    MultipleStatusView statusview;

    private Unbinder unbinder;
    private RvNearbyAdapter adapter;
    /**
     * Next page to request: refresh resets it to 1 and load more increments it.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wai_mai_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The address is read from AppConfig only here, so a later change appears only when the
        // view is built again.
        tvAddress.setText(AppConfig.address);
        adapter = new RvNearbyAdapter(getContext(), "");
        shopList.setLayoutManager(new LinearLayoutManager(getContext()));
        shopList.setAdapter(new LRecyclerViewAdapter(adapter));
        shopList.setOnRefreshListener(() -> {
            page = 1;
            loadShops();
        });
        shopList.setOnLoadMoreListener(() -> {
            page++;
            loadShops();
        });
        loadShops();
        return view;
    }

    private void loadShops() {
        JSONObject param = new JSONObject();
        try {
            // The shared coordinates and the page make up the whole request; no search word is
            // sent.
            param.put("lng", AppConfig.lng);
            param.put("lat", AppConfig.lat);
            param.put("page", page);
        } catch (JSONException ignored) {
        }
        HttpClient.request(getContext(), "client/waimai/shop/shoplist", param.toString(), false, new JsonCallback<BaseResponse<HomeShopItems>>() {
            @Override
            public void onData(String msg, BaseResponse<HomeShopItems> response) {
                // The response is dropped once the list is no longer bound.
                if (shopList == null) return;
                if (page == 1) adapter.clearItems();
                // A null item list counts as 0. An empty page calls refreshComplete(0) and marks
                // no more, so load more stops until a refresh returns shops again.
                int count = response.getData().getItems() == null ? 0 : response.getData().getItems().size();
                if (count > 0) adapter.appendItems(response.getData().getItems());
                shopList.refreshComplete(count);
                shopList.setNoMore(count == 0);
                // The empty state depends on the whole adapter. A third page with no shops still
                // shows the shops of the first two pages.
                if (adapter.getItemCount() == 0) {
                    statusview.showEmpty();
                } else {
                    statusview.showContent();
                }
            }
        });
    }

    /**
     * Handles taps on the address and back-to-top views; any other id does nothing.
     */
    public void click(View view) {
        if (view.getId() == R.id.address) {
            startActivity(new Intent(getContext(), ConsigneeAddressActivity.class));
        } else if (view.getId() == R.id.back_top_iv) {
            // Jumps straight to the first row without animating.
            shopList.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
