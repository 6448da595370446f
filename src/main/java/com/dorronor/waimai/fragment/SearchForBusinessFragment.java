/*
 * Runs a paged shop search. newInstance stores the keyword in the arguments, and onCreateView
 * builds the list and starts the first search. Each search sends the keyword, the location from
 * AppConfig and the page number to the search endpoint. Refresh resets the page to 1 and load more
 * increments it before searching; the response replaces the list on page 1 and appends to it on
 * later pages. The status view shows empty or content based on the adapter's total item count.
 */
package com.dorronor.waimai.fragment;

import android.content.Intent;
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
import com.dorronor.waimai.adapter.SearchShopAdapter;
import com.dorronor.waimai.model.SearchDataBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.cart.data.AppConfig;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;

/**
 * Shops matching a search word (argument "keyword"), with their matching goods; paged with pull
 * to refresh and load more. A shop or a good opens the shop page.
 */
public class SearchForBusinessFragment extends Fragment {

    LRecyclerView rvBusiness;
    MultipleStatusView statusview;

    private SearchShopAdapter adapter;
    private int page = 1;

    public static SearchForBusinessFragment newInstance(String keyword) {
        SearchForBusinessFragment fragment = new SearchForBusinessFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_for_business, container, false);
        ButterKnife.bind(this, view);
        adapter = new SearchShopAdapter(getContext());
        // The adapter receives the same keyword that the search sends.
        adapter.setKeyword(keyword());
        adapter.setClickListener((position, item) -> startActivity(ShopActivity.createIntent(getContext(), item.getShop_id(), null)));
        // A tap on a good also passes its product id to the shop page; a tap on a shop passes
        // null.
        adapter.setProductClickListener((position, item) -> startActivity(ShopActivity.createIntent(getContext(), item.getShop_id(), item.getProduct_id())));
        rvBusiness.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBusiness.setAdapter(new LRecyclerViewAdapter(adapter));
        rvBusiness.setOnRefreshListener(() -> {
            page = 1;
            search();
        });
        rvBusiness.setOnLoadMoreListener(() -> {
            page++;
            search();
        });
        search();
        return view;
    }

    private String keyword() {
        // Returns an empty string when the arguments or the key are missing, so the search then
        // sends an empty title.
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
                // When the list view is null there is no view to update, so the response is
                // dropped.
                if (rvBusiness == null) return;
                List<SearchDataBean.ItemsBean> items = response.getData().getItems();
                int count = items == null ? 0 : items.size();
                // Page 1 replaces the list and later pages append to it. For example, page 2 with
                // 10 items adds them after the rows of page 1.
                if (page == 1) adapter.clearItems();
                adapter.addItems(items);
                adapter.notifyDataSetChanged();
                // refreshComplete receives the number of items on this page, and setNoMore stops
                // load more once a page returns no items.
                rvBusiness.refreshComplete(count);
                rvBusiness.setNoMore(count == 0);
                // Whether the list is empty is decided from the total count, so an empty later
                // page keeps the earlier results on screen.
                if (adapter.getItemCount() == 0) statusview.showEmpty(); else statusview.showContent();
            }
        });
    }
}
