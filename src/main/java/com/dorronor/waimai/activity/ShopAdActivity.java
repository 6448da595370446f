package com.dorronor.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.dorronor.waimai.adapter.HeaderFooterAdapter;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.model.Data_WaiMai_ShopDetail;
import com.dorronor.common.model.ShopDetail;
import com.dorronor.waimai.adapter.CommodityListAdapter;
import com.dorronor.waimai.adapter.GoodsAdapter;
import com.dorronor.waimai.adapter.MinatoAdapter;
import com.dorronor.waimai.contract.FilterListener;
import com.dorronor.waimai.dialog.CallDialog;
import com.dorronor.waimai.dialog.GuiGeDialog;
import com.dorronor.waimai.litepal.Commodity;
import com.dorronor.waimai.litepal.ShopCarHelper;
import com.dorronor.waimai.model.Goods;
import com.dorronor.waimai.model.MessageEvent;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.dorronor.waimai.model.ShopAdInfoBean;
import com.shahuniao.waimai.R;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;
import app.cart.data.NumberFormats;
import app.cart.data.ToastUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ShopAdActivity extends AppCompatActivity implements FilterListener {

    public static final String REFRESH_GOODS = "REFRESH_GOODS";
    public static final String SHOP_DETAIL = "SHOP_DETAIL";
    public static final String SHOP_MINATO = "SHOP_MINATO";
    public static final String EXTRA_ORDERING_PERSON = "orderingPersonInfo";
    public static final String EXTRA_MARKET_TYPE = "marketType";
    public static final String EXTRA_ADV_ID = "advId";

    public static final int REQUEST_HAVE_MUST = 0x12;
    public static final int REQUEST_MULTI_PERSON = 0x14;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_view)
    RecyclerView contentView;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.imgCart)
    ImageView imgCart;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_coucou)
    ImageView ivCoucou;
    @BindView(R.id.tv_old_cost)
    TextView tvOldCost;
    @BindView(R.id.tvCost)
    TextView tvCost;
    @BindView(R.id.tv_selected)
    TextView tvSelected;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tv_ziti)
    TextView tvZiti;
    @BindView(R.id.tv_bottom_tip)
    TextView tvBottomTip;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.rl_shopCart)
    RelativeLayout rlShopCart;
    @BindView(R.id.statusview)
    MultipleStatusView statusview;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.bottomFormatSheetLayout)
    BottomSheetLayout bottomFormatSheetLayout;
    @BindView(R.id.bottomShopCartSheetLayout)
    BottomSheetLayout bottomShopCartSheetLayout;
    @BindView(R.id.minatoSheetLayout)
    BottomSheetLayout minatoSheetLayout;


    private ArrayList<Goods> minatoGoods = new ArrayList<>();
    private ArrayList<Goods> allGoods;
    private GoodsAdapter goodsAdapter;
    private int pageIndex = 1;
    private static ArrayList<Goods> shopGoods;

    private HeaderFooterAdapter headerAdapter;
    private ShopDetail shopDetail;

    private View shopCartSheetView;
    private RecyclerView cartRecyclerView;

    private RecyclerView minatoRecyclerView;
    private MinatoAdapter minatoAdapter;
    private View minatoSheetView;

    private boolean sheetExpanded;

    private boolean minatoOpened;
    private boolean cartPending;

    private OrderingPersonBean orderingPerson;
    private TextView pagePriceView;
    private String canZeroZiti;
    private double goodsTotal;
    private double packagePrice;
    private List<Commodity> selectedCommodities;
    private double discountAmount;
    private int goodsCount;
    private GuiGeDialog guiGeDialog;
    private CommodityListAdapter cartAdapter;
    private boolean cartPeeked;
    private ImageView couponView;
    private NumberFormat priceFormat;
    private BottomSheetLayout.OnSheetStateChangeListener minatoSheetListener;
    private BottomSheetLayout.OnSheetStateChangeListener cartSheetListener;

    private boolean isMarketType;

    private ImageView adImageView;

    private String adId;

    private void updateCartView() {

        // The struck-through original price appears only when a discount exists; both prices
        // include packaging. E.g. goods 30, packaging 2, discount 5 shows 32 struck and 27.
        tvOldCost.setVisibility(discountAmount > 0 ? View.VISIBLE : View.GONE);
        if (tvOldCost.getVisibility() == View.VISIBLE) {
            SpannableString spannableString = new SpannableString(priceFormat.format(goodsTotal + packagePrice));
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvOldCost.setText(spannableString);
        }
        tvCost.setText(priceFormat.format(goodsTotal + packagePrice - discountAmount));

        if (pagePriceView != null) {
            pagePriceView.setText(priceFormat.format(packagePrice));
        }

        tvCount.setVisibility(goodsCount < 1 ? View.GONE : View.VISIBLE);
        tvCount.setText(String.valueOf(goodsCount));
        updateTipsText();
        updateCouponVisibility();

        if (cartAdapter != null) {
            cartAdapter.setCommodities(selectedCommodities);
            cartAdapter.notifyDataSetChanged();
        }

        // The cart sheet closes itself once the last item is removed, matching the rule that an
        // empty cart cannot open it.
        if (bottomShopCartSheetLayout.isSheetShowing() && selectedCommodities.size() < 1) {
            bottomShopCartSheetLayout.dismissSheet();
        }

        if (minatoAdapter != null) {
            minatoAdapter.notifyDataSetChanged();
        }
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().post(new MessageEvent(ShopActivity.CART_CHANGED));

    }

    public static Intent createIntent(Context context, ShopDetail shop, ArrayList<Goods> goods, OrderingPersonBean orderingPersonBean, boolean marketType, String adId) {
        Intent intent = new Intent(context, ShopAdActivity.class);
        intent.putExtra(SHOP_DETAIL, shop);
        intent.putExtra(EXTRA_MARKET_TYPE, marketType);
        intent.putExtra(EXTRA_ADV_ID, adId);
        // The goods list travels through this static field, not the Intent, so it is shared by
        // every instance and reset on each call; onDestroy nulls it, so a second instance
        // destroyed first leaves the other reading null.
        shopGoods = new ArrayList<>();
        if (goods != null && goods.size() > 0) {
            shopGoods.addAll(goods);
        }
        intent.putExtra(EXTRA_ORDERING_PERSON, orderingPersonBean);
        return intent;
    }

    private void updateCouponVisibility() {
        if (isMultiPersonActive()) {
            return;
        }
        if (cartPeeked && couponView != null) {
            if (checkCouponCondition()) {
                couponView.setVisibility(View.GONE);
            } else {
                couponView.setVisibility(View.VISIBLE);
            }
        }
    }

    private View createMinatoSheetView() {
        View minatoSheetView = LayoutInflater.from(this).inflate(R.layout.layout_minato_sheet, (ViewGroup) getWindow().getDecorView(), false);
        minatoRecyclerView = minatoSheetView.findViewById(R.id.rv_minato);
        minatoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        minatoRecyclerView.addItemDecoration(AppUtils.createDivider(this, R.dimen.dp_1, R.color.background));
        minatoAdapter = new MinatoAdapter(this, minatoGoods, null);
        minatoRecyclerView.setAdapter(minatoAdapter);
        return minatoSheetView;
    }

    private void updatePagePrice() {
        pagePriceView.setText(priceFormat.format(packagePrice));
    }

    private boolean isMultiPersonActive() {
        // Multi-person ordering hides the coupon prompt as a side effect, so callers in that mode
        // never see it.
        if (orderingPerson.isMutiPersonOrdering()) {
            if (couponView != null) {
                couponView.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    private void setZitiVisible(boolean visible) {
        tvZiti.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            // Clearing the tag makes a later restore from setBottomTipsVisible(false) keep the
            // self-pickup button hidden instead of bringing back a stale VISIBLE.
            tvZiti.setTag(null);
        }
    }

    private boolean meetsMinAmount() {
        double minAmount = Double.parseDouble(shopDetail.min_amount);
        return goodsTotal + packagePrice >= minAmount;
    }

    private void updateZitiVisibility() {
        // Self-pickup is possible when the shop needs no must-buy item, or needs one and the cart
        // has it; it also needs a nonzero total, can_zero_ziti "1" and neither sheet open.
        boolean visible = "1".equals(shopDetail.have_must) && CartRepository.hasMustBuyItems(shopDetail.shop_id)
                || "0".equals(shopDetail.have_must);
        if (!visible) {
            setZitiVisible(false);
        } else if (goodsTotal + packagePrice > 0 && "1".equals(canZeroZiti)) {
            if (!cartPeeked && !minatoOpened) {
                setZitiVisible(true);
            } else {
                setZitiVisible(false);
            }
        } else {
            setZitiVisible(false);
        }
    }

    /**
     * Returns true when multi-person mode took over the bottom bar, telling the caller to skip the
     * normal tips; the selection button is enabled only with at least one item.
     */
    private boolean updateMultiPersonBar() {
        if (!orderingPerson.isMutiPersonOrdering()) {
            return false;
        }
        setZitiVisible(false);
        tvTips.setVisibility(View.GONE);
        tvSelected.setVisibility(View.VISIBLE);
        if (selectedCommodities != null && selectedCommodities.size() > 0) {
            tvSelected.setClickable(true);
            tvSelected.setBackgroundResource(R.color.color_FF725C);
        } else {
            tvSelected.setClickable(false);
            tvSelected.setBackgroundResource(R.color.color_AAAAAA);
        }
        return true;
    }

    private List<Goods> toGoodsList(List<Data_WaiMai_ShopDetail.DetailEntity> data) {
        List<Goods> goodsList = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return goodsList;
        }
        for (int i = 0; i < data.size(); i++) {
            Data_WaiMai_ShopDetail.DetailEntity detailEntity = data.get(i);

            // Each item is entered as spec "0", and product_id gets the ":0" suffix while
            // productId keeps the raw id.
            Goods goods = new Goods(detailEntity, detailEntity.product_id, detailEntity.title, -1);
            goods.setIs_spec(detailEntity.is_spec);
            goods.setPrice(detailEntity.price);
            goods.setProduct_id(detailEntity.product_id + ":0");

            goods.setProductId(detailEntity.product_id);
            goods.setSale_sku(detailEntity.sale_sku);
            goods.setShop_id(detailEntity.shop_id);
            goods.setSpec_id("0");
            goods.setPagePrice(detailEntity.package_price);
            goods.setName(detailEntity.title);
            goods.setTitle(detailEntity.title);
            goods.setLogo(detailEntity.photo);
            goods.setTypeId(detailEntity.cate_str);
            goods.setIs_must(detailEntity.is_must);
            goods.setShop_name(shopDetail.title);
            goods.setIs_discount(detailEntity.is_discount);
            goods.setOldprice(detailEntity.oldprice);
            goods.setDiffprice(detailEntity.diffprice);
            goods.setSales(detailEntity.sales);
            goods.setGood(detailEntity.good);
            goods.setStart_selling(detailEntity.start_selling);
            goods.setIs_half(detailEntity.is_half);
            goods.setHalflabel(detailEntity.halflabel);
            goods.setChucan_time_label(detailEntity.chucan_time_label);
            goodsList.add(goods);
        }
        return goodsList;
    }

    private void loadAdInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", shopDetail.shop_id);
            jsonObject.put("adv_id", adId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.request(this, "client/waimai/shop/adv", jsonObject.toString(), true, new JsonCallback<BaseResponse<ShopAdInfoBean>>() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onData(String rawData, BaseResponse<ShopAdInfoBean> response) {
                super.onData(rawData, response);
                // The response data is used without a null check, and goodsAdapter and
                // headerAdapter must already exist, so this request must start after onCreate has
                // built them.
                ShopAdInfoBean data = response.getData();
                AppUtils.loadImage(ShopAdActivity.this, data.getPhoto(), adImageView);
                titleTv.setText(data.getTitle());
                goodsAdapter.addItems(toGoodsList(data.getItems()));
                headerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void submitSelection() {
        if (bottomShopCartSheetLayout != null && bottomShopCartSheetLayout.isSheetShowing()) {
            bottomShopCartSheetLayout.dismissSheet();
        } else if (minatoSheetLayout != null && minatoSheetLayout.isSheetShowing()) {
            minatoSheetLayout.dismissSheet();
        }

        Intent data = new Intent();
        data.putExtra("orderingPerson", orderingPerson);
        setResult(RESULT_OK, data);
        finish();
    }

    private void setBottomTipsVisible(boolean visible) {
        if (visible) {
            // The current visibilities are stashed in the view tags while a sheet covers the bar,
            // and restored from them when it closes; a null tag restores as GONE.
            tvZiti.setTag(tvZiti.getVisibility());
            tvBottomTip.setTag(tvBottomTip.getVisibility());
            tvZiti.setVisibility(View.GONE);
            tvBottomTip.setVisibility(View.GONE);
        } else {
            Integer ziTiVisibility = (Integer) tvZiti.getTag();
            Integer bottomTipVisibility = (Integer) tvBottomTip.getTag();
            tvZiti.setVisibility(ziTiVisibility == null ? View.GONE : ziTiVisibility);
            tvBottomTip.setVisibility(bottomTipVisibility == null ? View.GONE : bottomTipVisibility);
        }
    }

    private void toggleMinatoSheet() {
        if (minatoSheetListener == null) {
            // The listener is created once and re-added on every show; the sheet library is relied
            // on to tolerate duplicates. sheetExpanded separates a first PEEKED from a collapse
            // back from EXPANDED, so the tips are hidden and their state saved only once per
            // opening.
            minatoSheetListener = newState -> {
                if (newState == BottomSheetLayout.State.HIDDEN) {
                    minatoOpened = false;
                    if (cartPending) {
                        cartPending = false;
                    }
                    setBottomTipsVisible(false);
                    sheetExpanded = false;
                } else if (newState == BottomSheetLayout.State.PEEKED) {
                    // Each sheet re-attaches the other sheet's listener when it peeks, so
                    // switching between cart and add-on sheets keeps both listeners active.
                    if (cartSheetListener != null) {
                        bottomShopCartSheetLayout.addOnSheetStateChangeListener(cartSheetListener);
                    }
                    if (!sheetExpanded) {
                        minatoOpened = true;
                        setBottomTipsVisible(true);
                    }
                    sheetExpanded = false;
                } else if (newState == BottomSheetLayout.State.EXPANDED) {
                    sheetExpanded = true;
                }
            };
        }
        // An empty add-on list shows a toast and never opens the sheet.
        if (minatoGoods.isEmpty()) {
            ToastUtils.show(R.string.cou_tip);
            return;
        }
        if (minatoSheetView == null) {
            minatoSheetView = createMinatoSheetView();
        }

        if (minatoSheetLayout.isSheetShowing()) {
            minatoSheetLayout.dismissSheet();
            minatoOpened = false;
        } else {
            minatoSheetLayout.showWithSheetView(minatoSheetView);
            minatoOpened = true;
            minatoSheetLayout.addOnSheetStateChangeListener(minatoSheetListener);
        }
    }

    private void toggleShopCartSheet() {
        if (cartSheetListener == null) {
            cartSheetListener = newState -> {
                if (newState == BottomSheetLayout.State.HIDDEN) {
                    cartPeeked = false;
                    // In multi-person mode the hidden state returns before the saved bottom tips
                    // are restored, so they stay hidden.
                    if (isMultiPersonActive()) {
                        return;
                    }
                    if (cartPending) {
                        cartPending = false;
                    }
                    setBottomTipsVisible(false);
                    sheetExpanded = false;
                } else if (newState == BottomSheetLayout.State.PEEKED) {
                    if (minatoSheetListener != null) {
                        minatoSheetLayout.addOnSheetStateChangeListener(minatoSheetListener);
                    }
                    cartPeeked = true;
                    if (!sheetExpanded) {
                        updatePagePrice();
                        if (isMultiPersonActive()) {
                            return;
                        }
                        if (checkCouponCondition()) {
                            // couponView is assigned in createShopCartSheetView, which always runs
                            // before this listener can be attached, so it is set here.
                            couponView.setVisibility(View.GONE);
                        } else {
                            couponView.setVisibility(View.VISIBLE);
                        }
                        setBottomTipsVisible(true);
                    }
                    sheetExpanded = false;
                } else if (newState == BottomSheetLayout.State.EXPANDED) {
                    sheetExpanded = true;
                }
            };
        }

        if (shopCartSheetView == null) {
            shopCartSheetView = createShopCartSheetView();
        }

        if (bottomShopCartSheetLayout.isSheetShowing()) {
            bottomShopCartSheetLayout.dismissSheet();
        } else {
            // An empty cart never opens the sheet; selectedCommodities must already be loaded by
            // reloadCart, or this throws.
            if (selectedCommodities.size() == 0) {
                return;
            }
            bottomShopCartSheetLayout.showWithSheetView(shopCartSheetView);
            bottomShopCartSheetLayout.addOnSheetStateChangeListener(cartSheetListener);
        }
    }

    private View createShopCartSheetView() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.layout_shopcart_sheet2, (ViewGroup) getWindow().getDecorView(), false);
        cartRecyclerView = sheetView.findViewById(R.id.selectRecyclerView);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cartRecyclerView.addItemDecoration(AppUtils.createDivider(this, R.dimen.dp_1, R.color.background));

        TextView clearCart = sheetView.findViewById(R.id.clear);
        //页面打包费
        pagePriceView = sheetView.findViewById(R.id.tv_pageprice);
        pagePriceView.setText(priceFormat.format(packagePrice));

        couponView = sheetView.findViewById(R.id.iv_coucou);
        clearCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CallDialog(ShopAdActivity.this)
                        .setMessage(getString(R.string.是否清空已选商品))
                        .setNegativeButton(getString(R.string.取消), null)
                        .setPositiveButton(getString(R.string.清空), view2 -> clearCart())
                        .show();
            }
        });
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomShopCartSheetLayout.dismissSheet();
                cartPending = true;
                toggleMinatoSheet();
            }
        });

        (sheetView.findViewById(R.id.fl_mutil_person_ordering)).setOnClickListener(v -> {
            ShopActivity.ShopInfo shopInfo = new ShopActivity.ShopInfo();
            shopInfo.canZeroZiti = shopDetail.can_zero_ziti;
            shopInfo.haveMust = shopDetail.have_must;
            shopInfo.minAmount = shopDetail.min_amount;
            shopInfo.shopId = shopDetail.shop_id;
            shopInfo.peiType = shopDetail.pei_type;
            shopInfo.isOpen = ("1".equals(shopDetail.yysj_status) && "1".equals(shopDetail.yy_status));
            Intent intent = MultiPersonOrderingActivity.createIntent(ShopAdActivity.this, shopInfo);
            bottomShopCartSheetLayout.dismissSheet();
            startActivityForResult(intent, REQUEST_MULTI_PERSON);
        });
        if (orderingPerson.isMutiPersonOrdering()) {
            sheetView.findViewById(R.id.fl_mutil_person_ordering).setVisibility(View.GONE);
        }
        cartAdapter = new CommodityListAdapter(this, orderingPerson);
        cartAdapter.setCommodities(selectedCommodities);
        cartAdapter.setPackagePrice(packagePrice);
        cartRecyclerView.setAdapter(cartAdapter);
        return sheetView;
    }


    private void updateTipsText() {
        // Both status flags must be "1" for the shop to count as open; otherwise only the closed
        // text is shown and self-pickup is hidden.
        boolean yysj_status = "1".equals(shopDetail.yysj_status) && "1".equals(shopDetail.yy_status);
        if (yysj_status) {
            if (updateMultiPersonBar()) {
                return;
            }
            updateZitiVisibility();
            if ("1".equals(shopDetail.have_must) && !CartRepository.hasMustBuyItems(shopDetail.shop_id)) {
                tvSubmit.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                // Goods must be nonzero as well: packaging alone reaching the minimum does not
                // enable ordering.
                if (goodsTotal > 0 && goodsTotal + packagePrice >= Double.parseDouble(shopDetail.min_amount)) {
                    tvTips.setText(getString(R.string.请添加必点商品));
                } else {
                    // Exact double comparison is used for the empty-cart case, which holds when
                    // both totals are 0.
                    if (goodsTotal + packagePrice == 0) {
                        tvTips.setText(getString(R.string.起送价, priceFormat.format(Double.parseDouble(shopDetail.min_amount))));
                    } else {
                        // Shows the remaining amount to the minimum; with min 20, goods 12 and
                        // packaging 1, it shows 7.
                        tvTips.setText(String.format(getString(R.string.差多少起送), priceFormat.format(Double.parseDouble(shopDetail.min_amount) - goodsTotal - packagePrice)));
                    }
                }
            } else if (goodsTotal > 0 && goodsTotal + packagePrice >= Double.parseDouble(shopDetail.min_amount)) {
                tvTips.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.VISIBLE);
            } else {
                tvSubmit.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                // This branch also covers a cart of packaging only that already meets the minimum,
                // which still shows the plain minimum price.
                if (goodsTotal == 0 || Double.parseDouble(shopDetail.min_amount) <= goodsTotal + packagePrice) {
                    tvTips.setText(String.format(getString(R.string.起送价), priceFormat.format(Double.parseDouble(shopDetail.min_amount))));
                } else {
                    tvTips.setText(String.format(getString(R.string.差多少起送), priceFormat.format(Double.parseDouble(shopDetail.min_amount) - goodsTotal - packagePrice)));
                }
            }
        } else {
            tvTips.setText(R.string.已打烊);
            setZitiVisible(false);
        }
    }

    public void clearCart() {
        CartRepository.deleteShopForPerson(shopDetail.shop_id, orderingPerson);
        reloadCart();
    }

    public boolean checkCouponCondition() {
        if (minatoGoods != null && minatoGoods.size() > 0) {
            // This is a string comparison, so "0.00" is not treated as zero and falls through to
            // the range check, where nothing can be below zero and the result is true anyway.
            if (shopDetail.min_amount.equals("0")) {
                return true;
            }
            // The coupon prompt shows only while the cart total lies in the half-open range
            // [min/2, min); with min_amount 20, totals 10.0 to 19.99 show it, 9.99 or 20 hide it.
            if ((goodsTotal + packagePrice < Double.parseDouble(shopDetail.min_amount) && goodsTotal + packagePrice >= Double.parseDouble(shopDetail.min_amount) / 2)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        // The add-on bar is clickable only while the filter reports it enabled.
        tvBottomTip.setOnClickListener(enabled ? this::onViewClicked : null);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (event.message.equals(REFRESH_GOODS)) {
            reloadCart();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //检测必点商品
        if (resultCode == RESULT_OK && requestCode == REQUEST_HAVE_MUST) {
            Intent intent1 = new Intent();
            intent1.putExtra("HAVE_MUST", "HAVE_MUST");
            setResult(RESULT_OK, intent1);
            finish();
        }
        // Result code -2 from multi-person ordering means the cart changed and must be reloaded.
        if (resultCode == -2 && requestCode == REQUEST_MULTI_PERSON) {
            reloadCart();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_ad);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        isMarketType = intent.getBooleanExtra(EXTRA_MARKET_TYPE, false);
        shopDetail = (ShopDetail) intent.getSerializableExtra(SHOP_DETAIL);
        adId = intent.getStringExtra(EXTRA_ADV_ID);
        orderingPerson = (OrderingPersonBean) intent.getSerializableExtra(EXTRA_ORDERING_PERSON);
        // The initial filter threshold is half the minimum order amount; with min_amount "20" only
        // goods fitting a 10.0 budget are offered. allGoods keeps this result so onValueChanged
        // can restore it on a negative value.
        allGoods = ShopActivity.filterMinatoGoods(shopGoods, Double.parseDouble(shopDetail.min_amount) / 2);
        minatoGoods.addAll(allGoods);
        canZeroZiti = shopDetail.can_zero_ziti;

        backIv.setOnClickListener(v -> finish());
        priceFormat = NumberFormats.getYuanFormat();
        guiGeDialog = new GuiGeDialog(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the ad banner header and spans both grid columns; every product
                // takes one.
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        contentView.setLayoutManager(gridLayoutManager);
        goodsAdapter = new GoodsAdapter(this, orderingPerson);
        goodsAdapter.setClickListener((position, goods) -> {
            if (!AppUtils.isFastClick()) {
                startActivityForResult(ShopDetailActivity.createIntent(this, shopDetail, shopGoods, goods, orderingPerson, isMarketType), ShopAdActivity.REQUEST_HAVE_MUST);
            }
        });
        goodsAdapter.setLongClickListener((position, goods, holder) -> {
            int viewType = holder.getIndex();
            // Action type 18 opens the spec picker and 19 only refreshes the cart.
            if (viewType == 18) {
                guiGeDialog.setGoods(goods, orderingPerson);
                guiGeDialog.show();
            } else if (viewType == 19) {
                reloadCart();
            }
        });
        headerAdapter = new HeaderFooterAdapter(goodsAdapter);

        adImageView = new ImageView(this);
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        float ratio = 3.75f;
        // The banner height is the screen width divided by 3.75; on a 1080-pixel-wide screen it is
        // 288 pixels.
        int height = (int) (getResources().getDisplayMetrics().widthPixels / ratio);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        adImageView.setLayoutParams(layoutParams);
        headerAdapter.addHeaderView(adImageView);

        contentView.setAdapter(headerAdapter);
        reloadCart();
        loadAdInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        shopGoods = null;
    }

    @OnClick({R.id.ll_bottom, R.id.tv_bottom_tip, R.id.rl_shopCart, R.id.tvSubmit, R.id.tvTips, R.id.tv_ziti, R.id.tv_selected})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bottom:
            case R.id.rl_shopCart:
                // If the add-on sheet is open it is closed first, so only one bottom sheet shows.
                if (minatoSheetLayout != null && minatoSheetLayout.isSheetShowing()) {
                    minatoSheetLayout.dismissSheet();
                    cartPending = true;
                }
                toggleShopCartSheet();
                break;
            case R.id.tv_bottom_tip:
                toggleMinatoSheet();
                break;
            case R.id.tvSubmit:
                //判断是否登陆
                if (TextUtils.isEmpty(AppConfig.token)) {
                    AppUtils.toLogin(ShopAdActivity.this);
                    return;
                }
                //第四个参数为0代表提交配送订单
                ConfirmOrderActivity.start(this, shopDetail.shop_id, shopDetail.pei_type, 0, meetsMinAmount());
                break;
            case R.id.tv_ziti:
                //判断是否登陆
                if (TextUtils.isEmpty(AppConfig.token)) {
                    AppUtils.toLogin(ShopAdActivity.this);
                    return;
                }
                //第四个参数为1代表提交自提订单
                ConfirmOrderActivity.start(this, shopDetail.shop_id, shopDetail.pei_type, 1, meetsMinAmount());
                break;
            case R.id.tvTips:
                // This tip acts only when it reads as the must-buy prompt, sending HAVE_MUST back
                // to the caller.
                if ("1".equals(shopDetail.have_must) && goodsTotal > 0 && goodsTotal + packagePrice >= Double.parseDouble(shopDetail.min_amount)) {
                    //带回检测必点商品接口
                    Intent intent = new Intent();
                    intent.putExtra("HAVE_MUST", "HAVE_MUST");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_selected:
                submitSelection();
                break;
        }
    }

    public void reloadCart() {
        ShopCarHelper.getInstance().computeSummary(shopDetail, orderingPerson, summary -> {
            goodsTotal = summary.getTotalPrice();
            goodsCount = summary.getCount();
            packagePrice = summary.getTotalPackagePrice();
            selectedCommodities = summary.getCommodities();
            discountAmount = summary.getDiscount();
            updateCartView();

            SpannableStringBuilder ssb = summary.buildPromptText(this, this);
            // A null tip text from the summary hides the add-on bar entirely.
            if (ssb == null) {
                tvBottomTip.setVisibility(View.GONE);
                return;
            }
            tvBottomTip.setVisibility(View.VISIBLE);
            tvBottomTip.setText(ssb);
        });
    }

    @Override
    public void onValueChanged(double value) {
        // Market-type shops keep the add-on list fixed; otherwise a negative value restores the
        // initial list and any other value refilters by that budget.
        if (!isMarketType) {
            minatoGoods.clear();
            if (value < 0) {
                minatoGoods.addAll(allGoods);
            } else {
                ArrayList<Goods> minatos = ShopActivity.filterMinatoGoods(shopGoods, value);
                minatoGoods.addAll(minatos);
            }
            if (minatoAdapter != null) {
                minatoAdapter.notifyDataSetChanged();
            }
        }
    }

}
