/*
 * Shows a web page in a WebView under a title bar and lets the page's JavaScript start payments
 * and change that bar. It does this through a bridge object exposed to the page as "JHAPP". Bridge
 * calls arrive off the main thread, so they are posted as messages to a Handler that applies them.
 * Payment messages are acted on only while the current page's host matches the host of the
 * starting URL. Balance, Alipay and WeChat payments go through a server order request and then
 * PayManager, other pay codes open ToPayNewActivity, and pay-by-code goes to the presenter. Login
 * events received over EventBus resync cookies and reload the page.
 */
package com.dorronor.waimai.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorronor.common.model.Data_WaiMai_PayOrder;
import com.dorronor.common.model.Response_WaiMai_PayOrder;
import com.dorronor.common.model.WebJson;
import com.dorronor.common.model.WebPaymentJson;
import com.dorronor.waimai.activity.MainActivity;
import com.dorronor.waimai.activity.ToPayNewActivity;
import com.dorronor.waimai.contract.PaymentContract;
import com.dorronor.waimai.contract.impl.PaymentPresenterImpl;
import com.dorronor.waimai.model.MessageEvent;
import com.dorronor.waimai.sample.StatusBarUtils;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import com.dorronor.mall.web.CookieUtils;
import app.cart.data.HttpClient;
import app.cart.data.LogUtil;
import app.cart.data.PayManager;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class WebFragment extends Fragment implements PaymentContract.PaymentView {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.fw_web)
    WebView fwWeb;

    /**
     * The page first loaded, and the host reference for payment checks. It stays "" unless
     * onCreate finds a non-empty "url" argument.
     */
    private String url = "";

    public static final String TAG = WebFragment.class.getSimpleName();

    /**
     * Created in onCreate with this fragment as its view, so its results come back through
     * showError and showPaySuccess.
     */
    private PaymentContract.PaymentPresenter presenter;

    /**
     * Built on the first startPayHelper call and reused for later payments.
     */
    private PayManager payHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PaymentPresenterImpl(this, getContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            String url = bundle.getString("url");
            if (!TextUtils.isEmpty(url)) {
                this.url = url;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the subscription lasts exactly as
        // long as the view.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        // Fills the @BindView fields through WebFragment_ViewBinding. Every field used below
        // depends on this running first.
        ButterKnife.bind(this, view);
        StatusBarUtils.applyStatusBarHeight(getContext(), llRoot);
        ivBack.setOnClickListener(v -> handleBack());
        WebSettings websettings = fwWeb.getSettings();
        String userAgent = websettings.getUserAgentString();//获取默认userAgent字符串
        // The marker is appended with no separator, so pages can detect the app by looking for the
        // substring "com.dorronor.android".
        String newUserAgent = userAgent + "com.dorronor.android";//在默认userAgent后面添加一段自定义字符串
        websettings.setUserAgentString(newUserAgent);//重新设置User-Agent
        // JavaScript must be on for the page to reach the JHAPP bridge.
        websettings.setJavaScriptEnabled(true);
        //允许访问文件数据
        websettings.setAllowFileAccess(true);
        websettings.setDatabaseEnabled(true);
        websettings.setGeolocationEnabled(true);
        websettings.setDomStorageEnabled(true);
        // Together with the wide viewport below, this makes a page laid out for desktop widths fit
        // the screen width.
        websettings.setLoadWithOverviewMode(true);
        websettings.setUseWideViewPort(true);
        websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Page titles update the title bar. A JavaScript title message can overwrite the title
        // later.
        fwWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        // Both overloads route to overrideUrl, because older Android versions call the String
        // variant and newer ones call the request variant.
        fwWeb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return overrideUrl(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrl(view, url);
            }

        });
        // The bridge is added before the first loadUrl so that the first page can already call
        // window.JHAPP.
        fwWeb.addJavascriptInterface(new WebJsBridge(getContext()), "JHAPP");
        // Cookies for the starting URL are synced before loading so that the first request carries
        // the session.
        CookieUtils.synchronizedCookie(url, null);
        fwWeb.loadUrl(url);
        return view;
    }

    /**
     * Loads every navigation in this same WebView. Returning true stops the system from also
     * handling the URL, for example by handing it to a browser.
     */
    private boolean overrideUrl(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    private boolean isTrustedPage() {
        String host = Uri.parse(url).getHost();
        String current = fwWeb.getUrl();
        return host != null && current != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    /**
     * Steps back through the WebView history first. Only when no history is left does it switch
     * the hosting MainActivity to its home fragment, and with any other host it does nothing.
     */
    private void handleBack() {
        if (fwWeb.canGoBack()) {
            fwWeb.goBack();
        } else {
            if (getContext() instanceof MainActivity) {
                MainActivity activity = (MainActivity) getContext();
                activity.showHomeFragment();
            }

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the two payment codes are gated by the host check; title and context-menu
            // messages are applied whatever page is showing.
            if ((msg.what == MSG_PAYMENT || msg.what == MSG_PAYMENT_BY_CODE) && !isTrustedPage()) {
                return;
            }
            Gson gson = new Gson();
            switch (msg.what) {
                case MSG_PAYMENT:
                    //调用微信或者支付宝支付
                    WebPaymentJson paymentJson = gson.fromJson((String) msg.obj, WebPaymentJson.class);
                    //Payment code = alipay 是支付宝  = wxpay 是微信
                    double amount = paymentJson.getAmount();
                    String orderId = paymentJson.getOrder_id();
                    String payType = paymentJson.getCode();
                    String rebackUrl = paymentJson.getRebackurl();
                    // "money", "alipay" and "wxpay" are sent to the server order request. Any
                    // other code, including an empty or null one, opens the general payment screen
                    // with the amount, order id, source and return URL.
                    if (!TextUtils.isEmpty(payType) && ("money".equals(payType) || "alipay".equals(payType) || "wxpay".equals(payType))) {
                        submitPayOrder(orderId, payType, amount);
                    } else { //出现新的支付方式跳转到公共支付
                        Intent intent = new Intent(getContext(), ToPayNewActivity.class);
                        intent.putExtra(ToPayNewActivity.EXTRA_MONEY, amount);
                        intent.putExtra(ToPayNewActivity.EXTRA_ORDER_ID, orderId);
                        intent.putExtra(ToPayNewActivity.EXTRA_FROM, ToPayNewActivity.FROM_WEBVIEW);
                        intent.putExtra(ToPayNewActivity.EXTRA_BACK_URL, rebackUrl);
                        startActivity(intent);
                    }
                    break;
                case MSG_PAYMENT_BY_CODE:
                    WebPaymentJson codeJson = gson.fromJson((String) msg.obj, WebPaymentJson.class);
                    // The presenter handles this payment and later calls showError or
                    // showPaySuccess.
                    presenter.pay(codeJson);
                    break;
                case MSG_TITLE:
                    String titleJsonStr = (String) msg.obj;
                    try {
                        // JSONObject.get throws when "title" or "showBack" is missing. The catch
                        // below then skips both updates.
                        JSONObject titleJson = new JSONObject(titleJsonStr);
                        String title = (String) titleJson.get("title");
                        String showBack = (String) titleJson.get("showBack");
                        if (!TextUtils.isEmpty(title)) {
                            tvTitle.setText(title);
                        }
                        // Only the string "0" hides the back button; any other value shows it.
                        ivBack.setVisibility("0".equals(showBack) ? View.GONE : View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_CONTEXT_MENU:

                    WebJson webJson = gson.fromJson((String) msg.obj, WebJson.class);
                    // Only the "text" type is handled. Any other type leaves the "more" button
                    // unchanged.
                    if (webJson.getType().equals("text")) {
                        tvMore.setText(R.string.str_订单);
                        tvMore.setVisibility(View.VISIBLE);
                        // The button shows the params title, and a click loads the params link in
                        // this WebView.
                        tvMore.setText(webJson.getParams().getTitle());
                        tvMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fwWeb.loadUrl(webJson.getParams().getLink());
                            }
                        });
                    }

                    break;
            }
        }
    };

    /**
     * These codes only need to be distinct from each other within messageHandler.
     */
    private static final int MSG_PAYMENT = 291;
    private static final int MSG_PAYMENT_BY_CODE = 292;

    private static final int MSG_TITLE = 293;
    private static final int MSG_CONTEXT_MENU = 294;

    /**
     * Posts {"order_id","code","use_money"} to client/payment/order. For example, ("1001",
     * "wxpay", 12.5) sends {"order_id":"1001","code":"wxpay","use_money":12.5}.
     */
    public void submitPayOrder(final String orderId, final String code, double useMoney) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
            json.put("code", code);
            json.put("use_money", useMoney);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = json.toString();


        HttpClient.request(getContext(), "client/payment/order", data, true, new RequestCallback() {

            @Override
            public void onSuccess(String requestCode, String response) {
                Gson gson = new Gson();
                Response_WaiMai_PayOrder responseData = gson.fromJson(response, Response_WaiMai_PayOrder.class);
                // An error value of "0" means the order request succeeded. Otherwise the server's
                // message is shown and nothing else happens.
                if (responseData.error.equals("0")) {
                    String goDetail = responseData.data.go_order_detail;
                    // If go_order_detail is "1", or the pay code was "money" (balance), nothing
                    // further is needed: the message is shown and the page goes back. In every
                    // other case the returned data goes to PayManager.
                    if (goDetail != null && "1".equals(goDetail)) {
                        ToastUtils.show(responseData.message);
                        handleBack();
                    } else if(code.equals("money")){
                        ToastUtils.show(responseData.message);
                        handleBack();
                    }
                    else{
                        Data_WaiMai_PayOrder data = responseData.data;
                        payAndReturn(code,data);
                    }

                } else {
                    ToastUtils.show(responseData.message);
                }
            }

            @Override
            public void onErrorAnimate() {
            }

            @Override
            public void onBeforeAnimate() {

            }
        });
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread. Each one therefore only
     * wraps its JSON in a Message and posts it to messageHandler.
     */
    private class WebJsBridge {
        private Context context;

        public WebJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void onPayment(String json) {
            LogUtil.debug("onPayment" + json);
            Message message = Message.obtain();
            message.what = MSG_PAYMENT;
            message.obj = json;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void onPaymentByCode(String json) {
            Message message = Message.obtain();
            message.obj = json;
            message.what = MSG_PAYMENT_BY_CODE;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void showBackBtnAndTitle(String json) {
        }

        @JavascriptInterface
        public void onContextMenu(String json) {
            Message msg = messageHandler.obtainMessage();
            msg.what = MSG_CONTEXT_MENU;
            msg.obj = json;
            messageHandler.sendMessage(msg);
        }

    }

    /**
     * Goes back only when PayManager reports success; a failed payment leaves the page where it
     * is.
     */
    private void payAndReturn(String payType, Data_WaiMai_PayOrder result) {
        startPayHelper(payType, result, new PayManager.PayFinishCallback() {
            @Override
            public void onFinish(boolean isSuccess) {
                if (isSuccess) {
                    // 返回到上个页面
                    handleBack();
                }
            }
        });
    }


    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPaySuccess(String alipayUrl) {
        // An empty URL from the presenter is ignored. Otherwise the returned URL is loaded into
        // this WebView.
        if (TextUtils.isEmpty(alipayUrl)) {
            return;
        }
        fwWeb.loadUrl(alipayUrl);
    }

    @Override
    public void setLoading(boolean isLoading) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoginMessage(MessageEvent msg) {
        if ("loginSuccess".equals(msg.message)) {
            CookieUtils.synchronizedCookie(url, null);
            fwWeb.reload();
        }
    }

    /**
     * The PayManager is built on the first call with that call's callback and is then reused, so a
     * callback passed on a later call is not used.
     */
    public void startPayHelper(String payType, Data_WaiMai_PayOrder result, PayManager.PayFinishCallback callback) {
        if (payHelper == null) {
            payHelper = new PayManager(getContext(), callback);
        }
        payHelper.pay(payType, result);
    }

}
