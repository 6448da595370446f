/*
 * Loads one shop from client/waimai/shop/detail and shows a header, a three-tab pager (goods, shop
 * details, reviews) and a cart bar. onCreate reads the extras, binds the pager and starts the
 * request; onSuccess hands the detail to showShop. showShop fills the header, flattens the
 * categories into shopGoods and the static productIds, publishes them through AppConfig and builds
 * a ShopCartBar, after which the pager shows its three tabs. Cart count and totals are read back
 * from CartRepository in refreshCart, which EventBus messages and returning activities trigger
 * again.
 */
package com.dorronor.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.classic.common.MultipleStatusView;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.model.Data_WaiMai_ShopDetail;
import com.dorronor.common.model.ProductModle;
import com.dorronor.common.model.ShopDetail;
import com.dorronor.waimai.dialog.ShopShareDialog;
import com.dorronor.waimai.fragment.ShopDetailsFragment;
import com.dorronor.waimai.fragment.ShopEvaluationFragment;
import com.dorronor.waimai.fragment.ShopGoodsFragment;
import com.dorronor.waimai.fragment.SuperMarketFragment;
import com.dorronor.waimai.model.Goods;
import com.dorronor.waimai.model.MessageEvent;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.dorronor.waimai.model.ShareItem;
import com.dorronor.waimai.widget.MaxLineFlowLayoutNew;
import com.dorronor.waimai.widget.MyLiveEnterView;
import com.dorronor.waimai.widget.MyOrderDetailHeadLinearLayout;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shahuniao.waimai.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.HttpClient;
import app.cart.data.NumberFormats;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;
import butterknife.ButterKnife;

/**
 * A shop's page: header with the shop's name, delivery terms and notice, the goods tab
 * (categories left, goods right) and the cart bar with count, total and the order buttons.
 * The shop comes from client/waimai/shop/detail; the cart is the LitePal cart of CartRepository.
 */
public class ShopActivity extends BaseActivity implements RequestCallback {
    /**
     * Keys of this screen's intent extras. EXTRA_PRODUCTS carries an earlier order's products,
     * which addAgain puts back into the cart.
     */
    public static final String EXTRA_SHOP_ID = "SHOP_ID";
    public static final String EXTRA_PRODUCT_ID = "PRODUCT_ID";
    public static final String EXTRA_PRODUCTS = "PRODUCTS";
    /**
     * ShopCartBar returns the person under the literal "orderingPerson" and onBindClick uses this
     * constant, so the two must stay equal.
     */
    public static final String EXTRA_ORDERING_PERSON = "orderingPerson";
    /** EventBus messages: the cart changed / reload the goods. */
    public static final String CART_CHANGED = "cart_changed";
    /**
     * In onMessageEvent, REFRESH_GOODS reloads the whole shop detail. REFRESH_SHOP and
     * REFRESH_SHOP_CAR are handled like CART_CHANGED and only refresh the cart.
     */
    public static final String REFRESH_GOODS = "refresh_goods";
    public static final String REFRESH_SHOP = "refresh_shop";
    public static final String REFRESH_SHOP_CAR = "refresh_shop_car";
    private static final String API_SHOP_DETAIL = "client/waimai/shop/detail";

    /** Product ids of the shop on show; CartRepository reads their category from AppConfig.goodsList. */
    private static final List<String> productIds = new ArrayList<>();

    ImageView ivShopLogo;
    Toolbar toolbar;
    TabLayout toolbarTab;
    ViewPager mainVpContainer;
    CoordinatorLayout rootLayout;
    ImageView imgCart;
    TextView tvCount;
    RelativeLayout rlShopCart;
    TextView tvCost;
    TextView tvTips;
    TextView tvSubmit;
    LinearLayout llBottom;
    LinearLayout rlBottom;
    CardView cvJiesuanBar;
    ViewGroup anim_mask_layout;
    BottomSheetLayout shopCartLayout;
    BottomSheetLayout minatoLayout;
    BottomSheetLayout formatLayout;
    FrameLayout contentLayout;
    MultipleStatusView statusView;
    ImageView ivMore;
    TextView tvSelected;
    TextView tvOldCost;
    TextView tvZiti;
    TextView tvBottomTip;
    TextView tvDeliverPrice;
    TextView tvPindan;
    TextView tvCouponPrice;
    TextView tvCouponsInfo;
    TextView tvGetCoupon;
    ConstraintLayout clCoupons;
    ConstraintLayout clRedPacket;
    TextView tvRedPacketPrice;
    TextView tvHongbaoLingqu;
    TextView tvRedPacketInfo;
    ImageView ivHeaderBg;
    TextView tvShopName;
    TextView tvShopStatus;
    TextView tvAnnouncement;
    TextView tvDeliveryInfo;
    TextView tvActivityTag;
    TextView tvActivityCount;
    TextView tvActivityInfo;
    ConstraintLayout clActivities;
    LinearLayout llActivityTagContainer;
    TextView tvActivityCount2;
    ConstraintLayout clYouhui;
    TextView tvDeliveryTime;
    ConstraintLayout clDeliveryInfo;
    TextView tvAnnouncementDetail;
    ConstraintLayout clAnnouncement;
    NestedScrollView nsvDetail;
    FrameLayout head;
    FrameLayout fmBehavior;
    View vForegroundLayer;
    FrameLayout fmBottomArrow;
    TextView tvTitle;
    MaxLineFlowLayoutNew mMaxLineActivitys;
    MyLiveEnterView mLiveingView;
    MyLiveEnterView mLiveReplayView;
    MyOrderDetailHeadLinearLayout mLlHuodongCard;

    /**
     * Read from the intent in onCreate and sent as shop_id in every detail request.
     */
    private String shopId;
    private String productId;
    /**
     * Stays null until the first successful load. Until then the pager reports no pages and
     * onBindClick ignores taps.
     */
    private ShopDetail shopDetail;
    /**
     * onCreate sets a new OrderingPersonBean when the intent has none, so later code can call it
     * without a null check.
     */
    private OrderingPersonBean orderingPerson;
    /**
     * Shop goods in category order. The same list instance goes to ShopCartBar and the goods
     * fragment, so it is cleared and refilled, never replaced.
     */
    private final ArrayList<Goods> shopGoods = new ArrayList<>();
    private ShopGoodsFragment goodsFragment;
    /** The goods tab of a supermarket shop (its detail has firstgroup_items), in place of goodsFragment. */
    private SuperMarketFragment marketFragment;
    /** The cart bar's sheets, tips and order buttons, once the shop is known. */
    private ShopCartBar cartBar;

    /** Opens a shop, optionally pointing at one of its products. */
    public static Intent createIntent(Context context, String shopId, String productId) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        return intent;
    }

    /** Opens a shop for one person of a group order; the person comes back as the result. */
    public static Intent createOrderingIntent(Context context, String shopId, OrderingPersonBean person) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.putExtra(EXTRA_ORDERING_PERSON, person);
        return intent;
    }

    /**
     * Returns the live static list, not a copy.
     */
    public static List<String> getProductIds() {
        return productIds;
    }

    /** Goods to make up the minimum amount: in stock, without specs, priced at most maxPrice. */
    public static ArrayList<Goods> filterMinatoGoods(ArrayList<Goods> goods, double maxPrice) {
        ArrayList<Goods> result = new ArrayList<>();
        if (goods == null) return result;
        for (Goods g : goods) {
            if (!"1".equals(g.is_spec) && g.sale_sku > 0 && AppUtils.parseDouble(g.price) <= maxPrice) {
                result.add(g);
            }
        }
        return result;
    }

    /** A shop's product as cart-ready goods with the default spec "0", as the goods tab builds them. */
    static Goods toGoods(Data_WaiMai_ShopDetail.DetailEntity p, ShopDetail shop, String cateTitle, int section) {
        Goods goods = new Goods(p, p.product_id, cateTitle, section);
        goods.setIs_spec(p.is_spec);
        goods.setPrice(p.price);
        goods.setProduct_id(p.product_id + ":0");
        goods.setProductId(p.product_id);
        goods.setSale_sku(p.sale_sku);
        goods.setShop_id(p.shop_id);
        goods.setSpec_id("0");
        goods.setPagePrice(p.package_price);
        goods.setName(p.title);
        goods.setTitle(cateTitle);
        goods.setLogo(p.photo);
        goods.setTypeId(p.cate_str);
        goods.setShop_name(shop.title);
        goods.setStart_selling(p.start_selling);
        return goods;
    }

    /** What a group order needs to know of the shop. */
    public static class ShopInfo implements Serializable {
        public String shopId;
        public String haveMust;
        public String canZeroZiti;
        public String minAmount;
        public String peiType;
        public boolean isOpen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        shopId = getIntent().getStringExtra(EXTRA_SHOP_ID);
        productId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        orderingPerson = (OrderingPersonBean) getIntent().getSerializableExtra(EXTRA_ORDERING_PERSON);
        if (orderingPerson == null) orderingPerson = new OrderingPersonBean();
        goodsFragment = new ShopGoodsFragment();
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's fragment is resumed.
        mainVpContainer.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the supermarket fragment when one exists, otherwise the goods
                // fragment. Position 1 gets shopDetail as it is when the pager asks, which is only
                // after a load because the count is 0 before.
                return position == 0 ? (marketFragment != null ? marketFragment : goodsFragment) : position == 1 ? ShopDetailsFragment.newInstance(shopDetail) : ShopEvaluationFragment.newInstance(shopId);
            }

            @Override
            public int getCount() {
                // the goods tab waits for the shop: a supermarket's is SuperMarketFragment
                return shopDetail == null ? 0 : 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.商品 : position == 1 ? R.string.商家 : R.string.评价);
            }
        });
        // The tabs mirror the adapter, so they stay empty until showShop calls
        // notifyDataSetChanged.
        toolbarTab.setupWithViewPager(mainVpContainer);
        // Shows the stored cart before the shop is known. The minimum counts as 0 then, and
        // cartBar is still null.
        refreshCart(false);
        loadShop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadShop() {
        JSONObject json = new JSONObject();
        try {
            json.put("shop_id", shopId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response comes back to this activity through RequestCallback, in onSuccess or
        // onErrorAnimate.
        HttpClient.request(this, API_SHOP_DETAIL, json.toString(), true, this);
    }

    @Override
    public void onSuccess(String url, String response) {
        BaseResponse<ShopDetail> res = new Gson().fromJson(response, new TypeToken<BaseResponse<ShopDetail>>() {
        }.getType());
        // A nonzero error code or missing data shows the error state together with the server's
        // message, and nothing else changes.
        if (res.error != 0 || res.data == null) {
            statusView.showError();
            ToastUtils.show(res.message);
            return;
        }
        statusView.showContent();
        showShop(res.data);
    }

    @Override
    public void onErrorAnimate() {
        statusView.showError();
    }

    private void showShop(ShopDetail detail) {
        shopDetail = detail;
        CartRepository.cacheQuota(detail);
        tvTitle.setText(detail.title);
        tvShopName.setText(detail.title);
        // The first string is used only when both yysj_status and yy_status are "1".
        tvShopStatus.setText("1".equals(detail.yysj_status) && "1".equals(detail.yy_status) ? R.string.营业中 : R.string.休息中);
        tvDeliveryInfo.setText(getString(R.string.起送_配送, detail.min_amount, detail.freight));
        tvDeliveryTime.setText(getString(R.string.分钟, detail.pei_time));
        tvAnnouncement.setText(detail.delcare);
        tvAnnouncementDetail.setText(detail.delcare);
        clAnnouncement.setOnClickListener(v -> startActivity(ShopAnnouncementActivity.createIntent(this, detail)));
        tvZiti.setVisibility("1".equals(detail.can_zero_ziti) ? View.VISIBLE : View.GONE);
        // Both lists are cleared first, so a reload triggered by REFRESH_GOODS does not duplicate
        // goods.
        shopGoods.clear();
        productIds.clear();
        if (detail.items != null) {
            // The index i becomes the section of every product in that category. Categories
            // without products are skipped but still use up their index: items A(2 products),
            // B(null), C(1) give sections 0, 0, 2.
            for (int i = 0; i < detail.items.size(); i++) {
                ShopDetail.ItemsEntity cate = detail.items.get(i);
                if (cate.products == null) continue;
                for (Data_WaiMai_ShopDetail.DetailEntity p : cate.products) {
                    shopGoods.add(toGoods(p, detail, cate.title, i));
                    productIds.add(p.product_id);
                }
            }
        }
        // AppConfig gets a copy of the list, so later clears of shopGoods do not empty it.
        AppConfig.goodsList = new ArrayList<>(shopGoods);
        AppConfig.shopId = shopId;
        // A detail with firstgroup_items makes this a supermarket shop. The fragment is created
        // once and kept across reloads.
        if (detail.firstgroup_items != null && marketFragment == null) marketFragment = SuperMarketFragment.Companion.newInstance(orderingPerson);
        // A fresh bar for each load, so the bar always works from the latest detail.
        cartBar = new ShopCartBar(this, detail, shopGoods, orderingPerson, marketFragment != null, shopCartLayout, minatoLayout);
        // Runs before refreshCart below, so goods re-added from an earlier order already count in
        // the bar.
        addAgain();
        mainVpContainer.getAdapter().notifyDataSetChanged();
        // The fragment's view may not exist yet. Twenty retries 50 ms apart give it about one
        // second.
        showGoods(20);
        refreshCart(false);
    }

    /** Ordering again: the earlier order's goods without specs go back into the cart once. */
    private void addAgain() {
        ArrayList<?> products = (ArrayList<?>) getIntent().getSerializableExtra(EXTRA_PRODUCTS);
        if (products == null) return;
        // The extra is removed, so a later reload of the shop does not add the same goods again.
        getIntent().removeExtra(EXTRA_PRODUCTS);
        for (Object o : products) {
            ProductModle p = (ProductModle) o;
            for (Goods goods : shopGoods) {
                if (goods.getProductId().equals(p.getProduct_id()) && !"1".equals(goods.is_spec)) {
                    for (int i = 0; i < p.getProduct_number(); i++) {
                        CartRepository.addCommodity(goods, "", goods.name, orderingPerson.getOrderingPersonId());
                    }
                }
            }
        }
    }

    /** Hands the shop to the goods tab once its views are made. */
    private void showGoods(int tries) {
        if ((marketFragment != null ? marketFragment : goodsFragment).getView() == null) {
            if (tries > 0) mainVpContainer.postDelayed(() -> showGoods(tries - 1), 50);
            return;
        }
        if (marketFragment != null) marketFragment.updateShopDetail(shopDetail);
        else goodsFragment.setShopData(shopDetail, shopGoods, null, orderingPerson, productId, productId);
    }

    /**
     * Returns the shared shopGoods instance, not a copy.
     */
    public ArrayList<Goods> getCartGoods() {
        return shopGoods;
    }

    /** True for a supermarket shop (its goods load per category). */
    public boolean getShopMode() {
        return marketFragment != null;
    }

    /** Shows the cart's count and total and whether the minimum amount is reached. */
    public void refreshCart(boolean notifyGoods) {
        int count = CartRepository.countInShop(shopId);
        double amount = CartRepository.totalAmountInShop(shopId) + CartRepository.totalPackagePriceInShop(shopId);
        tvCount.setText(String.valueOf(count));
        tvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvCost.setText(NumberFormats.getYuanFormat().format(amount));
        double min = shopDetail == null ? 0 : AppUtils.parseDouble(shopDetail.min_amount);
        boolean canSettle = count > 0 && amount >= min;
        tvSubmit.setEnabled(canSettle);
        tvSubmit.setText(count == 0 || canSettle ? getString(R.string.去结算)
                : String.format(getString(R.string.差多少起送), NumberFormats.getYuanFormat().format(min - amount)));
        // cartBar then recomputes its own figures through ShopCarHelper.
        if (cartBar != null) cartBar.reloadCart();
        // The supermarket fragment is told only when its view exists. Otherwise the goods
        // fragment's three adapters are refreshed.
        if (notifyGoods && marketFragment != null && marketFragment.getView() != null) {
            marketFragment.onMessageEvent(new MessageEvent(REFRESH_GOODS));
        } else if (notifyGoods && goodsFragment != null) {
            goodsFragment.notifyRightAdapter();
            goodsFragment.notifyLeftAdapter();
            goodsFragment.notifyRecommendAdapter();
        }
    }

    /** Leaves the goods alone on screen: the shop's header goes away. */
    public void collapseHeader() {
        head.setVisibility(View.GONE);
    }

    public void startAddCartAnimation(int[] location) {
        refreshCart(false);
    }

    /**
     * Delivered on the main thread between the register call in onCreate and the unregister call
     * in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (CART_CHANGED.equals(event.message) || REFRESH_SHOP_CAR.equals(event.message) || REFRESH_SHOP.equals(event.message)) {
            refreshCart(true);
        } else if (REFRESH_GOODS.equals(event.message)) {
            loadShop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on every return, whatever the request code, because a confirmed order or a group
        // order may have changed the cart.
        refreshCart(true);
    }

    public void onBindClick(View view) {
        int id = view.getId();
        // Until the shop has loaded, every tap is ignored, including those meant for the cart bar.
        if (shopDetail == null) return;
        if (id == R.id.tvSubmit || id == R.id.tv_ziti) {
            if (TextUtils.isEmpty(AppConfig.token)) {
                AppUtils.toLogin(this);
                return;
            }
            // In a group order, submitting hands the person back to the caller instead of opening
            // checkout.
            if (orderingPerson.isMutiPersonOrdering()) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_ORDERING_PERSON, orderingPerson);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            double min = AppUtils.parseDouble(shopDetail.min_amount);
            boolean canSettle = CartRepository.totalAmountInShop(shopId) + CartRepository.totalPackagePriceInShop(shopId) >= min;
            // The fourth argument is 1 for pickup and 0 for delivery. The last argument tells
            // whether the cart reaches the minimum.
            ConfirmOrderActivity.start(this, shopId, shopDetail.pei_type, id == R.id.tv_ziti ? 1 : 0, canSettle);
        } else if (id == R.id.cl_red_packet) {
            startActivityForResult(new Intent(this, ShopActivityCardActivity.class).putExtra("shop_detail", shopDetail), 0);
        } else if (id == R.id.iv_more) {
            showMore(view);
        } else {
            // cartBar exists here, because shopDetail is only non-null once showShop has run.
            cartBar.onViewClicked(view);
        }
    }

    /** The more button: search the shop's goods, or share the shop. */
    private void showMore(View anchor) {
        // The menu items use the string resource ids as their item ids, so the listener can
        // compare against them.
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add(0, R.string.搜索, 0, R.string.搜索);
        menu.getMenu().add(0, R.string.分享, 1, R.string.分享);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.string.搜索) {
                startActivity(InStoreSearchActivity.createIntent(this, shopDetail, orderingPerson));
            } else {
                showShare();
            }
            return true;
        });
        menu.show();
    }

    /** The shop's share card: its delivery terms, offers and a code of the shop's link. */
    private void showShare() {
        // Keys the share dialog reads. The values are the detail's raw strings.
        HashMap<String, String> values = new HashMap<>();
        values.put("deliveryPrice", shopDetail.freight);
        values.put("qiSong", shopDetail.min_amount);
        values.put("reduceDeliveryPrice", shopDetail.reduceEd_freight);
        values.put("shopLogoUrl", shopDetail.logo);
        values.put("shopName", shopDetail.title);
        values.put("timeLabel", getString(R.string.分钟, shopDetail.pei_time));
        values.put("isReducePei", shopDetail.is_reduce_pei);
        values.put("isRefund", shopDetail.is_refund);
        values.put("isZiti", shopDetail.can_zero_ziti);
        ShareItem item = new ShareItem();
        item.setTitle(shopDetail.title);
        item.setDescription(shopDetail.delcare);
        item.setUrl(shopDetail.share_url);
        item.setLogo(shopDetail.logo);
        new ShopShareDialog(this, new ShopShareDialog.ShopShareModel(values, shopDetail.huodong, item)).show();
    }
}
