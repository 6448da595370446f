/*
 * Shows one shop advertisement as a full-width banner header above a two-column grid of the ad's
 * goods, with the bottom cart bar handed to ShopCartBar. createIntent puts the shop's goods in a
 * static list before the screen starts. onCreate then reads the extras, builds the adapters,
 * refreshes the cart and requests the ad, whose response fills the banner, title and grid. The
 * cart is reloaded on an EventBus REFRESH_GOODS message, on a long click with index 19, or on a -2
 * result from REQUEST_MULTI_PERSON. An OK result from the goods detail screen is passed back to
 * this screen's caller, and this screen then closes.
 */
package com.dorronor.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.dorronor.waimai.adapter.GoodsAdapter;
import com.dorronor.waimai.dialog.GuiGeDialog;
import com.dorronor.waimai.model.Goods;
import com.dorronor.waimai.model.MessageEvent;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.dorronor.waimai.model.ShopAdInfoBean;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ShopAdActivity extends AppCompatActivity {

    /**
     * Message text that onMessageEvent matches to trigger reloadCart.
     */
    public static final String REFRESH_GOODS = "REFRESH_GOODS";
    public static final String SHOP_DETAIL = "SHOP_DETAIL";
    public static final String SHOP_MINATO = "SHOP_MINATO";
    public static final String EXTRA_ORDERING_PERSON = "orderingPersonInfo";
    public static final String EXTRA_MARKET_TYPE = "marketType";
    public static final String EXTRA_ADV_ID = "advId";

    /**
     * Request code used when opening a goods detail screen; an OK result for it is forwarded to
     * this screen's caller.
     */
    public static final int REQUEST_HAVE_MUST = 0x12;
    /**
     * A result code of -2 on this request reloads the cart.
     */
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


    private GoodsAdapter goodsAdapter;
    private int pageIndex = 1;
    /**
     * Static so createIntent can hand the goods to the activity without putting them in the
     * Intent; every instance of this screen shares it, each createIntent call replaces it, and
     * onDestroy sets it to null.
     */
    private static ArrayList<Goods> shopGoods;

    private HeaderFooterAdapter headerAdapter;
    private ShopDetail shopDetail;

    private OrderingPersonBean orderingPerson;
    private GuiGeDialog guiGeDialog;
    /** The bar's cart and add-on sheets, tips and order buttons. */
    private ShopCartBar cartBar;

    /**
     * Read from the launch intent and passed on to ShopCartBar and the goods detail screen.
     */
    private boolean isMarketType;

    /**
     * Banner header created in onCreate; its image is loaded only when the ad response arrives.
     */
    private ImageView adImageView;

    private String adId;


    /**
     * The goods are copied into the static shopGoods rather than the extras, so the list is empty,
     * not null, when goods is null or empty. It must run before the activity starts, because
     * onCreate passes shopGoods to ShopCartBar.
     */
    public static Intent createIntent(Context context, ShopDetail shop, ArrayList<Goods> goods, OrderingPersonBean orderingPersonBean, boolean marketType, String adId) {
        Intent intent = new Intent(context, ShopAdActivity.class);
        intent.putExtra(SHOP_DETAIL, shop);
        intent.putExtra(EXTRA_MARKET_TYPE, marketType);
        intent.putExtra(EXTRA_ADV_ID, adId);
        shopGoods = new ArrayList<>();
        if (goods != null && goods.size() > 0) {
            shopGoods.addAll(goods);
        }
        intent.putExtra(EXTRA_ORDERING_PERSON, orderingPersonBean);
        return intent;
    }


    /**
     * Null or empty input gives an empty list. Each item's product id gets the suffix ":0" and its
     * spec id is "0", so product_id "15" becomes "15:0" while productId keeps "15". It reads
     * shopDetail.title, so onCreate must have set shopDetail first.
     */
    private List<Goods> toGoodsList(List<Data_WaiMai_ShopDetail.DetailEntity> data) {
        List<Goods> goodsList = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return goodsList;
        }
        for (int i = 0; i < data.size(); i++) {
            Data_WaiMai_ShopDetail.DetailEntity detailEntity = data.get(i);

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

    /**
     * Sends shop_id and adv_id as a JSON body to client/waimai/shop/adv. A failed put is only
     * printed, and the request still goes out with whatever fields were added.
     */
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
                ShopAdInfoBean data = response.getData();
                AppUtils.loadImage(ShopAdActivity.this, data.getPhoto(), adImageView);
                titleTv.setText(data.getTitle());
                // The items go into goodsAdapter, but the RecyclerView is bound to the wrapping
                // headerAdapter, so the wrapper is the one notified.
                goodsAdapter.addItems(toGoodsList(data.getItems()));
                headerAdapter.notifyDataSetChanged();
            }
        });
    }


    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Only REFRESH_GOODS is handled; any other message is ignored.
        if (event.message.equals(REFRESH_GOODS)) {
            reloadCart();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //检测必点商品
        if (resultCode == RESULT_OK && requestCode == REQUEST_HAVE_MUST) {
            // Passes an OK result carrying the HAVE_MUST extra to whoever started this screen,
            // then closes it.
            Intent intent1 = new Intent();
            intent1.putExtra("HAVE_MUST", "HAVE_MUST");
            setResult(RESULT_OK, intent1);
            finish();
        }
        // Checked separately from the block above, so a -2 result on this request refreshes the
        // cart without closing the screen.
        if (resultCode == -2 && requestCode == REQUEST_MULTI_PERSON) {
            reloadCart();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_ad);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, pairing with the @Subscribe handler.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        isMarketType = intent.getBooleanExtra(EXTRA_MARKET_TYPE, false);
        shopDetail = (ShopDetail) intent.getSerializableExtra(SHOP_DETAIL);
        adId = intent.getStringExtra(EXTRA_ADV_ID);
        orderingPerson = (OrderingPersonBean) intent.getSerializableExtra(EXTRA_ORDERING_PERSON);
        // ShopCartBar receives the static shopGoods, so this depends on createIntent having filled
        // it.
        cartBar = new ShopCartBar(this, shopDetail, shopGoods, orderingPerson, isMarketType, bottomShopCartSheetLayout, minatoSheetLayout);
        // When the cart sheet is shown, the grid is redrawn and ShopActivity.CART_CHANGED is
        // posted on EventBus.
        cartBar.setOnCartShown(() -> {
            headerAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent(ShopActivity.CART_CHANGED));
        });

        backIv.setOnClickListener(v -> finish());
        guiGeDialog = new GuiGeDialog(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the banner header added below, so it spans both columns; each
                // goods item takes one column.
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
            // isFastClick keeps a quick double tap from opening two detail screens.
            if (!AppUtils.isFastClick()) {
                startActivityForResult(ShopDetailActivity.createIntent(this, shopDetail, shopGoods, goods, orderingPerson, isMarketType), ShopAdActivity.REQUEST_HAVE_MUST);
            }
        });
        goodsAdapter.setLongClickListener((position, goods, holder) -> {
            // The holder index picks the action: 18 opens the spec dialog for the item, 19 reloads
            // the cart, and any other value does nothing.
            int viewType = holder.getIndex();
            if (viewType == 18) {
                guiGeDialog.setGoods(goods, orderingPerson);
                guiGeDialog.show();
            } else if (viewType == 19) {
                reloadCart();
            }
        });
        // Wraps goodsAdapter so the banner can sit at position 0 ahead of the goods.
        headerAdapter = new HeaderFooterAdapter(goodsAdapter);

        adImageView = new ImageView(this);
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The banner height is screen width divided by 3.75: a 1080 px wide screen gives 288 px.
        // FIT_XY stretches the image to fill that box.
        float ratio = 3.75f;
        int height = (int) (getResources().getDisplayMetrics().widthPixels / ratio);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        adImageView.setLayoutParams(layoutParams);
        headerAdapter.addHeaderView(adImageView);

        contentView.setAdapter(headerAdapter);
        // The cart bar is refreshed at once, while the grid stays empty until the response from
        // loadAdInfo arrives.
        reloadCart();
        loadAdInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the static list so the goods are not kept after the screen is gone.
        shopGoods = null;
    }

    /**
     * Every listed bottom-bar view is routed to ShopCartBar, which gets the clicked view.
     */
    @OnClick({R.id.ll_bottom, R.id.tv_bottom_tip, R.id.rl_shopCart, R.id.tvSubmit, R.id.tvTips, R.id.tv_ziti, R.id.tv_selected})
    public void onViewClicked(View view) {
        cartBar.onViewClicked(view);
    }

    /**
     * Delegates to the cart bar. It is called from onCreate, EventBus messages, activity results
     * and long clicks.
     */
    public void reloadCart() {
        cartBar.reloadCart();
    }
}
