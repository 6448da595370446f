/*
 * Keeps the shop query in the category id, sort code and page fields, plus the filter keys from
 * FilterBean, and every fetch rebuilds its JSON body from them together with the stored
 * coordinates. Each drop-down only changes its part of that state and calls reload, which sets
 * page 1 so the next response replaces the list instead of appending to it. Pull to refresh also
 * reloads, while load more raises the page first. Categories are fetched once, to fill the
 * category drop-down and to title the screen after the category passed in.
 */
package com.dorronor.waimai.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.mall.adapter.RvNearbyAdapter;
import com.dorronor.waimai.home.widget.AllCategoryPopWin;
import com.dorronor.waimai.home.widget.FilterPopWin;
import com.dorronor.waimai.home.widget.SortPopWin;
import com.dorronor.waimai.model.FilterBean;
import com.dorronor.waimai.model.HomeCategory;
import com.dorronor.waimai.model.HomeShopItems;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.shahuniao.waimai.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import app.cart.data.AppConfig;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;

/**
 * Shops of one category (extra "cate_id"), with the category, sort and filter drop-downs above
 * the list; paged with pull to refresh and load more. A shop opens its page.
 */
public class BusinessListActivity extends AppCompatActivity {

    TextView tvTitle;
    ImageView ivBack;
    TextView tvAllSort;
    ImageView ivAllSort;
    LinearLayout llAllSort;
    TextView tvSequence;
    ImageView ivSequence;
    LinearLayout llSequence;
    TextView tvFilter;
    ImageView ivFilter;
    LinearLayout llFilter;
    LinearLayout llBuss;
    LRecyclerView businessList;
    MultipleStatusView statusview;
    View line;

    private RvNearbyAdapter adapter;
    private AllCategoryPopWin categoryPopWin;
    private SortPopWin sortPopWin;
    private FilterPopWin filterPopWin;
    /**
     * Empty when no "cate_id" extra is given; the category drop-down later replaces it.
     */
    private String cateId = "";
    /**
     * Sort code sent as "order"; empty until a sort is picked.
     */
    private String order = "";
    /**
     * One-based page of the shop list; 1 means the next response replaces the rows, higher pages
     * append.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        ButterKnife.bind(this);
        String extra = getIntent().getStringExtra("cate_id");
        cateId = extra == null ? "" : extra;
        ivBack.setOnClickListener(v -> finish());
        // Called before the filter drop-down is built and before the first loadShops, which puts
        // each entry of FilterBean.getData() into the request.
        FilterBean.init();

        adapter = new RvNearbyAdapter(this, "");
        businessList.setLayoutManager(new LinearLayoutManager(this));
        businessList.setAdapter(new LRecyclerViewAdapter(adapter));
        businessList.setOnRefreshListener(() -> reload());
        // The page is raised before fetching, e.g. after pages 1 and 2 a scroll to the end
        // requests page 3.
        businessList.setOnLoadMoreListener(() -> {
            page++;
            loadShops();
        });

        categoryPopWin = new AllCategoryPopWin(this);
        categoryPopWin.setListener((primary, secondary) -> {
            // A chosen subcategory wins over its parent; an empty secondary falls back to the
            // primary id.
            cateId = TextUtils.isEmpty(secondary) ? primary : secondary;
            reload();
        });
        sortPopWin = new SortPopWin(this);
        // Codes and labels are paired by position, so "juli" goes with the second label; both
        // lists must stay in the same order.
        sortPopWin.setItems(Arrays.asList("default", "juli", "score", "sales", "ptime", "price"));
        sortPopWin.setSelectedItems(Arrays.asList(getString(R.string.智能排序), getString(R.string.距离最近), getString(R.string.评分最高),
                getString(R.string.销量最高), getString(R.string.最早送达), getString(R.string.起送最低价)));
        sortPopWin.setListener((code, title) -> {
            order = code;
            tvSequence.setText(title);
            sortPopWin.dismiss();
            reload();
        });
        filterPopWin = new FilterPopWin(this);
        // Each filter group is paired the same way by position: the data list holds the request
        // keys, the selection list the shown labels.
        filterPopWin.setDeliveryData(Arrays.asList("roof_pei", "shop_pei", "is_ziti"));
        filterPopWin.setDeliverySelection(Arrays.asList(getString(R.string.平台送), getString(R.string.商家送), getString(R.string.自提)));
        filterPopWin.setCouponsData(Arrays.asList("manjian", "manfan", "youhui_first", "coupon"));
        filterPopWin.setCouponsSelection(Arrays.asList(getString(R.string.满减优惠), getString(R.string.满返优惠), getString(R.string.首单优惠), getString(R.string.进店领券)));
        filterPopWin.setFeatureData(Arrays.asList("is_new", "online_pay", "is_daofu", "free_pei", "zero_amount"));
        filterPopWin.setFeatureSelection(Arrays.asList(getString(R.string.新店开业), getString(R.string.在线支付), getString(R.string.到店支付), getString(R.string.免费配送), getString(R.string.零元起送)));
        // The picked values are not read here; loadShops takes the filter keys from
        // FilterBean.getData() when reload runs.
        filterPopWin.setListener((delivery, coupons, feature) -> reload());

        loadCategories();
        loadShops();
    }

    private void loadCategories() {
        HttpClient.request(this, "client/waimai/cate/index", "", false, new JsonCallback<BaseResponse<HomeCategory>>() {
            @Override
            public void onData(String msg, BaseResponse<HomeCategory> response) {
                List<HomeCategory.CategoryBean> items = response.getData().getItems();
                if (items == null) return;
                categoryPopWin.setCategories(items);
                for (HomeCategory.CategoryBean c : items) {
                    // Only the category matching the id passed in titles the screen and the
                    // category tab; with no match both keep their layout text.
                    if (cateId.equals(c.getCate_id())) {
                        tvTitle.setText(c.getTitle());
                        tvAllSort.setText(c.getTitle());
                    }
                }
            }
        });
    }

    /**
     * Category, sort and filter changes and pull to refresh all come through here, so the list
     * starts over at page 1.
     */
    private void reload() {
        page = 1;
        loadShops();
    }

    private void loadShops() {
        JSONObject param = new JSONObject();
        try {
            param.put("cate_id", cateId);
            param.put("order", order);
            param.put("lng", AppConfig.lng);
            param.put("lat", AppConfig.lat);
            param.put("page", page);
            // Each filter entry becomes a top-level key of the body next to cate_id and order.
            for (FilterBean.RequestFilterBean f : FilterBean.getData()) param.put(f.key, f.value);
        } catch (JSONException ignored) {
        }
        HttpClient.request(this, "client/waimai/shop/shoplist", param.toString(), false, new JsonCallback<BaseResponse<HomeShopItems>>() {
            @Override
            public void onData(String msg, BaseResponse<HomeShopItems> response) {
                // Clears only for the first page, so a reload replaces the rows while load more
                // appends; refreshing after three pages drops all three before showing page 1.
                if (page == 1) adapter.clearItems();
                int count = response.getData().getItems() == null ? 0 : response.getData().getItems().size();
                if (count > 0) adapter.appendItems(response.getData().getItems());
                // A missing or empty items list counts as 0, which turns load more off; the next
                // response with rows turns it back on.
                businessList.refreshComplete(count);
                businessList.setNoMore(count == 0);
                // The empty view depends on all rows held, not on this page, so an empty page 4
                // still shows the earlier content.
                if (adapter.getItemCount() == 0) {
                    statusview.showEmpty();
                } else {
                    statusview.showContent();
                }
            }
        });
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_allSort) {
            // Each drop-down toggles anchored to the same bar row.
            categoryPopWin.toggle(llBuss);
        } else if (id == R.id.ll_sequence) {
            sortPopWin.toggle(llBuss);
        } else if (id == R.id.ll_filter) {
            filterPopWin.toggle(llBuss);
        }
    }
}
