/*
 * Drives the cart bar of a shop screen from a ShopDetail and the person ordering. reloadCart asks
 * ShopCarHelper for a cart summary; the callback stores totals, count, items and discount, then
 * updateCartView repaints prices, count, tips and the coupon icon and sets the prompt in
 * tv_bottom_tip. The cart sheet and the add-on sheet share flags: each hides the pickup button and
 * bottom tip while peeked, restores them when hidden and registers the other's listener. The host
 * screen passes its clicks to onViewClicked. reloadCart must deliver a summary before the cart
 * sheet opens, because toggleShopCartSheet reads selectedCommodities.
 */
package com.dorronor.waimai.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.common.model.ShopDetail;
import com.dorronor.waimai.adapter.CommodityListAdapter;
import com.dorronor.waimai.adapter.MinatoAdapter;
import com.dorronor.waimai.contract.FilterListener;
import com.dorronor.waimai.dialog.CallDialog;
import com.dorronor.waimai.litepal.Commodity;
import com.dorronor.waimai.litepal.ShopCarHelper;
import com.dorronor.waimai.model.Goods;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.shahuniao.waimai.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.NumberFormats;
import app.cart.data.ToastUtils;

/**
 * The cart bar of a shop's screens (the shop page, its in-shop search, a goods page and the shop's ad page): count,
 * total and tips, the cart sheet, the add-on sheet, ordering for delivery or pickup, and handing a group order's
 * person back with their goods. Moved out of ShopAdActivity, so that each screen runs this one copy; the screen's
 * layout holds the bar's views under their ids.
 */
public class ShopCartBar implements FilterListener {
    private final Activity activity;
    private final ShopDetail shopDetail;
    private final OrderingPersonBean orderingPerson;
    /**
     * The host's list, read again whenever onValueChanged filters add-on goods.
     */
    private final ArrayList<Goods> shopGoods;
    private final boolean isMarketType;
    private final BottomSheetLayout bottomShopCartSheetLayout;
    private final BottomSheetLayout minatoSheetLayout;
    private final TextView tvCount;
    private final TextView tvOldCost;
    private final TextView tvCost;
    private final TextView tvSelected;
    private final TextView tvTips;
    private final TextView tvZiti;
    private final TextView tvBottomTip;
    private final TextView tvSubmit;
    /** Runs after each cart change is shown. */
    private Runnable onCartShown;

    /**
     * Updated in place, because minatoAdapter holds this instance.
     */
    private ArrayList<Goods> minatoGoods = new ArrayList<>();
    /**
     * Add-on goods priced at most half the minimum, computed once in the constructor.
     * onValueChanged restores this list for a negative value.
     */
    private ArrayList<Goods> allGoods;

    private View shopCartSheetView;
    private RecyclerView cartRecyclerView;

    private RecyclerView minatoRecyclerView;
    private MinatoAdapter minatoAdapter;
    private View minatoSheetView;

    /**
     * True while a sheet is expanded. It lets a PEEKED that follows EXPANDED skip the work of a
     * first peek.
     */
    private boolean sheetExpanded;

    /**
     * True while the add-on sheet is open, which keeps the pickup button hidden.
     */
    private boolean minatoOpened;
    private boolean cartPending;

    /**
     * Null until the cart sheet is built.
     */
    private TextView pagePriceView;
    private String canZeroZiti;
    private double goodsTotal;
    private double packagePrice;
    private List<Commodity> selectedCommodities;
    private double discountAmount;
    private int goodsCount;
    private CommodityListAdapter cartAdapter;
    /**
     * True while the cart sheet is peeked. The coupon icon is only updated then.
     */
    private boolean cartPeeked;
    private ImageView couponView;
    private NumberFormat priceFormat;
    private BottomSheetLayout.OnSheetStateChangeListener minatoSheetListener;
    private BottomSheetLayout.OnSheetStateChangeListener cartSheetListener;

    public ShopCartBar(Activity activity, ShopDetail shopDetail, ArrayList<Goods> shopGoods, OrderingPersonBean orderingPerson, boolean marketType,
                       BottomSheetLayout cartSheetLayout, BottomSheetLayout minatoSheetLayout) {
        this.activity = activity;
        this.shopDetail = shopDetail;
        this.shopGoods = shopGoods;
        this.orderingPerson = orderingPerson;
        this.isMarketType = marketType;
        this.bottomShopCartSheetLayout = cartSheetLayout;
        this.minatoSheetLayout = minatoSheetLayout;
        tvCount = activity.findViewById(R.id.tvCount);
        tvOldCost = activity.findViewById(R.id.tv_old_cost);
        tvCost = activity.findViewById(R.id.tvCost);
        tvSelected = activity.findViewById(R.id.tv_selected);
        tvTips = activity.findViewById(R.id.tvTips);
        tvZiti = activity.findViewById(R.id.tv_ziti);
        tvBottomTip = activity.findViewById(R.id.tv_bottom_tip);
        tvSubmit = activity.findViewById(R.id.tvSubmit);
        // Example: min_amount "20" admits goods priced up to 10. A min_amount that is not a number
        // makes parseDouble throw.
        allGoods = ShopActivity.filterMinatoGoods(shopGoods, Double.parseDouble(shopDetail.min_amount) / 2);
        minatoGoods.addAll(allGoods);
        canZeroZiti = shopDetail.can_zero_ziti;
        priceFormat = NumberFormats.getYuanFormat();
    }

    public void setOnCartShown(Runnable onCartShown) {
        this.onCartShown = onCartShown;
    }

    /**
     * Example: goods 30, packaging 2 and discount 5 show 32 struck through and 27 as the cost.
     * Without a discount, the old cost is hidden.
     */
    private void updateCartView() {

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

        // The open sheet closes once the cart is empty.
        if (bottomShopCartSheetLayout.isSheetShowing() && selectedCommodities.size() < 1) {
            bottomShopCartSheetLayout.dismissSheet();
        }

        if (minatoAdapter != null) {
            minatoAdapter.notifyDataSetChanged();
        }
        if (onCartShown != null) {
            onCartShown.run();
        }

    }

    /**
     * In a group order the icon is hidden. Otherwise it changes only while the cart sheet is
     * peeked and its view exists.
     */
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

    /**
     * Inflated against the decor view without attaching, so the sheet layout can host it.
     */
    private View createMinatoSheetView() {
        View minatoSheetView = LayoutInflater.from(activity).inflate(R.layout.layout_minato_sheet, (ViewGroup) activity.getWindow().getDecorView(), false);
        minatoRecyclerView = minatoSheetView.findViewById(R.id.rv_minato);
        minatoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        minatoRecyclerView.addItemDecoration(AppUtils.createDivider(activity, R.dimen.dp_1, R.color.background));
        minatoAdapter = new MinatoAdapter(activity, minatoGoods, null);
        minatoRecyclerView.setAdapter(minatoAdapter);
        return minatoSheetView;
    }

    private void updatePagePrice() {
        pagePriceView.setText(priceFormat.format(packagePrice));
    }

    /**
     * Besides reporting a group order, it hides the coupon icon as a side effect.
     */
    private boolean isMultiPersonActive() {
        if (orderingPerson.isMutiPersonOrdering()) {
            if (couponView != null) {
                couponView.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    /**
     * Clearing the tag means a later restore by setBottomTipsVisible(false) leaves the button
     * hidden.
     */
    private void setZitiVisible(boolean visible) {
        tvZiti.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            tvZiti.setTag(null);
        }
    }

    private boolean meetsMinAmount() {
        double minAmount = Double.parseDouble(shopDetail.min_amount);
        return goodsTotal + packagePrice >= minAmount;
    }

    /**
     * Since && binds tighter than ||, pickup is allowed when have_must is "0", or when it is "1"
     * and the cart has a must-buy item. It then also needs a nonzero total, can_zero_ziti "1" and
     * both sheets closed.
     */
    private void updateZitiVisibility() {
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
     * Returns true in a group order and replaces the tips with tv_selected, which is clickable and
     * colored only when items are chosen.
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

    /**
     * Closes whichever sheet is open, then returns the person under "orderingPerson" and finishes
     * the host.
     */
    private void submitSelection() {
        if (bottomShopCartSheetLayout != null && bottomShopCartSheetLayout.isSheetShowing()) {
            bottomShopCartSheetLayout.dismissSheet();
        } else if (minatoSheetLayout != null && minatoSheetLayout.isSheetShowing()) {
            minatoSheetLayout.dismissSheet();
        }

        Intent data = new Intent();
        data.putExtra("orderingPerson", orderingPerson);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * true saves each view's visibility in its tag and hides it; false restores the saved value.
     * Example: a visible pickup button hides when a sheet peeks and shows again when the sheet
     * hides. Without a saved tag, the view stays GONE.
     */
    private void setBottomTipsVisible(boolean visible) {
        if (visible) {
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

    /**
     * The listener is built once on first use. An empty add-on list shows a toast and opens
     * nothing.
     */
    private void toggleMinatoSheet() {
        if (minatoSheetListener == null) {
            minatoSheetListener = newState -> {
                // Hiding clears the open flags and restores the pickup button and bottom tip.
                if (newState == BottomSheetLayout.State.HIDDEN) {
                    minatoOpened = false;
                    if (cartPending) {
                        cartPending = false;
                    }
                    setBottomTipsVisible(false);
                    sheetExpanded = false;
                } else if (newState == BottomSheetLayout.State.PEEKED) {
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

    /**
     * Same pattern as the add-on sheet. With an empty cart the sheet does not open.
     */
    private void toggleShopCartSheet() {
        if (cartSheetListener == null) {
            cartSheetListener = newState -> {
                if (newState == BottomSheetLayout.State.HIDDEN) {
                    cartPeeked = false;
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
                        // The icon shows only when checkCouponCondition is false, that is, when
                        // the total lies between half the minimum and the minimum.
                        if (checkCouponCondition()) {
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
            if (selectedCommodities.size() == 0) {
                return;
            }
            bottomShopCartSheetLayout.showWithSheetView(shopCartSheetView);
            bottomShopCartSheetLayout.addOnSheetStateChangeListener(cartSheetListener);
        }
    }

    /**
     * Built once. The clear button asks for confirmation through CallDialog first. The group-order
     * entry starts MultiPersonOrderingActivity for a result that reaches the host's
     * onActivityResult, and it is hidden when already inside a group order.
     */
    private View createShopCartSheetView() {
        View sheetView = LayoutInflater.from(activity).inflate(R.layout.layout_shopcart_sheet2, (ViewGroup) activity.getWindow().getDecorView(), false);
        cartRecyclerView = sheetView.findViewById(R.id.selectRecyclerView);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        cartRecyclerView.addItemDecoration(AppUtils.createDivider(activity, R.dimen.dp_1, R.color.background));

        TextView clearCart = sheetView.findViewById(R.id.clear);
        //页面打包费
        pagePriceView = sheetView.findViewById(R.id.tv_pageprice);
        pagePriceView.setText(priceFormat.format(packagePrice));

        couponView = sheetView.findViewById(R.id.iv_coucou);
        clearCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CallDialog(activity)
                        .setMessage(activity.getString(R.string.是否清空已选商品))
                        .setNegativeButton(activity.getString(R.string.取消), null)
                        .setPositiveButton(activity.getString(R.string.清空), view2 -> clearCart())
                        .show();
            }
        });
        couponView.setOnClickListener(this::onViewClicked);

        (sheetView.findViewById(R.id.fl_mutil_person_ordering)).setOnClickListener(v -> {
            ShopActivity.ShopInfo shopInfo = new ShopActivity.ShopInfo();
            shopInfo.canZeroZiti = shopDetail.can_zero_ziti;
            shopInfo.haveMust = shopDetail.have_must;
            shopInfo.minAmount = shopDetail.min_amount;
            shopInfo.shopId = shopDetail.shop_id;
            shopInfo.peiType = shopDetail.pei_type;
            shopInfo.isOpen = ("1".equals(shopDetail.yysj_status) && "1".equals(shopDetail.yy_status));
            Intent intent = MultiPersonOrderingActivity.createIntent(activity, shopInfo);
            bottomShopCartSheetLayout.dismissSheet();
            activity.startActivityForResult(intent, ShopAdActivity.REQUEST_MULTI_PERSON);
        });
        if (orderingPerson.isMutiPersonOrdering()) {
            sheetView.findViewById(R.id.fl_mutil_person_ordering).setVisibility(View.GONE);
        }
        cartAdapter = new CommodityListAdapter(activity, orderingPerson);
        cartAdapter.setCommodities(selectedCommodities);
        cartAdapter.setPackagePrice(packagePrice);
        cartRecyclerView.setAdapter(cartAdapter);
        return sheetView;
    }


    /**
     * Example with a minimum of 20, open shop, no group order and no must-buy rule: total 0 shows
     * the starting-price tip, 12 shows the missing 8, and 25 shows submit. When must-buy items are
     * required but missing, 25 shows the add-must-buy tip instead. A closed shop only changes the
     * tip text and hides pickup.
     */
    private void updateTipsText() {
        boolean yysj_status = "1".equals(shopDetail.yysj_status) && "1".equals(shopDetail.yy_status);
        if (yysj_status) {
            if (updateMultiPersonBar()) {
                return;
            }
            updateZitiVisibility();
            if ("1".equals(shopDetail.have_must) && !CartRepository.hasMustBuyItems(shopDetail.shop_id)) {
                tvSubmit.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                if (goodsTotal > 0 && goodsTotal + packagePrice >= Double.parseDouble(shopDetail.min_amount)) {
                    tvTips.setText(activity.getString(R.string.请添加必点商品));
                } else {
                    if (goodsTotal + packagePrice == 0) {
                        tvTips.setText(activity.getString(R.string.起送价, priceFormat.format(Double.parseDouble(shopDetail.min_amount))));
                    } else {
                        tvTips.setText(String.format(activity.getString(R.string.差多少起送), priceFormat.format(Double.parseDouble(shopDetail.min_amount) - goodsTotal - packagePrice)));
                    }
                }
            } else if (goodsTotal > 0 && goodsTotal + packagePrice >= Double.parseDouble(shopDetail.min_amount)) {
                tvTips.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.VISIBLE);
            } else {
                tvSubmit.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                // A cart holding only packaging, with goodsTotal 0, still shows the starting
                // price, not a difference.
                if (goodsTotal == 0 || Double.parseDouble(shopDetail.min_amount) <= goodsTotal + packagePrice) {
                    tvTips.setText(String.format(activity.getString(R.string.起送价), priceFormat.format(Double.parseDouble(shopDetail.min_amount))));
                } else {
                    tvTips.setText(String.format(activity.getString(R.string.差多少起送), priceFormat.format(Double.parseDouble(shopDetail.min_amount) - goodsTotal - packagePrice)));
                }
            }
        } else {
            tvTips.setText(R.string.已打烊);
            setZitiVisible(false);
        }
    }

    /**
     * Removes only this person's items in this shop, then recomputes the bar.
     */
    public void clearCart() {
        CartRepository.deleteShopForPerson(shopDetail.shop_id, orderingPerson);
        reloadCart();
    }

    /**
     * Returns false only when add-on goods exist, min_amount is not "0" and the total lies in
     * [min/2, min). Example with a minimum of 20: 12 gives false, 8 gives true, 20 gives true.
     */
    public boolean checkCouponCondition() {
        if (minatoGoods != null && minatoGoods.size() > 0) {
            if (shopDetail.min_amount.equals("0")) {
                return true;
            }
            if ((goodsTotal + packagePrice < Double.parseDouble(shopDetail.min_amount) && goodsTotal + packagePrice >= Double.parseDouble(shopDetail.min_amount) / 2)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        // The bottom tip opens the add-on sheet only while the prompt reports itself enabled.
        tvBottomTip.setOnClickListener(enabled ? this::onViewClicked : null);
    }

    /** A tap on the bar: ll_bottom, rl_shopCart, tv_bottom_tip, iv_coucou, tvSubmit, tv_ziti, tvTips or tv_selected. */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bottom:
            case R.id.rl_shopCart:
                // Switching from the add-on sheet to the cart sheet closes the add-on sheet first.
                if (minatoSheetLayout != null && minatoSheetLayout.isSheetShowing()) {
                    minatoSheetLayout.dismissSheet();
                    cartPending = true;
                }
                toggleShopCartSheet();
                break;
            case R.id.tv_bottom_tip:
                toggleMinatoSheet();
                break;
            case R.id.iv_coucou:
                // 凑一凑: the add-on sheet takes the cart sheet's place
                bottomShopCartSheetLayout.dismissSheet();
                cartPending = true;
                toggleMinatoSheet();
                break;
            case R.id.tvSubmit:
                //判断是否登陆
                if (TextUtils.isEmpty(AppConfig.token)) {
                    AppUtils.toLogin(activity);
                    return;
                }
                //第四个参数为0代表提交配送订单
                ConfirmOrderActivity.start(activity, shopDetail.shop_id, shopDetail.pei_type, 0, meetsMinAmount());
                break;
            case R.id.tv_ziti:
                //判断是否登陆
                if (TextUtils.isEmpty(AppConfig.token)) {
                    AppUtils.toLogin(activity);
                    return;
                }
                //第四个参数为1代表提交自提订单
                ConfirmOrderActivity.start(activity, shopDetail.shop_id, shopDetail.pei_type, 1, meetsMinAmount());
                break;
            case R.id.tvTips:
                // With must-buy items missing but the minimum reached, HAVE_MUST goes back to the
                // caller and the screen closes.
                if ("1".equals(shopDetail.have_must) && goodsTotal > 0 && goodsTotal + packagePrice >= Double.parseDouble(shopDetail.min_amount)) {
                    //带回检测必点商品接口
                    Intent intent = new Intent();
                    intent.putExtra("HAVE_MUST", "HAVE_MUST");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            case R.id.tv_selected:
                submitSelection();
                break;
        }
    }

    /**
     * The summary is applied in the callback, and this object goes in as the prompt's
     * FilterListener. A null prompt hides tv_bottom_tip.
     */
    public void reloadCart() {
        ShopCarHelper.getInstance().computeSummary(shopDetail, orderingPerson, summary -> {
            goodsTotal = summary.getTotalPrice();
            goodsCount = summary.getCount();
            packagePrice = summary.getTotalPackagePrice();
            selectedCommodities = summary.getCommodities();
            discountAmount = summary.getDiscount();
            updateCartView();

            SpannableStringBuilder ssb = summary.buildPromptText(activity, this);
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
        // Supermarket shops keep their list. A negative value restores the half-minimum list;
        // otherwise goods priced at most value are kept, so 5 keeps goods up to 5.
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
