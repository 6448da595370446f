/*
 * Lets the user search one shop's goods and add them to the cart without leaving the search.
 * onCreate reads the ShopDetail and ordering person from the extras and builds a ShopCartBar over
 * a copy of AppConfig.goodsList, along with a plain two-line list bound to found. search scans the
 * shop's categories locally, with no request, into found; add writes to CartRepository, and
 * refreshCart recomputes the count, total and submit state. Cart changes made elsewhere arrive as
 * MessageEvents and run the same refresh.
 */
package com.dorronor.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.dorronor.common.model.Data_WaiMai_ShopDetail;
import com.dorronor.common.model.ShopDetail;
import com.dorronor.common.widget.ClearEditText;
import com.dorronor.waimai.model.Goods;
import com.dorronor.waimai.model.MessageEvent;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.shahuniao.waimai.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.NumberFormats;
import app.cart.data.ToastUtils;
import butterknife.ButterKnife;

/**
 * Searches one shop's goods by name; a found goods is added to the cart with a tap (spec goods
 * open the spec picker), and the shop's cart bar follows.
 */
public class InStoreSearchActivity extends BaseActivity {
    /**
     * onMessageEvent refreshes on CART_CHANGED, REFRESH_SHOP_CAR and REFRESH_SEARCH.
     */
    public static final String CART_CHANGED = "search_cart_changed";
    public static final String REFRESH_SHOP_CAR = "search_refresh_shop_car";
    public static final String REFRESH_SEARCH = "search_refresh";
    public static final String REFRESH_GOODS = "search_refresh_goods";
    private static final String EXTRA_SHOP = "shop";
    private static final String EXTRA_PERSON = "person";

    ClearEditText etContent;
    LinearLayout llSearch;
    Toolbar toolbar;
    RecyclerView rvSearch;
    TextView tvCost;
    TextView tvTips;
    TextView tvSubmit;
    LinearLayout llBottom;
    ImageView imgCart;
    TextView tvCount;
    RelativeLayout rlShopCart;
    RelativeLayout rlRoot;
    BottomSheetLayout minatoSheetLayout;
    BottomSheetLayout shopCartLayout;
    BottomSheetLayout formatLayout;
    MultipleStatusView statusView;
    TextView tvBottomTip;
    TextView tvSelected;
    TextView tvOldCost;
    TextView tvZiti;

    private ShopDetail shopDetail;
    private OrderingPersonBean person;
    private final List<Goods> found = new ArrayList<>();
    private ShopCartBar cartBar;

    public static Intent createIntent(Context context, ShopDetail shopDetail, OrderingPersonBean person) {
        return new Intent(context, InStoreSearchActivity.class).putExtra(EXTRA_SHOP, shopDetail).putExtra(EXTRA_PERSON, person);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_store_search);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        shopDetail = (ShopDetail) getIntent().getSerializableExtra(EXTRA_SHOP);
        person = (OrderingPersonBean) getIntent().getSerializableExtra(EXTRA_PERSON);
        // A default person is used when none is passed, so add can always call
        // getOrderingPersonId.
        if (person == null) person = new OrderingPersonBean();
        // The bar gets its own copy of the app's goods list.
        cartBar = new ShopCartBar(this, shopDetail, new ArrayList<>(AppConfig.goodsList), person, false, shopCartLayout, minatoSheetLayout);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Goods goods = found.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(goods.name);
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(goods.price)));
                // The listener is rebound on each bind, so a recycled row adds the goods now at
                // its position.
                holder.itemView.setOnClickListener(v -> add(goods));
            }

            @Override
            public int getItemCount() {
                return found.size();
            }
        });
        refreshCart();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void search() {
        String key = etContent.getText().toString().trim();
        found.clear();
        // An empty key leaves found empty and shows the empty view; matching is a case-sensitive
        // substring of the title, so "rice" matches "fried rice", and i is passed on as the
        // category index.
        if (!TextUtils.isEmpty(key) && shopDetail.items != null) {
            for (int i = 0; i < shopDetail.items.size(); i++) {
                ShopDetail.ItemsEntity cate = shopDetail.items.get(i);
                for (Data_WaiMai_ShopDetail.DetailEntity p : cate.products) {
                    if (p.title != null && p.title.contains(key)) {
                        found.add(ShopActivity.toGoods(p, shopDetail, cate.title, i));
                    }
                }
            }
        }
        rvSearch.getAdapter().notifyDataSetChanged();
        if (found.isEmpty()) statusView.showEmpty();
        else statusView.showContent();
    }

    private void add(Goods goods) {
        // Spec goods go to the picker, which handles the cart itself; this screen refreshes when a
        // matching event arrives.
        if ("1".equals(goods.is_spec)) {
            startActivity(GuigeDialogActivity.newIntent(this, goods, person));
            return;
        }
        // One more than the count already in the cart must not exceed sale_sku, so sale_sku 3 with
        // 3 in the cart gives 4 > 3 and the add is refused.
        if (goods.sale_sku < CartRepository.countProductInShop(goods.shop_id, goods.product_id) + 1) {
            ToastUtils.show(getString(R.string.库存不足, ""));
            return;
        }
        // When the repository reports no add, nothing is refreshed; otherwise the bar updates and
        // the shop screen is told with ShopActivity's message.
        if (CartRepository.addCommodity(goods, "", goods.name, person.getOrderingPersonId())) {
            refreshCart();
            EventBus.getDefault().post(new MessageEvent(ShopActivity.CART_CHANGED));
        }
    }

    private void refreshCart() {
        String shopId = shopDetail.shop_id;
        int total = CartRepository.countInShop(shopId);
        // The total is goods plus packaging, so 30 in goods and 2 in packaging show 32.
        double amount = CartRepository.totalAmountInShop(shopId) + CartRepository.totalPackagePriceInShop(shopId);
        tvCount.setText(String.valueOf(total));
        tvCount.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        tvCost.setText(NumberFormats.getYuanFormat().format(amount));
        // Submit is enabled only with items in the cart and the total at or above min_amount, so a
        // minimum of 20 with a total of 18 disables it.
        tvSubmit.setEnabled(total > 0 && amount >= AppUtils.parseDouble(shopDetail.min_amount));
        cartBar.reloadCart();
    }

    /**
     * Delivered on the main thread because refreshCart updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (CART_CHANGED.equals(event.message) || REFRESH_SHOP_CAR.equals(event.message) || REFRESH_SEARCH.equals(event.message)) {
            refreshCart();
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_search) {
            search();
        } else if (id == R.id.tvSubmit || id == R.id.tv_ziti) {
            // Without a token the user is sent to log in and no order screen opens.
            if (TextUtils.isEmpty(AppConfig.token)) {
                AppUtils.toLogin(this);
                return;
            }
            // tv_ziti passes 1 and tvSubmit 0, and the last argument passes whether submit is
            // enabled, that is whether the minimum is reached.
            ConfirmOrderActivity.start(this, shopDetail.shop_id, shopDetail.pei_type, id == R.id.tv_ziti ? 1 : 0, tvSubmit.isEnabled());
        } else {
            // Any other view is handled by the cart bar.
            cartBar.onViewClicked(view);
        }
    }
}
