/*
 * Shows the amount due on an order, lets the user pick balance, Alipay, WeChat or WeChat-friend
 * payment, and submits the choice to the server. On start it reads the order id, amount and caller
 * type from the launching intent, runs an optional countdown and asks for the member's balance.
 * The reply sets moneyEnough, which switches the option rows between a pick-one mode and a mode
 * where the balance is combined with one outside method. The confirm button posts the order with
 * the chosen code, and onSuccess then closes, opens a web page for friend payment or hands the
 * returned data to PayManager. The exit paths shown all go through finishWithResult, which opens
 * order details or returns RESULT_OK depending on the caller type.
 */
package com.dorronor.waimai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorronor.common.model.Data_WaiMai_PayOrder;
import com.dorronor.common.model.RefreshEvent;
import com.dorronor.common.model.Response_Mine;
import com.dorronor.common.model.Response_WaiMai_PayOrder;
import com.dorronor.mall.activity.WebActivity;
import com.dorronor.waimai.MyApplication;
import com.shahuniao.waimai.R;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.NumberFormats;
import app.cart.data.PayManager;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;
import app.storage.prefs.PrefUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ToPayNewActivity extends BaseActivity implements RequestCallback  {
    public static final String TAG = ToPayNewActivity.class.getSimpleName();
    /**
     * Request code for the friend-payment web page; any result for it, whatever its result code,
     * closes this screen through finishWithResult.
     */
    public static final int REQUEST_CODE_PAY = 0x12;
    public static String EXTRA_ORDER_ID = "ORDER_ID";
    public static String EXTRA_MONEY = "MONEY";
    /**
     * Key for the caller type; finishWithResult acts only on FROM_WAIMAI and FROM_WEBVIEW, and any
     * other value just finishes.
     */
    public static String EXTRA_FROM = "FROM";
    public static String FROM_GROUP = "TO_GROUP";
    public static String FROM_WAIMAI = "TO_WAIMAI";
    public static String FROM_OFFER = "TO_OFFER";
    public static String FROM_WEBVIEW = "TO_WEBVIEW";
    public static String EXTRA_BACK_URL = "BACK_URL";
    public static String FROM_PAOTUI = "TO_PAOTUI";
    /**
     * Key for the payment deadline as wall-clock epoch milliseconds, since initData subtracts
     * System.currentTimeMillis from it; without this extra no countdown runs.
     */
    public static final String EXTRA_COUNTDOWN_TIME = "countdownTime";
    /** The method chosen on the confirm screen: "alipay" or "wxpay" is ticked alone, else the balance as usual. */
    public static final String EXTRA_PAY_CODE = "PAY_CODE";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.tv_payment_amount)
    TextView tvPaymentAmount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tag1)
    TextView tag1;
    @BindView(R.id.tag2)
    TextView tag2;
    @BindView(R.id.iv_money)
    ImageView ivMoney;
    @BindView(R.id.cl_money)
    ConstraintLayout clMoney;
    @BindView(R.id.tag3)
    TextView tag3;
    @BindView(R.id.iv_ali)
    ImageView ivAli;
    @BindView(R.id.cl_ali)
    ConstraintLayout clAli;
    @BindView(R.id.tag4)
    TextView tag4;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.cl_wechat)
    ConstraintLayout clWechat;
    @BindView(R.id.v_bg2)
    View vBg2;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.tv_money_tip)
    TextView tvMoneyTip;
    @BindView(R.id.tv_ali_tip)
    TextView tvAliTip;
    @BindView(R.id.tv_wechat_tip)
    TextView tvWechatTip;
    @BindView(R.id.clWechatFriend)
    ConstraintLayout clWechatFriend;
    @BindView(R.id.ivWechatFriend)
    ImageView ivWechatFriend;

    /**
     * Passes only order id, amount and caller type, so a screen opened this way gets no deadline,
     * back URL or pay code and shows no countdown.
     */
    public static void start(Context mContext, String orderId, double money, String from) {
        Log.e("startActivity", "startActivity: " + orderId + money + from);
        Intent intent = new Intent(mContext, ToPayNewActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_MONEY, money);
        intent.putExtra(EXTRA_FROM, from);
        mContext.startActivity(intent);
    }

    private NumberFormat moneyFormat;
    private String orderId;
    /**
     * Amount due from EXTRA_MONEY, 0.0 if the extra is absent; compared with the balance to set
     * moneyEnough.
     */
    private double payAmount;
    private String fromType;
    /**
     * Method code sent as "code"; overwritten by getPayType on every accepted confirm tap before
     * the request is built.
     */
    private String payType = "alipay";
    private String backUrl;
    /**
     * Subscriptions for confirm clicks and the countdown, both disposed in onDestroy so they stop
     * touching views once the screen is gone.
     */
    private Disposable confirmDisposable;
    private Disposable countdownDisposable;
    /**
     * Created on the first payOrder call and reused after, keeping the callback given on that
     * first call.
     */
    private PayManager payManager;
    private long countdownEndMillis;
    private String extraText;
    private boolean unusedFlag = false;
    private int unusedCount = 1;
    /**
     * Balance text from the member-info reply; null until that reply arrives.
     */
    private String money;
    /**
     * True until the member-info reply says otherwise; it selects pick-one or combining selection,
     * the XOR rule in canConfirmPay and the tip texts. A balance equal to the amount counts as
     * enough.
     */
    private boolean moneyEnough = true;

    /**
     * Fills the screen from the intent and starts the balance request; the reply, handled in
     * onSuccess, later ticks the default options.
     */
    @Override
    protected void initData() {
        tvTitle.setText(R.string.支付页面);

        ivBack.setOnClickListener(v -> finishWithResult());

        moneyFormat = NumberFormats.getYuanFormat();
        requestMemberInfo();

        Intent intent = getIntent();
        orderId = intent.getStringExtra(ToPayNewActivity.EXTRA_ORDER_ID);
        payAmount = intent.getDoubleExtra(EXTRA_MONEY, 0.0);
        fromType = intent.getStringExtra(ToPayNewActivity.EXTRA_FROM);
        backUrl = intent.getStringExtra(ToPayNewActivity.EXTRA_BACK_URL);
        countdownEndMillis = intent.getLongExtra(EXTRA_COUNTDOWN_TIME, 0L);

        tvPaymentAmount.setText(moneyFormat.format(payAmount));

        if (intent.hasExtra(EXTRA_COUNTDOWN_TIME)) {
            // Whole seconds left, truncated by integer division: 125.4 s left gives 125, and 0.6 s
            // gives 0, which still shows one zero tick before timing out.
            long totalSecond = (countdownEndMillis - System.currentTimeMillis()) / 1000;
            if (totalSecond < 0) {
                showTimeout();
                return;
            }
            // interval emits 0, 1, 2 and so on each second starting now, and take(totalSecond + 1)
            // stops after the tick that reaches zero, whose completion calls showTimeout.
            // observeOn moves the ticks, which interval delivers on RxJava's computation
            // scheduler, to the main thread before setText.
            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(totalSecond + 1)
                    .map(i -> {
                        // leftSecond counts down from totalSecond to 0 and is split into minutes
                        // and seconds: 125 gives min 2 and second 5.
                        long leftSecond = totalSecond - i;
                        long min = leftSecond / 60;
                        long second = leftSecond % 60;
                        return getString(R.string.pay_time_format, min, second);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tvTime::setText, Throwable::printStackTrace, this::showTimeout);
        }

        // 有微信好友支付才显示
        if ("1".equals(PrefUtil.get("wxFriend"))) {
            clWechatFriend.setVisibility(View.VISIBLE);
        } else {
            clWechatFriend.setVisibility(View.GONE);
        }
    }

    /**
     * 选中哪种支付方式
     *
     * @param v
     */
    private void selectSingleOption(View v) {
        // Ticks only the icon whose row id matches v and clears the other three, so exactly one
        // option is ticked after a row tap; the money tick is cleared too whenever another row is
        // passed, even with a short balance.
        ivMoney.setSelected(v.getId() == R.id.cl_money);
        ivAli.setSelected(v.getId() == R.id.cl_ali);
        ivWechat.setSelected(v.getId() == R.id.cl_wechat);
        ivWechatFriend.setSelected(v.getId() == R.id.clWechatFriend);
        refreshTips();
    }

    /**
     * Sets the layout, binds views and registers for EventBus events; onDestroy undoes the
     * registration and disposes the click subscription.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_pay_order_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // throttleFirst keeps the first tap in each second and drops the rest, so a double tap
        // sends one order; the filter then drops taps unless canConfirmPay holds, for example with
        // nothing ticked, as before the balance reply.
        confirmDisposable = RxView.clicks(btConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .filter(v -> canConfirmPay())
                .subscribe(v -> {
                    // The code is read from the ticked icons at tap time, and requestPayOrder then
                    // reads both payType and the money icon.
                    payType = getPayType();
                    requestPayOrder("client/payment/order");
                });

    }

    /**
     * 事件通知页面
     *
     * @param event
     */
    @Subscribe
    public void onRefreshEvent(RefreshEvent event) {
        // Any posted RefreshEvent reaches here; only the "weixin_pay_success" message closes the
        // screen, the same way a finished in-app payment does.
        if (event.getmMsg().equals("weixin_pay_success")) {
            finishWithResult();
        }
    }

    /**
     * Builds the PayManager on first use only, so a callback given on a later call is not passed
     * to it; each call then starts payment with the given code and server data.
     */
    private void payOrder(String payType, Data_WaiMai_PayOrder data, PayManager.PayFinishCallback callback) {
        if (payManager == null) {
            payManager = new PayManager(this, callback);
        }
        payManager.pay(payType, data);
    }

    /**
     * Hands the server's order data to PayManager for Alipay or WeChat; on success the screen
     * closes, and on failure it stays open for another try.
     */
    private void startPayment(String payType, final Data_WaiMai_PayOrder data) {
        payOrder(payType, data, new PayManager.PayFinishCallback() {
            @Override
            public void onFinish(boolean isSuccess) {
                if (isSuccess) {
                    finishWithResult();
                }
            }
        });
    }

    /**
     * Posts the order id and method code as JSON to the given path, and onSuccess switches on the
     * same path string to read the reply. With a short balance, money ticked and Alipay chosen the
     * body is {"order_id":id,"code":"alipay","use_money":1}; with enough balance use_money is left
     * out and a code of "money" means balance payment.
     */
    public void requestPayOrder(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("code", payType);
            if (!moneyEnough) {
                jsonObject.put("use_money", ivMoney.isSelected() ? 1 : 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        HttpClient.request(ToPayNewActivity.this, url, json, true, this);
        Log.e(TAG, json);
    }

    @Override
    public void onBeforeAnimate() {

    }

    /**
     * Handles both replies by the request path in identifier; any exception, from Gson or a
     * missing field, is caught and shown as one generic toast.
     */
    @Override
    public void onSuccess(String identifier, String response) {

        try {
            Gson gson = new Gson();
            switch (identifier) {
                case "client/payment/order":
                    Response_WaiMai_PayOrder baseResponse = gson.fromJson(response, Response_WaiMai_PayOrder.class);
                    // An error of "0" means success; any other value only shows the server message
                    // and leaves the screen open.
                    if (baseResponse.error.equals("0")) {
                        // A go_order_detail of "1" or a balance payment closes the screen with the
                        // server message; friend payment opens the returned link in WebActivity
                        // and waits for its result; Alipay and WeChat go to PayManager with the
                        // reply data.
                        if (baseResponse.data.go_order_detail != null && "1".equals(baseResponse.data.go_order_detail)) {
                            ToastUtils.show(baseResponse.message);
                            finishWithResult();
                        } else if (payType.equals("money")) {
                            ToastUtils.show(baseResponse.message);
                            finishWithResult();
                        } else if ("friend".equals(payType)) {
                            startActivityForResult(WebActivity.createIntentWithoutFlags(this, baseResponse.data.friendpay_link), REQUEST_CODE_PAY);
                        } else {
                            startPayment(payType, baseResponse.data);
                        }
                    } else {
                        ToastUtils.show(baseResponse.message);
                    }
                    break;
                case "client/member/info":
                    Response_Mine responseData = gson.fromJson(response, Response_Mine.class);
                    if (responseData.error.equals("0")) {
                        money = responseData.getData().getMoney();
                        // Balance parsed and compared with the amount: balance 20 and amount 25.5
                        // gives false, so money and Alipay are both ticked and the money icon gets
                        // the btn_fx_selector background instead of btn_dx_selector.
                        moneyEnough = AppUtils.parseDouble(money) >= payAmount;
                        if (moneyEnough) {
                            ivMoney.setSelected(true);
                        } else {
                            ivMoney.setSelected(true);
                            ivAli.setSelected(true);
                        }
                        ivMoney.setBackgroundResource(moneyEnough ? R.drawable.btn_dx_selector : R.drawable.btn_fx_selector);
                        // A pay code of "alipay" or "wxpay" from the caller replaces the defaults
                        // with that single option, which also clears the money tick in either
                        // mode.
                        String code = getIntent().getStringExtra(EXTRA_PAY_CODE);
                        if ("alipay".equals(code) || "wxpay".equals(code)) selectSingleOption(findViewById("alipay".equals(code) ? R.id.cl_ali : R.id.cl_wechat));
                        refreshTips();
                    } else {
                        ToastUtils.show(responseData.message);
                    }
                    break;
            }
        } catch (Exception e) {
            ToastUtils.show("解析错误！");
        }
    }

    @Override
    public void onErrorAnimate() {

    }

    /**
     * With enough balance the first ticked icon in the order money, Alipay, WeChat wins, falling
     * back to "friend". With a short balance the money icon is skipped, because requestPayOrder
     * sends it as use_money, so the code names the outside method.
     */
    private String getPayType() {
        String payType;
        if (moneyEnough) {
            if (ivMoney.isSelected()) {
                payType = "money";
            } else if (ivAli.isSelected()) {
                payType = "alipay";
            } else if (ivWechat.isSelected()) {
                payType = "wxpay";
            } else {
                payType = "friend";
            }
            return payType;
        }
        String payType2;
        if (ivAli.isSelected()) {
            payType2 = "alipay";
        } else if (ivWechat.isSelected()) {
            payType2 = "wxpay";
        } else {
            payType2 = "friend";
        }
        return payType2;

    }

    /**
     * Asks the server for the member's data with no body; the balance in the reply drives
     * moneyEnough in onSuccess. Exceptions thrown while sending are only logged.
     */
    private void requestMemberInfo() {
        try {
            HttpClient.request(this, "client/member/info", null,
                    true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Common exit. For FROM_WAIMAI it opens the order-details screen matching the configured base
     * URL, passing the order id; for FROM_WEBVIEW it returns RESULT_OK with the launching intent,
     * so the caller gets back its own extras; with no caller type it just finishes.
     */
    private void finishWithResult() {
        if (!TextUtils.isEmpty(fromType)) {
            Intent intent = new Intent();
            if (fromType.equals(FROM_WAIMAI)) {
                if (AppConfig.baseUrl.equals(AppConfig.BASE_URL_DEFAULT)) {
                    intent.setClass(ToPayNewActivity.this, OrderDetailsActivity.class);
                } else if (AppConfig.baseUrl.equals(AppConfig.BASE_URL_GMS)) {
                    intent.setClass(ToPayNewActivity.this, OrderDetailsGMSActivity.class);
                }
                intent.putExtra(BasePermissionActivity.ORDER_ID_KEY, orderId);
                startActivity(intent);
            } else if (FROM_WEBVIEW.equals(fromType)) {
                setResult(Activity.RESULT_OK, getIntent());
            }
        }
        finish();
    }

    /**
     * Any result for REQUEST_CODE_PAY, paid or cancelled, closes this screen; other request codes
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PAY:
                finishWithResult();
                break;
        }
    }

    /**
     * Back does not call super; it goes through finishWithResult so the caller still gets order
     * details or a result.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Views are bound to the current content after super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Unregisters from EventBus and disposes both subscriptions so no tick or click runs against a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (confirmDisposable != null && !confirmDisposable.isDisposed()) {
            confirmDisposable.dispose();
        }
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Row taps use pick-one mode with enough balance and combining mode otherwise; the back icon
     * exits through finishWithResult.
     */
    @OnClick({R.id.cl_money, R.id.cl_ali, R.id.cl_wechat, R.id.clWechatFriend, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clWechatFriend:
            case R.id.cl_ali:
            case R.id.cl_money:
            case R.id.cl_wechat:
                if (moneyEnough) {
                    selectSingleOption(view);
                } else {
                    selectOption(view);
                }
                break;
            case R.id.iv_back:
                finishWithResult();
                break;
            default:
                break;
        }
    }

    /**
     * 余额不足时选择支付方式：余额可与支付宝、微信组合使用
     *
     * @param v
     */
    private void selectOption(View v) {
        // Tapping money toggles it, and if neither Alipay nor WeChat is ticked, Alipay is ticked
        // and friend cleared: with friend ticked, a money tap leaves money and Alipay ticked.
        if (v.getId() == R.id.cl_money) {
            ivMoney.setSelected(!ivMoney.isSelected());
            if (!ivAli.isSelected() && !ivWechat.isSelected()) {
                ivAli.setSelected(true);
                ivWechatFriend.setSelected(false);
            }
            refreshTips();
        } else {

            // Tapping an outside method that is already ticked does nothing, so one of them always
            // stays ticked.
            if (v.getId() == R.id.cl_ali && ivAli.isSelected()) {
                return;
            }
            if (v.getId() == R.id.cl_wechat && ivWechat.isSelected()) {
                return;
            }

            if (v.getId() == R.id.clWechatFriend && ivWechatFriend.isSelected()) {
                return;
            }
            // Otherwise exactly the tapped outside method is ticked; choosing friend also clears
            // money, so friend payment is never combined with the balance.
            ivAli.setSelected(v.getId() == R.id.cl_ali);
            ivWechat.setSelected(v.getId() == R.id.cl_wechat);
            ivWechatFriend.setSelected(v.getId() == R.id.clWechatFriend);
            if (ivWechatFriend.isSelected()) {
                ivMoney.setSelected(false);
            }
            refreshTips();
        }
    }

    /**
     * 刷新各支付方式的金额提示
     */
    private void refreshTips() {
        // Enough balance: the money row shows the balance in brackets when ticked, and Alipay or
        // WeChat show the full amount through pay_tip_format when ticked; unticked rows are blank
        // and the friend row has no tip.
        if (moneyEnough) {
            // 余额足够
            String amountWholeText = getString(R.string.pay_tip_format, NumberFormats.getDecimalFormat().format(payAmount));

            tvMoneyTip.setText(ivMoney.isSelected() ? "(" + money + ")" : ""); // 余额
            tvAliTip.setText(ivAli.isSelected() ? amountWholeText : ""); // 支付宝
            tvWechatTip.setText(ivWechat.isSelected() ? amountWholeText : "");// 微信
        } else {
            // 余额不足

            SpannableString spannableString = buildMoneyTip();
            // Short balance: the money row always shows the balance, whether it is ticked or not.
            tvMoneyTip.setText("(" + spannableString + ")");

            // Remainder for the outside method: amount 25.5 with a balance of 20 ticked gives 5.5,
            // and with money unticked the whole 25.5.
            double remainAmount = payAmount - (ivMoney.isSelected() ? AppUtils.parseDouble(money) : 0);
            String amountRemainText = getString(R.string.pay_tip_format2, NumberFormats.getDecimalFormat().format(remainAmount));
            tvAliTip.setText(ivAli.isSelected() ? amountRemainText : "");
            tvWechatTip.setText(ivWechat.isSelected() ? amountRemainText : "");
        }
    }

    // 按各选中状态的异或结果判断是否允许提交
    private boolean canConfirmPay() {
        // XOR of the ticks is true for an odd count, so one ticked icon passes and none fails.
        // With a short balance the money tick is left out, since only the outside method has to be
        // single.
        if (moneyEnough) {
            return ivMoney.isSelected() ^ ivAli.isSelected() ^ ivWechat.isSelected() ^ ivWechatFriend.isSelected();
        } else {
            return ivAli.isSelected() ^ ivWechat.isSelected() ^ ivWechatFriend.isSelected();
        }
    }

    /**
     * Shows the timeout text and sets a new click listener on the confirm button, which replaces
     * the one RxView.clicks installed, so later taps only show the toast and send no order.
     */
    private void showTimeout() {
        tvTime.setText(R.string.支付超时);
        btConfirm.setOnClickListener(v -> ToastUtils.show(R.string.支付超时));
    }

    /**
     * Wraps the balance text in a SpannableString with no spans; refreshTips concatenates it into
     * a string, which keeps only its text.
     */
    private SpannableString buildMoneyTip() {

        String s = money;
        SpannableString spannableString = new SpannableString(s);
        return spannableString;
    }
}
