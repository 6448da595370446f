/*
 * Every server reply comes back through the one onSuccess, which first stops on a non-zero error
 * and then switches on the url constant the request used, so each request must pass one of the API
 * constants unchanged. The chosen red packet, coupon and delivery card, the shop's freight and the
 * delivery or pickup mode live in fields, and showPrices recomputes the shown total after any of
 * them changes. Address, pickup point and remark are picked on other screens and return through
 * onActivityResult, which refetches the address lists so the chosen one can be shown. placeOrder
 * turns the fields into the create request, and its reply clears the shop's cart and opens the pay
 * screen.
 */
package com.dorronor.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.dorronor.common.dialog.DayTimePickerDialog;
import com.dorronor.common.dialog.PriceInfoDialog;
import com.dorronor.common.model.PriceInfoModel;
import com.dorronor.mall.model.CouponsBean;
import com.dorronor.mall.model.HongbaoBean;
import com.dorronor.waimai.adapter.CouponAdapter;
import com.dorronor.waimai.adapter.HongbaoAdapter;
import com.dorronor.waimai.dialog.VipCardSelectUseDialog;
import com.dorronor.waimai.model.DeliveryVipCardBean;
import com.dorronor.waimai.litepal.Commodity;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.shahuniao.waimai.R;

import java.util.List;

import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.HttpClient;
import app.cart.data.NumberFormats;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;
import butterknife.ButterKnife;

/**
 * Confirms a waimai order from the shop's cart: the goods, delivery to the member's address or
 * self pickup at one of the shop's pickup points, the delivery time, the red packet, the coupon, the
 * delivery card, the remark and the fees; the order is placed with client/waimai/order/create and the
 * server's total and the chosen payment method go on to the pay page.
 */
public class ConfirmOrderActivity extends BaseActivity implements RequestCallback {
    /**
     * Intent extra keys written by start and createIntent and read in onCreate.
     */
    public static final String EXTRA_SHOP_ID = "shop_id";
    public static final String EXTRA_PEI_TYPE = "pei_type";
    public static final String EXTRA_ZITI = "ziti";
    /**
     * Whether the cart reaches the shop's minimum; it defaults to true when absent, and placeOrder
     * refuses to submit when false.
     */
    public static final String EXTRA_CAN_SETTLE = "can_settle";
    public static final String EXTRA_COMMODITIES = "commodities";
    /**
     * Request codes that onActivityResult uses to tell the remark, pickup point and address
     * screens apart.
     */
    private static final int REQUEST_REMARK = 1;
    private static final int REQUEST_ZITI = 2;
    private static final int REQUEST_ADDR = 3;
    /**
     * Used both as request paths and as the case labels in onSuccess, which is why they are
     * compile-time constants.
     */
    private static final String API_SHOP = "client/waimai/shop/detail";
    private static final String API_ADDR = "client/member/addr/index";
    private static final String API_CREATE = "client/waimai/order/create";
    private static final String API_HONGBAO = "client/member/hongbaopackage/getShopHongbao";
    private static final String API_ZITI = "client/waimai/order/ziti_addr";
    private static final String API_COUPON = "client/member/coupon/index";
    private static final String API_CARD = "client/member/peicard/index";

    TextView tvTitle;
    Toolbar toolbar;
    TextView tvTobePaid;
    TextView tvToPay;
    LinearLayout llPay;
    TextView tvServiceTime;
    LinearLayout llServiceTime;
    TextView tvPaymentMethod;
    LinearLayout llPaymentMethod;
    TextView tvRed;
    LinearLayout llRed;
    TextView tvCoupon;
    LinearLayout llCoupon;
    LinearLayout llAllcomm;
    LinearLayout llDeliveryFee;
    TextView tvDeliveryFee;
    LinearLayout llPackingFee;
    TextView tvPackingFee;
    TextView tvNumberProducts;
    TextView tvTotal;
    TextView etMessage;
    TextView tvShopName;
    LinearLayout llShopName;
    BottomSheetLayout bottomsheet;
    TextView tvTimeInfo;
    MultipleStatusView statusView;
    LinearLayout llYouhui;
    TextView tvHuangouTotalPrice;
    TextView tvHuangouPackagePrice;
    TextView tvHuangouCount;
    RecyclerView rvHuangou;
    LinearLayout llHuangou;
    TextView tvCardPrice;
    TextView tvValidDay;
    TextView tvVipCardName;
    RelativeLayout rlVipCardContainer;
    LinearLayout llDeliveryVipCard;
    LinearLayout llDeliveryVipCardInfo;
    TextView tvDeliveryVipCard;
    LinearLayout llFirstOrder;
    SwitchCompat scFirstOrder;
    TextView tvWaimai;
    View vWaimai;
    TextView tvZitiTag;
    View vZiti;
    ConstraintLayout clAddress;
    ConstraintLayout clShopAddress;
    TextView tvAddress;
    TextView tvContact;
    TextView tvShopAddress;
    View divider1;
    ImageView ivArrow;
    TextView tvHongbaoName;
    TextView tvHongbaoTip;
    TextView tvHongbaoPackage;
    RelativeLayout rlHongbaoContainer;
    ImageView ivDeliveryArrow;
    LinearLayout llHuangouBottom;
    TextView tvYouhui;
    Group groupTitle;
    SwitchCompat scButton;
    LinearLayout llBaohu;
    TextView tvTip;

    /**
     * Each picker writes its id together with its amount, and showPrices and placeOrder read them.
     */
    private String shopId;
    /**
     * True for self pickup, taken from the int extra only when it equals 1; it hides the delivery
     * rows and zeroes freight and card in the total.
     */
    private boolean ziti;
    private boolean canSettle;
    /**
     * Delivery address id; null until the address list answers, then the picked, the default or
     * the first one.
     */
    private String addrId;
    /**
     * Pickup point id; null until a point is picked, and while null the order omits addr_id.
     */
    private String zitiAddrId;
    /**
     * Delivery fee from the shop detail; 0 until that reply arrives.
     */
    private double freight;
    private List<Commodity> commodities;
    private String hongbaoId;
    private double hongbaoAmount;
    private String couponId;
    private double couponAmount;
    private String cardId;
    /**
     * The card's reduction; the total subtracts it only up to the freight.
     */
    private double cardReduce;
    /** the pay screen's method chosen here ("money", "alipay", "wxpay"), null for its own default */
    private String payCode;
    /** the chosen delivery time in seconds, 0 for as soon as possible */
    private long peiTime;
    private DayTimePickerDialog timePicker;

    /**
     * Opens the screen for the shop's cart with no group order lines.
     */
    public static void start(Context context, String shopId, String peiType, int ziti, boolean canSettle) {
        context.startActivity(createIntent(context, null, shopId, peiType, ziti, canSettle));
    }

    /** commodityStr is a group order's lines ("name-productId:count&attr,..."); the cart is read by shop. */
    public static Intent createIntent(Context context, String commodityStr, String shopId, String peiType, int ziti, boolean canSettle) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(EXTRA_COMMODITIES, commodityStr);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        intent.putExtra(EXTRA_PEI_TYPE, peiType);
        intent.putExtra(EXTRA_ZITI, ziti);
        intent.putExtra(EXTRA_CAN_SETTLE, canSettle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        shopId = getIntent().getStringExtra(EXTRA_SHOP_ID);
        // Any value other than 1, or no extra at all, means delivery.
        ziti = getIntent().getIntExtra(EXTRA_ZITI, 0) == 1;
        canSettle = getIntent().getBooleanExtra(EXTRA_CAN_SETTLE, true);
        tvTitle.setText(R.string.确认订单);
        // Goods come from the local cart of this shop; an empty list is allowed here and blocked
        // in placeOrder.
        commodities = CartRepository.findByShop(shopId);
        tvTobePaid.setOnClickListener(this::onClick);
        // Drawn once from the mode and cart before any reply, with freight still 0; the shop reply
        // redraws the prices.
        showMode();
        showPrices();
        HttpClient.request(this, API_SHOP, "{\"shop_id\":\"" + shopId + "\"}", false, this);
        HttpClient.request(this, API_ADDR, null, false, this);
    }

    private void showMode() {
        clAddress.setVisibility(ziti ? View.GONE : View.VISIBLE);
        clShopAddress.setVisibility(ziti ? View.VISIBLE : View.GONE);
        vWaimai.setVisibility(ziti ? View.INVISIBLE : View.VISIBLE);
        vZiti.setVisibility(ziti ? View.VISIBLE : View.INVISIBLE);
        llDeliveryFee.setVisibility(ziti ? View.GONE : View.VISIBLE);
    }

    /** The cart's goods and packing, plus delivery unless picked up; the server prices the order. */
    private void showPrices() {
        int count = 0;
        double pack = 0;
        for (Commodity c : commodities) {
            count += c.getCount();
            pack += c.getTotalPackagePrice();
        }
        // The card can only cancel the delivery fee: with freight 5 and a card reducing 8 it takes
        // off 5, and with pickup it takes off nothing.
        double card = ziti ? 0 : Math.min(freight, cardReduce);
        tvCardPrice.setText(cardId == null ? "" : "-" + NumberFormats.getYuanFormat().format(card));
        // Example: goods 30, packing 2, freight 5, red packet 3, coupon 4 and that card give 30 +
        // 2 + 5 - 3 - 4 - 5 = 25; discounts larger than the sum clamp the total to 0.
        double total = Math.max(0, goodsAmount() + pack + (ziti ? 0 : freight) - hongbaoAmount - couponAmount - card);
        tvNumberProducts.setText(getString(R.string.共_件, count));
        tvPackingFee.setText(NumberFormats.getYuanFormat().format(pack));
        // The fee row gets the freight even for pickup, where showMode hides that row.
        tvDeliveryFee.setText(NumberFormats.getYuanFormat().format(freight));
        tvTotal.setText(NumberFormats.getYuanFormat().format(total));
        tvTobePaid.setText(NumberFormats.getYuanFormat().format(total));
    }

    private double goodsAmount() {
        double goods = 0;
        // Sum of each line's total amount; also sent as the coupon request's amount.
        for (Commodity c : commodities) goods += c.getTotalAmount();
        return goods;
    }

    @Override
    public void onSuccess(String url, String response) {
        // Parsed as a tree so every url shares one path; a non-zero error shows the server message
        // and leaves all fields as they were.
        JsonObject res = JsonParser.parseString(response).getAsJsonObject();
        if (res.get("error").getAsInt() != 0) {
            ToastUtils.show(res.get("message").getAsString());
            return;
        }
        JsonObject data = res.getAsJsonObject("data");
        switch (url) {
            case API_SHOP:
                tvShopName.setText(str(data, "title"));
                tvShopAddress.setText(str(data, "addr"));
                // Freight arrives as a string in the shop detail; showPrices is rerun so both the
                // fee and the card's cap use it.
                freight = AppUtils.parseDouble(str(data, "freight"));
                showPrices();
                break;
            case API_ADDR:
                // the picked address, else the default one, else the first
                JsonObject shown = null;
                // Example: items A, B (default), C with addrId null give A first, then B; with
                // addrId equal to C's id the loop stops at C. When several are default, the last
                // one wins.
                for (JsonElement e : data.getAsJsonArray("items")) {
                    JsonObject a = e.getAsJsonObject();
                    if (str(a, "addr_id").equals(addrId)) {
                        shown = a;
                        break;
                    }
                    if (shown == null || "1".equals(str(a, "is_default"))) shown = a;
                }
                if (shown != null) {
                    // Keeping the shown id means a later refetch stays on the same address instead
                    // of jumping back to the default.
                    addrId = str(shown, "addr_id");
                    tvAddress.setText(str(shown, "addr") + str(shown, "house"));
                    tvContact.setText(str(shown, "contact") + " " + str(shown, "mobile"));
                }
                break;
            case API_ZITI:
                // Only the point matching the picked id updates the shop address text; with no
                // match the text is left as it was.
                for (JsonElement e : data.getAsJsonArray("items")) {
                    JsonObject a = e.getAsJsonObject();
                    if (str(a, "addr_id").equals(zitiAddrId)) tvShopAddress.setText(str(a, "addr") + str(a, "house"));
                }
                break;
            case API_COUPON:
                showCoupons(new Gson().fromJson(data.get("items"), new TypeToken<List<CouponsBean>>() {}.getType()));
                break;
            case API_CARD:
                List<DeliveryVipCardBean> cards = new Gson().fromJson(data.get("items"), new TypeToken<List<DeliveryVipCardBean>>() {}.getType());
                // The dialog's choice replaces any earlier card; cardReduce then feeds the capped
                // card discount in showPrices.
                new VipCardSelectUseDialog(this, cards, (index, card) -> {
                    cardId = card.getCard_id();
                    cardReduce = AppUtils.parseDouble(card.getReduce());
                    tvVipCardName.setText(card.getTitle());
                    tvValidDay.setText(getString(R.string.有效期至mf, AppUtils.formatTime(card.getLtime(), "yyyy-MM-dd")));
                    showPrices();
                }).show();
                break;
            case API_CREATE:
                // The cart is cleared only after the server accepted the order, so a failed create
                // keeps the goods.
                CartRepository.deleteShop(shopId);
                // The pay screen gets the server's amount rather than the total computed here,
                // plus payCode, which stays null when no method was picked.
                startActivity(new Intent(this, ToPayNewActivity.class).putExtra(ToPayNewActivity.EXTRA_ORDER_ID, str(data, "order_id"))
                        .putExtra(ToPayNewActivity.EXTRA_MONEY, AppUtils.parseDouble(str(data, "amount")))
                        .putExtra(ToPayNewActivity.EXTRA_FROM, ToPayNewActivity.FROM_WAIMAI).putExtra(ToPayNewActivity.EXTRA_PAY_CODE, payCode));
                // Lets a caller that started this screen for a result know the order was placed.
                setResult(RESULT_OK);
                finish();
                break;
            case API_HONGBAO:
                // Red packets are read from the reply's "my" list.
                showHongbaos(new Gson().fromJson(data.get("my"), new TypeToken<List<HongbaoBean>>() {}.getType()));
                break;
        }
    }

    /** The member's red packets for the shop in the bottom sheet; the chosen one lowers the total. */
    private void showHongbaos(List<HongbaoBean> items) {
        HongbaoAdapter adapter = new HongbaoAdapter(this, true);
        adapter.addItems(items);
        adapter.setSelectedId(hongbaoId);
        adapter.setClickListener((index, bean) -> {
            // A null bean clears the red packet, so its amount and label go back to 0 and empty.
            hongbaoId = bean == null ? null : bean.hongbao_id;
            hongbaoAmount = bean == null ? 0 : AppUtils.parseDouble(bean.amount);
            tvRed.setText(bean == null ? "" : "-" + NumberFormats.getYuanFormat().format(hongbaoAmount));
            showPrices();
            bottomsheet.dismissSheet();
        });
        showSheet(adapter);
    }

    private void showSheet(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Each picker builds a fresh list for the shared bottom sheet, replacing whatever it
        // showed before.
        bottomsheet.showWithSheetView(list);
    }

    /** The member's coupons for the shop in the bottom sheet (row 0 is "none"); the chosen one lowers the total. */
    private void showCoupons(List<CouponsBean> items) {
        CouponAdapter adapter = new CouponAdapter(this, true);
        adapter.addItems(items);
        adapter.setSelectedCouponId(couponId);
        adapter.setClickListener((index, bean) -> {
            // As with the red packet, a null bean clears the coupon.
            couponId = bean == null ? null : bean.coupon_id;
            couponAmount = bean == null ? 0 : AppUtils.parseDouble(bean.coupon_amount);
            tvCoupon.setText(bean == null ? "" : "-" + NumberFormats.getYuanFormat().format(couponAmount));
            showPrices();
            bottomsheet.dismissSheet();
        });
        showSheet(adapter);
    }

    /** The pay screen's methods; the chosen one is ticked there. */
    private void showPayMethods() {
        // The code at each index must match the label at the same index of R.array.pay_methods,
        // since which picks from both arrays.
        String[] codes = {"money", "alipay", "wxpay"};
        String[] names = getResources().getStringArray(R.array.pay_methods);
        new AlertDialog.Builder(this).setItems(names, (d, which) -> {
            payCode = codes[which];
            tvPaymentMethod.setText(names[which]);
        }).show();
    }

    /** Today's half hours from 30 minutes on, and tomorrow's; the chosen one is the delivery time. */
    private void showTimePicker() {
        // The picker is built once and reused, so its callback keeps writing peiTime and the time
        // label.
        if (timePicker == null) {
            timePicker = DayTimePickerDialog.halfHours((seconds, label) -> {
                peiTime = seconds;
                tvServiceTime.setText(label);
            });
        }
        timePicker.show(getSupportFragmentManager(), null);
    }

    /** What the amount to pay is made of: the delivery fee and the red packet. */
    private void showPriceInfo() {
        PriceInfoModel info = new PriceInfoModel();
        // Pickup leaves the delivery part unset; the shown amount is passed as text, and the red
        // packet only when one is chosen.
        if (!ziti) info.setQibu_price(String.valueOf(freight));
        PriceInfoDialog dialog = new PriceInfoDialog();
        dialog.setData(info, tvTobePaid.getText().toString(), null, hongbaoId == null ? null : String.valueOf(hongbaoAmount));
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Missing keys and JSON nulls read as "", so comparisons and concatenations never see null.
     */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private void placeOrder() {
        // The checks run in this order and stop at the first failure: empty cart, minimum not
        // reached, then a missing address for delivery only.
        if (commodities.isEmpty()) {
            ToastUtils.show(R.string.请选择商品);
            return;
        }
        if (!canSettle) {
            ToastUtils.show(R.string.未达到起送价);
            return;
        }
        if (!ziti && TextUtils.isEmpty(addrId)) {
            ToastUtils.show(R.string.请选择收货地址);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("shop_id", shopId);
        // "1" marks pickup, "0" delivery.
        body.addProperty("pei_type", ziti ? "1" : "0");
        // Delivery always sends the member's address; pickup sends the point only once one was
        // picked, otherwise addr_id is left out.
        if (!ziti || zitiAddrId != null) body.addProperty("addr_id", ziti ? zitiAddrId : addrId);
        body.addProperty("note", etMessage.getText().toString());
        // Seconds of the chosen time, "0" for as soon as possible.
        body.addProperty("pei_time", String.valueOf(peiTime));
        if (hongbaoId != null) body.addProperty("hongbao_id", hongbaoId);
        if (couponId != null) body.addProperty("coupon_id", couponId);
        // The card is left out for pickup, matching showPrices, which gives it no value then.
        if (cardId != null && !ziti) body.addProperty("card_id", cardId);
        JsonArray products = new JsonArray();
        for (Commodity c : commodities) {
            JsonObject p = new JsonObject();
            // Only the part before the first colon is sent, e.g. a stored "57:3" becomes product
            // 57.
            p.addProperty("product_id", c.getProduct_id().split(":")[0]);
            p.addProperty("spec_id", c.getSpec_id());
            p.addProperty("num", c.getCount());
            products.add(p);
        }
        body.add("products", products);
        HttpClient.request(this, API_CREATE, body.toString(), true, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The remark screen's text replaces the note; a cancelled result changes nothing.
        if (requestCode == REQUEST_REMARK && resultCode == RESULT_OK && data != null) {
            etMessage.setText(data.getStringExtra("remark"));
        } else if (requestCode == REQUEST_ZITI && resultCode == RESULT_OK) {
            // The pickup list is refetched so onSuccess can show the address of the newly picked
            // point.
            zitiAddrId = SelectZiTiAddressActivity.parseAddrId(data);
            HttpClient.request(this, API_ZITI, "{\"shop_id\":\"" + shopId + "\"}", false, this);
        } else if (requestCode == REQUEST_ADDR && resultCode == RESULT_OK && data != null) {
            // The list is refetched, and the picked id makes the API_ADDR branch show that
            // address.
            addrId = data.getStringExtra("addr_id");
            HttpClient.request(this, API_ADDR, null, false, this);
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_toPay) {
            placeOrder();
        } else if (id == R.id.et_message) {
            // Each picker starts for a result with its own request code so onActivityResult can
            // route the reply.
            startActivityForResult(AddRemarkActivity.Companion.createIntent(this, null), REQUEST_REMARK);
        } else if (id == R.id.cl_address) {
            startActivityForResult(new Intent(this, ConsigneeAddressActivity.class).putExtra("addr_id", addrId), REQUEST_ADDR);
        } else if (id == R.id.cl_shop_address) {
            startActivityForResult(SelectZiTiAddressActivity.Companion.createIntent(this, shopId, zitiAddrId), REQUEST_ZITI);
        } else if (id == R.id.ll_shop_name) {
            // Leaving through the shop name returns to the previous screen and keeps the cart.
            finish();
        } else if (id == R.id.ll_service_time) {
            showTimePicker();
        } else if (id == R.id.ll_red) {
            // Red packets, coupons and cards are fetched each time their row is tapped, and the
            // reply opens the matching picker.
            HttpClient.request(this, API_HONGBAO, "{\"shop_id\":\"" + shopId + "\"}", true, this);
        } else if (id == R.id.ll_coupon) {
            // The goods sum goes in as text, e.g. "30.0" for goods worth 30.
            HttpClient.request(this, API_COUPON, "{\"shop_id\":\"" + shopId + "\",\"amount\":\"" + goodsAmount() + "\"}", true, this);
        } else if (id == R.id.ll_payment_method) {
            showPayMethods();
        } else if (id == R.id.tv_vip_card_name || id == R.id.rl_vip_card_container || id == R.id.ll_delivery_vip_card_info) {
            HttpClient.request(this, API_CARD, null, true, this);
        } else if (id == R.id.tv_tobePaid) {
            showPriceInfo();
        }
    }
}
