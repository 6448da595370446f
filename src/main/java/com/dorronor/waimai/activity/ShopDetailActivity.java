/*
 * Shows one goods item of a shop and lets the user change how many of it are in that shop's cart,
 * keeping the count, the cart badge, the total and the checkout button in step with
 * CartRepository. onCreate reads the shop, goods and ordering person from the Intent, fills the
 * views and builds a ShopCartBar that handles the cart sheet. Every cart change, whether made here
 * or announced over EventBus, goes through refreshCart. Clicks on the plus or minus buttons change
 * the cart and then broadcast to the shop page, so both screens read the same repository state.
 */
package com.dorronor.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.coorchice.library.SuperTextView;
import com.dorronor.common.model.ShopDetail;
import com.dorronor.common.widget.ListenerScrollView;
import com.dorronor.waimai.model.Goods;
import com.dorronor.waimai.model.MessageEvent;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.shahuniao.waimai.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.NumberFormats;
import app.cart.data.ToastUtils;
import butterknife.ButterKnife;

/**
 * One goods' page in a shop: photo, name, price, sales and intro, the count in the cart with
 * plus / minus (spec goods open the spec picker), and the shop's cart bar.
 */
public class ShopDetailActivity extends BaseActivity {
    /** EventBus messages this page listens to. */
    public static final String CART_CHANGED = "detail_cart_changed";
    public static final String REFRESH_SHOP_CAR = "detail_refresh_shop_car";
    public static final String REFRESH_DETAIL = "detail_refresh";
    public static final String REFRESH_GOODS = "detail_refresh_goods";
    private static final String EXTRA_SHOP = "shop";
    private static final String EXTRA_GOODS = "goods";
    private static final String EXTRA_PERSON = "person";
    private static final String EXTRA_MARKET = "market";

    ImageView ivCommPic;
    TextView tvCommTitle;
    TextView tvCommentPrice;
    TextView tvCommentSales;
    TextView tvCommIntro;
    TextView tvMinus;
    TextView count;
    TextView tvAdd;
    TextView tvShopName;
    ImageView ivShopCall;
    TextView tvTitle;
    ImageView ivBack;
    TextView tvCost;
    TextView tvTips;
    TextView tvSubmit;
    LinearLayout llBottom;
    ImageView imgCart;
    TextView tvCount;
    RelativeLayout rlShopCart;
    ListenerScrollView scrollView;
    ProgressBar progressBar;
    RelativeLayout containerLayout;
    BottomSheetLayout shopCartLayout;
    MultipleStatusView statusview;
    TextView tvGoodRate;
    LinearLayout llNormal;
    SuperTextView tvGuige;
    SuperTextView tvGuigeNum;
    LinearLayout llGuige;
    LinearLayout llSoldOut;
    BottomSheetLayout minatoSheetLayout;
    TextView tvActivitySymbol;
    TextView tvXiangou;
    TextView tvShenyu;
    LinearLayout llActivity;
    TextView tvOriginalPrice;
    TextView tvZiti;
    TextView tvBottomTip;
    TextView tvSelected;
    TextView tvZan;
    TextView tvOldCost;
    TextView tvTimeLabel;

    private ShopDetail shopDetail;
    private Goods goods;
    private OrderingPersonBean person;
    private ShopCartBar cartBar;

    /**
     * Only the shop, goods, person and market flag go into the Intent, and onCreate reads them
     * back with the same keys.
     */
    public static Intent createIntent(Context context, ShopDetail shopDetail, java.util.ArrayList<Goods> shopGoods, Goods goods,
                                      OrderingPersonBean person, boolean marketType) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra(EXTRA_SHOP, shopDetail);
        intent.putExtra(EXTRA_GOODS, goods);
        intent.putExtra(EXTRA_PERSON, person);
        intent.putExtra(EXTRA_MARKET, marketType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        // The page registers for EventBus before any view is filled, and onDestroy unregisters it,
        // so events reach it only while it is alive.
        EventBus.getDefault().register(this);
        shopDetail = (ShopDetail) getIntent().getSerializableExtra(EXTRA_SHOP);
        goods = (Goods) getIntent().getSerializableExtra(EXTRA_GOODS);
        person = (OrderingPersonBean) getIntent().getSerializableExtra(EXTRA_PERSON);
        // A missing person becomes an empty OrderingPersonBean, so later getOrderingPersonId calls
        // do not act on null; goods and shopDetail have no such fallback and must be present.
        if (person == null) person = new OrderingPersonBean();
        // The cart bar gets a copy of AppConfig.goodsList, so later changes to that shared list do
        // not reach it.
        cartBar = new ShopCartBar(this, shopDetail, new ArrayList<>(AppConfig.goodsList), person, getIntent().getBooleanExtra(EXTRA_MARKET, false), shopCartLayout, minatoSheetLayout);
        ivBack.setOnClickListener(v -> finish());
        tvTitle.setText(goods.name);
        tvCommTitle.setText(goods.name);
        tvShopName.setText(shopDetail.title);
        tvCommentPrice.setText(NumberFormats.getYuanFormat().format(AppUtils.parseDouble(goods.price)));
        tvCommentSales.setText(getString(R.string.已售_, goods.productsEntity.sales, goods.productsEntity.unit));
        tvCommIntro.setText(goods.intro);
        AppUtils.loadImage(this, goods.logo, ivCommPic);
        // Goods with is_spec "1" show the spec picker row in place of plus and minus, because
        // their count is chosen in GuigeDialogActivity.
        boolean spec = "1".equals(goods.is_spec);
        llGuige.setVisibility(spec ? View.VISIBLE : View.GONE);
        llNormal.setVisibility(spec ? View.GONE : View.VISIBLE);
        // A stock count of zero or below shows the sold-out overlay.
        llSoldOut.setVisibility(goods.sale_sku <= 0 ? View.VISIBLE : View.GONE);
        refreshCart();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void refreshCart() {
        String shopId = shopDetail.shop_id;
        count.setText(String.valueOf(CartRepository.countProductInShop(shopId, goods.product_id)));
        int total = CartRepository.countInShop(shopId);
        // The shown total adds packaging fees to goods prices, and the checkout rule below tests
        // this same sum.
        double amount = CartRepository.totalAmountInShop(shopId) + CartRepository.totalPackagePriceInShop(shopId);
        tvCount.setText(String.valueOf(total));
        tvCount.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        tvCost.setText(NumberFormats.getYuanFormat().format(amount));
        // Checkout needs at least one item and a total that reaches the shop's minimum: with
        // min_amount "20", a total of 15.0 leaves the button disabled and 20.0 enables it.
        tvSubmit.setEnabled(total > 0 && amount >= AppUtils.parseDouble(shopDetail.min_amount));
        // The bar's sheet is reloaded last so it matches the counts just drawn.
        cartBar.reloadCart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (CART_CHANGED.equals(event.message) || REFRESH_SHOP_CAR.equals(event.message) || REFRESH_DETAIL.equals(event.message)) {
            refreshCart();
        }
    }

    /**
     * Redraws this page first, then posts the shop page's own message so its list updates too.
     */
    private void cartChanged() {
        refreshCart();
        EventBus.getDefault().post(new MessageEvent(ShopActivity.CART_CHANGED));
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvAdd) {
            // Adding is refused when one more would pass stock: with sale_sku 3 and 3 already in
            // the cart, 3 < 4 shows the toast and nothing is added.
            if (goods.sale_sku < CartRepository.countProductInShop(goods.shop_id, goods.product_id) + 1) {
                ToastUtils.show(getString(R.string.库存不足, ""));
                return;
            }
            // The cart is redrawn and broadcast only when the repository reports a change.
            if (CartRepository.addCommodity(goods, "", goods.name, person.getOrderingPersonId())) cartChanged();
        } else if (id == R.id.tvMinus) {
            if (CartRepository.decrementCommodity(goods, goods.name, person.getOrderingPersonId())) cartChanged();
        } else if (id == R.id.tv_guige) {
            startActivity(GuigeDialogActivity.newIntent(this, goods, person));
        } else if (id == R.id.iv_shop_call) {
            AppUtils.callPhone(this, shopDetail.phone);
        } else if (id == R.id.tv_shop_name) {
            finish();
        } else if (id == R.id.tvSubmit || id == R.id.tv_ziti) {
            if (TextUtils.isEmpty(AppConfig.token)) {
                AppUtils.toLogin(this);
                return;
            }
            // tv_ziti passes 1 and tvSubmit passes 0; the current enabled state of the checkout
            // button is passed as well.
            ConfirmOrderActivity.start(this, shopDetail.shop_id, shopDetail.pei_type, id == R.id.tv_ziti ? 1 : 0, tvSubmit.isEnabled());
        } else {
            // Any other view id belongs to the cart bar's own layout.
            cartBar.onViewClicked(view);
        }
    }
}
