/*
 * Shows the goods that match one search word, fetched from the server as shops and flattened into
 * a single list. onCreateView builds the adapter and the list's refresh and load-more hooks, then
 * loads page 1. Each hook sets the shared page counter and calls search. The search callback
 * either replaces the adapter's items (page 1) or adds to them. Tapping a good opens its shop at
 * that good's id.
 */
package com.dorronor.waimai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.adapter.SearchProductAdapter;
import com.dorronor.waimai.model.SearchDataBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.cart.data.AppConfig;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;

/**
 * Goods matching a search word (argument "keyword"), taken from the matching shops; paged with
 * pull to refresh and load more. A good opens its shop at that good.
 */
public class SearchForGoodsFragment extends Fragment {

    LRecyclerView rvGoods;
    MultipleStatusView statusview;

    private SearchProductAdapter adapter;
    /**
     * Page the next request asks for. Refresh resets it to 1 and load more increments it before
     * search reads it. The callback reads the same value to decide between replacing and
     * appending.
     */
    private int page = 1;

    public static SearchForGoodsFragment newInstance(String keyword) {
        SearchForGoodsFragment fragment = new SearchForGoodsFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_for_goods, container, false);
        ButterKnife.bind(this, view);
        adapter = new SearchProductAdapter(getContext(), "", keyword());
        adapter.setExpanded(true);
        adapter.setClickListener((position, item) -> startActivity(ShopActivity.createIntent(getContext(), item.getShop_id(), item.getProduct_id())));
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.setAdapter(new LRecyclerViewAdapter(adapter));
        rvGoods.setOnRefreshListener(() -> {
            page = 1;
            search();
        });
        rvGoods.setOnLoadMoreListener(() -> {
            page++;
            search();
        });
        search();
        return view;
    }

    /**
     * Falls back to an empty string when the fragment has no arguments or no "keyword" entry, so
     * the request's title is never null.
     */
    private String keyword() {
        return getArguments() == null ? "" : getArguments().getString("keyword", "");
    }

    private void search() {
        JSONObject param = new JSONObject();
        try {
            param.put("title", keyword());
            param.put("lng", AppConfig.lng);
            param.put("lat", AppConfig.lat);
            param.put("page", page);
        } catch (JSONException ignored) {
        }
        HttpClient.request(getContext(), "client/waimai/shop/search", param.toString(), false, new JsonCallback<BaseResponse<SearchDataBean>>() {
            @Override
            public void onData(String msg, BaseResponse<SearchDataBean> response) {
                // The response can come back after the view is gone; a null list field means there
                // is nothing left to update.
                if (rvGoods == null) return;
                // Each shop in the response carries its own products. They are flattened in shop
                // order, and shops whose products are null are skipped. Example: shop A with 3
                // goods, B with null and C with 2 give a list of 5.
                List<SearchDataBean.ItemsBean.ProductsBean> goods = new ArrayList<>();
                if (response.getData().getItems() != null) {
                    for (SearchDataBean.ItemsBean shop : response.getData().getItems()) {
                        if (shop.getProducts() != null) goods.addAll(shop.getProducts());
                    }
                }
                // Page 1 replaces what is shown and later pages append, so a refresh after several
                // load-mores starts over.
                if (page == 1) adapter.clearItems();
                adapter.addItems(goods);
                adapter.setExpanded(true);
                adapter.notifyDataSetChanged();
                // An empty page marks the end, so load more stops asking. The empty state depends
                // on the whole adapter, not on this page alone.
                rvGoods.refreshComplete(goods.size());
                rvGoods.setNoMore(goods.isEmpty());
                if (adapter.getItemCount() == 0) statusview.showEmpty(); else statusview.showContent();
            }
        });
    }
}
