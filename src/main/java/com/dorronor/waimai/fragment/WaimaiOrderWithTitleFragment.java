/*
 * Shows the signed-in user's takeaway orders under a toolbar, with pull-to-refresh, paged
 * load-more and per-order actions. Refresh and load-more both set the page counter and call
 * requestOrders. The reply reaches onSuccess, which parses it according to the endpoint name and
 * hands list pages to renderOrders. Adapter actions either open another screen or post an order-id
 * request, and most successful actions force a fresh reload. The page counter, the isLoading flag
 * and the orders list are shared by these paths, and onLoadFailed resets the flag and rolls back a
 * failed load-more page.
 */
package com.dorronor.waimai.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.dorronor.common.dialog.TipDialog;
import com.dorronor.common.model.BaseResponse;
import com.dorronor.common.model.OrderdetailModel;
import com.dorronor.common.model.ProductModle;
import com.dorronor.common.model.RefreshEvent;
import com.dorronor.common.model.Response_OrderFragment;
import com.dorronor.common.model.SharedResponse;
import com.dorronor.common.model.ShopOrderModel;
import com.dorronor.mall.activity.WebActivity;
import com.dorronor.waimai.MyApplication;
import com.dorronor.waimai.activity.ApplyForRefundActivity;
import com.dorronor.waimai.activity.LookMerchantEvaluationActivity;
import com.dorronor.waimai.activity.MerchantEvaluationActivity;
import com.dorronor.waimai.activity.OrderDetailsActivity;
import com.dorronor.waimai.activity.OrderDetailsGMSActivity;
import com.dorronor.waimai.activity.SearchOrderActivity;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.activity.ToPayNewActivity;
import com.dorronor.waimai.adapter.WaiMaiOrderAdapter;
import com.dorronor.waimai.model.MineFunctionBean;
import com.dorronor.waimai.widget.MySlideRecyclerViewWithStatus;
import com.shahuniao.waimai.R;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import com.dorronor.waimai.sample.StatusBarUtils;
import app.cart.data.CartRepository;
import app.storage.prefs.PrefUtil;
import app.cart.data.HttpClient;
import app.cart.data.JsonCallback;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the RequestCallback for the list, delete and order-action requests, so every reply
 * arrives in onSuccess and is told apart only by its method name.
 */
public class WaimaiOrderWithTitleFragment extends BaseAnalyticsFragment implements RequestCallback {

    public static final String TAG = WaimaiOrderWithTitleFragment.class.getSimpleName();

    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    /**
     * A sliding recycler that supplies the refresh header, the load-more footer and the
     * slide-to-delete menu closed after a delete reply.
     */
    @BindView(R.id.content_view)
    MySlideRecyclerViewWithStatus orderReclcleView;
    /**
     * Switches between the content, empty and error states; its retry button forces a header
     * refresh.
     */
    @BindView(R.id.multiplestatusview)
    MultipleStatusView statusview;

    private Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Set true just before the list request is sent and cleared by renderOrders or onLoadFailed;
     * onScrolled, onLoadFailed and refreshIfIdle read it.
     */
    boolean isLoading = false;
    /**
     * One-based page sent to the list endpoint; renderOrders uses it to choose between replacing
     * the list (page 1) and appending to it.
     */
    private int page = 1;
    /**
     * Backing list for the adapter; positions reported by adapter callbacks index into it.
     */
    private ArrayList<ShopOrderModel> orders = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerAdapter;
    private WaiMaiOrderAdapter orderAdapter;
    private boolean isVisibleToUser = true;

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_waimai_order, null);
        // Views must be bound before the toolbar and llRoot are used below; the unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView so payment events reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this);

        toolbar.setVisibility(View.VISIBLE);
        // Pads the root by the status bar height so the toolbar sits below it; a 24 px status bar
        // gives a 24 px top padding.
        int id_top = StatusBarUtils.getStatusBarHeight(getContext());
        llRoot.setPadding(0, id_top, 0, 0);
        return view;
    }

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        tvTitle.setText("订单");
        mIvSearch.setVisibility(View.VISIBLE);
        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchOrderActivity.class);
                startActivity(intent);
            }
        });

        orderAdapter = new WaiMaiOrderAdapter(getActivity());
        // The wrapper adds the refresh header and load-more footer around the order adapter, so
        // data changes notify both adapters.
        lRecyclerAdapter = new LRecyclerViewAdapter(orderAdapter);
        orderReclcleView.setAdapter(lRecyclerAdapter);
        orderReclcleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        orderAdapter.setOnOrderDeleteListener(new WaiMaiOrderAdapter.OnOrderDeleteListener() {
            @Override
            public void onDelete(String orderId) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("order_id", orderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Uses this fragment as callback without the loading animation; the delete branch
                // of onSuccess shows the result and closes the slide menu.
                HttpClient.request(getContext(), "client/waimai/order/delete", jsonObject.toString(), false, WaimaiOrderWithTitleFragment.this);
            }
        });
        orderReclcleView.setHeaderViewColor(R.color.themColor, R.color.themColor, R.color.background);
        orderReclcleView.setFooterViewColor(R.color.themColor, R.color.themColor, R.color.background);
        // Footer hints in the order loading, nothing more to load, and network failure with tap to
        // retry.
        orderReclcleView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        orderReclcleView.setRefreshProgressStyle(22);
        orderReclcleView.setLoadingMoreProgressStyle(22);
        orderAdapter.setOnOrderActionListener(new WaiMaiOrderAdapter.OnOrderActionListener() {
            @Override
            public void onAction(String action, int position) {
                clickedPosition = position;
                // Keeps the order object as well as its position; it stays null for an
                // out-of-range position, which onWeixinPaySuccess checks before use.
                clickedOrder = position >= 0 && position < orders.size() ? orders.get(position) : null;
                // The action string picks the handler. For example "reminder" asks for
                // confirmation and then posts to the remind endpoint, while "CancleOrder2" passes
                // an empty title so confirmAction posts to chargeback without a dialog.
                switch (action) {
                    case "topay":
                        payOrder(position);
                        break;
                    case "again":
                        buyAgain(position);
                        break;
                    case "reminder":
                        confirmAction("确认催单", "client/waimai/order/remind", position);
                        break;
                    case "confirm":
                        confirmAction("确认收货", "client/waimai/order/confirm", position);
                        break;
                    case "kefu":
                        confirmAction("申请客服介入", "client/waimai/order/kefu", position);
                        break;
                    case "toevaluate":
                        openEvaluation(orders.get(position));
                        break;
                    case "lookevaluate":
                        goLookEvaluation(position);
                        break;
                    case "CancleOrder":
                        confirmAction("取消订单", "client/waimai/order/chargeback", position);
                        break;
                    case "refundorder":
                        // Started for a result with REQUEST_REFUND; the reason and order id it
                        // returns go to submitRefund through onActivityResult.
                        startActivityForResult(ApplyForRefundActivity.createIntent(getContext(), orders.get(position).getOrder_id(), orders.get(position).phone), REQUEST_REFUND);
                        break;
                    case "CancleOrder2":
                        confirmAction("", "client/waimai/order/chargeback", position);
                        break;
                    case "all":
                        Intent intent = new Intent();
                        // The details screen depends on which of the two configured base URLs is
                        // active.
                        if (AppConfig.baseUrl.equals(AppConfig.BASE_URL_DEFAULT))
                            intent.setClass(getContext(), OrderDetailsActivity.class);
                        else if (AppConfig.baseUrl.equals(AppConfig.BASE_URL_GMS))
                            intent.setClass(getContext(), OrderDetailsGMSActivity.class);
                        intent.putExtra(OrderDetailsActivity.ORDER_ID_EXTRA, orders.get(position).order_id);
                        getContext().startActivity(intent);
                        break;
                    case "goShop":
                        Intent intent1 = new Intent(getContext(), ShopActivity.class);
                        intent1.putExtra(ShopActivity.EXTRA_SHOP_ID, orders.get(position).getShop_id());
                        startActivity(intent1);
                        break;
                    case "refund_detail":
                        startActivity(WebActivity.createIntent(getContext(), orders.get(position).getRefund_url()));
                        break;
                    default:
                        break;
                }
            }
        });
        orderReclcleView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrolled(int i, int i1) {
                // 加载中滚动超过阈值时结束刷新状态
                if (isLoading) {
                    // While a list request is pending, a scroll whose second argument exceeds 10
                    // ends the header's refresh state with zero items, redraws, and cancels OkGo
                    // requests tagged with this listener.
                    if (i1 > 10) {
                        orderReclcleView.refreshComplete(0);
                        lRecyclerAdapter.notifyDataSetChanged();
                        com.lzy.okgo.OkGo.getInstance().cancelTag(this);
                    }

                }
            }

            @Override
            public void onScrollStateChanged(int i) {
            }

            @Override
            public void onScrollDown() {
            }
        });
        //下拉刷新
        orderReclcleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the shown rows at once and resets to page 1, so renderOrders replaces the
                // list instead of appending.
                orderAdapter.clearData();
                lRecyclerAdapter.notifyDataSetChanged();
                page = 1;
                requestOrders(page);
            }
        });
        //加载更多
        orderReclcleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failed load rolls it back in onLoadFailed.
                page += 1;
                requestOrders(page);
            }
        });
        statusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are ignored; forceToRefresh runs the same path as a pull-down
                // refresh.
                if (!AppUtils.isFastClick()) {
                    orderReclcleView.forceToRefresh();
                }
            }
        });
    }

    /**
     * Page 1 replaces the list and shows the empty state when it comes back empty; later pages are
     * appended, and an empty later page marks the list as complete. refreshComplete receives this
     * page's size: page 3 with no items leaves orders unchanged, sets no-more and completes with
     * 0.
     */
    private void renderOrders(ArrayList<ShopOrderModel> datas) {
        statusview.showContent();
        if (page == 1) {
            orders.clear();
            orders.addAll(datas);
            if (orders.size() <= 0) {
                statusview.showEmpty();
            }
        } else if (page > 1) {
            if (datas.size() > 0) {
                orders.addAll(datas);
            } else {
                orderReclcleView.setNoMore(true);
            }
        }
        // The adapter is always given this same list object; both adapters are notified so header
        // and footer positions stay in step.
        orderAdapter.setData(orders);
        orderAdapter.notifyDataSetChanged();
        lRecyclerAdapter.notifyDataSetChanged();
        orderReclcleView.refreshComplete(datas.size());
        isLoading = false;
    }

    /**
     * 再次购买
     */
    private void buyAgain(int position) {
        CartRepository.deleteShop(orders.get(position).getShop_id());
        ArrayList<OrderdetailModel.ProductBean> orderAgainCarts = orders.get(position).products;
        if (orderAgainCarts == null || orderAgainCarts.size() != 1) {
            Toast.makeText(getContext(), R.string.mall_程序出错, Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<ProductModle> carts = orderAgainCarts.get(0).getProduct();
        ArrayList<ProductModle> products = new ArrayList<>();
        for (ProductModle cart : carts) {
            boolean _isHuangou = AppUtils.parseInt(cart.getHuangou_id()) > 0;
            if (_isHuangou) {
                continue;
            }
            products.add(cart);
        }
        Intent intent = new Intent(getActivity(), ShopActivity.class);
        intent.putExtra(ShopActivity.EXTRA_SHOP_ID, orders.get(position).getShop_id());
        intent.putExtra(ShopActivity.EXTRA_PRODUCTS, products);
        startActivity(intent);
    }

    /**
     * The amount must be numeric text, because parseDouble throws otherwise. The countdown treats
     * pay_ltime as minutes and dateline as seconds and yields milliseconds: pay_ltime "15" and
     * dateline 1000 give (900 + 1000) * 1000 = 1,900,000.
     */
    private void payOrder(int position) {
        ShopOrderModel order = orders.get(position);
        Intent intent = new Intent(getActivity(), ToPayNewActivity.class);
        intent.putExtra(ToPayNewActivity.EXTRA_MONEY, Double.parseDouble(order.getAmount()));
        intent.putExtra(ToPayNewActivity.EXTRA_ORDER_ID, order.getOrder_id());
        intent.putExtra(ToPayNewActivity.EXTRA_FROM, ToPayNewActivity.FROM_WAIMAI);
        intent.putExtra("countdownTime", (AppUtils.parseInt(order.pay_ltime) * 60 + AppUtils.parseLong(order.dateline)) * 1000L);
        startActivity(intent);

    }

    /**
     * Sends {"order_id": id} with the loading animation; the reply is matched to this methodName
     * in onSuccess.
     */
    private void requestOrderAction(String methodName, String orderId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", orderId);
            String requestContent = jsonObject.toString();
            HttpClient.request(getActivity(), methodName, requestContent, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the order has no product groups. Otherwise it flattens all groups, skips
     * empty ones and keeps the first product for each product id. For example groups {p1, p2} and
     * {p2, p3} give [p1, p2, p3]. The list is built on the io scheduler and handed to
     * startEvaluation on the main thread.
     */
    @SuppressLint("CheckResult")
    private void openEvaluation(ShopOrderModel orderModel) {
        ArrayList<OrderdetailModel.ProductBean> productBeans = orderModel.products;
        if (productBeans == null || productBeans.size() == 0) {
            return;
        }
        Observable.fromIterable(productBeans)
                .filter(productBean -> productBean.getProduct() != null && productBean.getProduct().size() > 0)
                .flatMap(productBean -> Observable.fromIterable(productBean.getProduct()))
                .distinct(ProductModle::getProduct_id)
                .toList(ArrayList::new).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productModles -> startEvaluation(productModles, orderModel));
    }

    /**
     * Logs each product name, then copies the order's shop, time, score and delivery fields into
     * an EvaluationModel passed as the "model" extra.
     */
    private void startEvaluation(ArrayList<ProductModle> productModles, ShopOrderModel order) {
        for (ProductModle product : productModles) {
            Log.e(TAG, "goToEvaluation: " + product.getProduct_name());
        }
        MerchantEvaluationActivity.EvaluationModel eval = new MerchantEvaluationActivity.EvaluationModel();
        eval.shopLogo = order.shop_logo;
        eval.shopTitle = order.shop_title;
        eval.products = productModles;
        eval.time = order.time;
        eval.orderId = order.order_id;
        eval.spendNumber = order.spend_number;
        eval.jifenTotal = order.jifen_total;
        eval.peiType = order.pei_type;
        eval.defaultShopScore = order.default_shop_score;
        eval.defaultPeisongScore = order.default_peisong_score;
        Intent intent = new Intent(getContext(), MerchantEvaluationActivity.class);
        intent.putExtra("model", eval);
        startActivity(intent);
    }

    private void goLookEvaluation(int position) {
        Intent intent = new Intent(getContext(), LookMerchantEvaluationActivity.class);
        // Passes the order's comment id and delivery type to the evaluation viewer.
        intent.putExtra("comment_id", orders.get(position).comment_id);
        intent.putExtra("peitype",orders.get(position).getPei_type());
        startActivity(intent);
    }

    /**
     * Stores the errand order link from the app info reply under the "runOrderLink" preference.
     */
    private void fetchAppInfo() {
        HttpClient.request(getContext(), "client/app/info", "", false, new JsonCallback<BaseResponse<MineFunctionBean>>() {
            @Override
            public void onData(String uri, BaseResponse<MineFunctionBean> response) {
                super.onData(uri, response);
                PrefUtil.put("runOrderLink", response.getData().getPaotui_order_link());
            }
        });
    }

    /**
     * With an empty title the request is sent at once; otherwise a confirm dialog shows the title,
     * and Cancel does nothing. The order id is read from orders when Confirm is pressed, not when
     * the dialog opens.
     */
    private void confirmAction(String title, String methodName, int postion) {
        if (TextUtils.isEmpty(title)) {
            requestOrderAction(methodName, orders.get(postion).order_id);
        } else {
            TipDialog tipDialog = new TipDialog(getContext(), new TipDialog.OnTipListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    requestOrderAction(methodName, orders.get(postion).order_id);
                }
            });
            tipDialog.setMessage(title);
            tipDialog.setButtonTextListener(new TipDialog.OnButtonTextListener() {
                @Override
                public void onBindButtons(TextView tv_yes, TextView tv_no) {
                    tv_yes.setText("确认");
                    tv_no.setText("取消");
                }
            });
            tipDialog.show();
        }
    }

    /**
     * The parameter shadows the page field. isLoading is set only once the body has been built,
     * just before sending.
     */
    private void requestOrders(int page) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", page);
            String requestContent = jsonObject.toString();
            isLoading = true;
            HttpClient.request(getActivity(), "client/waimai/order/index", requestContent, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the error state and ends the header or footer spinner. A page is rolled back only
     * while a list load is pending and past page 1, so a failed page 3 returns to 2 and the next
     * load-more asks for 3 again.
     */
    private void onLoadFailed() {
        orderReclcleView.refreshComplete(0);
        statusview.showError();
        if (isLoading && page > 1) page--;
        isLoading = false;
    }

    /**
     * A null reason only shows a toast and sends nothing. This request has its own callback, so
     * its reply does not pass through onSuccess and its errors do not call onLoadFailed.
     */
    private void submitRefund(String OrderId, String reason) {
        if (reason == null) {
            ToastUtils.show("理由不能为空！");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", OrderId);
            jsonObject.put("reason", reason);
            String requestContent = jsonObject.toString();
            HttpClient.request(getActivity(), "client/waimai/order/payback", requestContent, true, new RequestCallback() {
                @Override
                public void onSuccess(String uri, String json) {
                    SharedResponse refundResponse = new Gson().fromJson(json, SharedResponse.class);
                    if (refundResponse.error.equals("0")) {
                        ToastUtils.show(refundResponse.message);
                        orderReclcleView.forceToRefresh();
                    } else {
                        ToastUtils.show(refundResponse.message);
                    }
                }

                @Override
                public void onBeforeAnimate() {

                }

                @Override
                public void onErrorAnimate() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request code matched in onActivityResult to pick out results from the refund screen.
     */
    private static final int REQUEST_REFUND = 18;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the refund screen with data is handled; the extras
        // "reason" and "orderId" become the refund request.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_REFUND) {
            if (data == null) return;
            String reason = data.getStringExtra("reason");
            String orderId = data.getStringExtra("orderId");
            submitRefund(orderId, reason);
        }
    }

    /**
     * Dispatches each reply by endpoint name; any exception while parsing or handling, such as
     * malformed JSON or a null error field, shows a toast and runs onLoadFailed.
     */
    @Override
    public void onSuccess(String methodName, String json) {
        try {
            Gson gson = new Gson();
            switch (methodName) {
                case "client/waimai/order/index":
                    Response_OrderFragment orderInfoResponse = gson.fromJson(json,
                            Response_OrderFragment.class);
                    // An error code other than "0" is passed to the shared handler, shown, and
                    // treated as a failed load so the page counter rolls back.
                    if (orderInfoResponse.error.equals("0")) {
                        renderOrders(orderInfoResponse.data.items);
                    } else {
                        AppUtils.handleErrorCode(getActivity(), orderInfoResponse.error);
                        ToastUtils.show(orderInfoResponse.message);
                        onLoadFailed();
                    }
                    break;
                case "client/waimai/order/chargeback":
                    SharedResponse cancleOrderResponse = gson.fromJson(json,
                            SharedResponse.class);
                    if (cancleOrderResponse.error.equals("0")) {
                        // After a cancel the first page is reloaded directly; renderOrders
                        // replaces the list because page is 1.
                        page = 1;
                        requestOrders(page);
                    } else {
                        AppUtils.handleErrorCode(getActivity(), cancleOrderResponse.error);
                        ToastUtils.show(cancleOrderResponse.message);
                    }
                    break;
                case "client/waimai/order/remind":
                    cancleOrderResponse = gson.fromJson(json,
                            SharedResponse.class);
                    if (cancleOrderResponse.error.equals("0")) {
                        ToastUtils.show("催单成功");
                        orderReclcleView.forceToRefresh();
                    } else {
                        AppUtils.handleErrorCode(getActivity(), cancleOrderResponse.error);
                        ToastUtils.show(cancleOrderResponse.message);
                    }
                    break;
                case "client/waimai/order/confirm":
                    cancleOrderResponse = gson.fromJson(json,
                            SharedResponse.class);
                    if (cancleOrderResponse.error.equals("0")) {
                        ToastUtils.show(cancleOrderResponse.message);
                        orderReclcleView.forceToRefresh();
                    } else {
                        AppUtils.handleErrorCode(getActivity(), cancleOrderResponse.error);
                        ToastUtils.show(cancleOrderResponse.message);
                    }
                    break;
                case "client/waimai/order/kefu":
                    cancleOrderResponse = gson.fromJson(json,
                            SharedResponse.class);
                    if (cancleOrderResponse.error.equals("0")) {
                        ToastUtils.show("申请成功耐心等待！");
                        orderReclcleView.forceToRefresh();
                    } else {
                        ToastUtils.show(cancleOrderResponse.message);
                    }
                    break;
                case "client/waimai/order/delete":
                    Log.d(TAG, "onSuccess: 删除订单 == " + json);
                    Response_OrderFragment deleteOrderResponse = gson.fromJson(json, Response_OrderFragment.class);
                    // Compared from the constant side, so a null error field shows the message
                    // rather than throwing; the slide menu is closed either way.
                    if ("0".equals(deleteOrderResponse.error)) {
                        ToastUtils.show(deleteOrderResponse.message);
                        orderReclcleView.forceToRefresh();
                    } else {
                        ToastUtils.show(deleteOrderResponse.message);
                    }
                    orderReclcleView.hideSlideDelete();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtils.show("出现异常");
            onLoadFailed();
        }
    }

    @Override
    public void onBeforeAnimate() {

    }

    @Override
    public void onErrorAnimate() {
        // Runs for every failed request sent with this callback, including order actions; then
        // isLoading is usually false, so only the error state is shown and page stays unchanged.
        onLoadFailed();
    }

    /**
     * 微信支付成功后跳转到订单详情页
     */
    @Subscribe
    public void onWeixinPaySuccess(RefreshEvent message) {
        // Events with any other message are ignored. Without a thread mode the subscriber runs on
        // the posting thread, and it needs an order kept by a previous action.
        if (message.getmMsg().equals("weixin_pay_success")) {
            if (clickedOrder == null) {
                return;
            }
            Intent intent = new Intent();
            if (AppConfig.baseUrl.equals(AppConfig.BASE_URL_DEFAULT))
                intent.setClass(getContext(), OrderDetailsActivity.class);
            else if (AppConfig.baseUrl.equals(AppConfig.BASE_URL_GMS))
                intent.setClass(getContext(), OrderDetailsGMSActivity.class);
            // Uses the order kept by the last order action, so a reload in between does not
            // change which order the details screen opens for.
            intent.putExtra(OrderDetailsActivity.ORDER_ID_EXTRA, clickedOrder.getOrder_id());
            startActivity(intent);
        }
    }

    private int clickedPosition;
    /** The order behind the last click, kept so a later refresh cannot change which order it is. */
    private ShopOrderModel clickedOrder;

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down so no payment event is delivered to unbound
        // views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a token, every resume reloads the list from page 1 and refreshes the stored errand
        // link; without one nothing happens.
        if (!TextUtils.isEmpty(AppConfig.token)) {
            orderReclcleView.forceToRefresh();
            fetchAppInfo();
        }
    }

    /**
     * Skips the call while a list request is pending; otherwise scrolls to the top and starts a
     * refresh.
     */
    public void refreshIfIdle() {
        if (!isLoading) {
            orderReclcleView.smoothScrollToPosition(0);
            orderReclcleView.forceToRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
        // Becoming visible with a token reloads and refetches app info; with no token the login
        // screen opens even when the fragment is being hidden.
        if (isVisibleToUser && !TextUtils.isEmpty(AppConfig.token)) {
            orderReclcleView.forceToRefresh();
            fetchAppInfo();
        } else if (TextUtils.isEmpty(AppConfig.token)) {
            AppUtils.toLogin(getContext());
        }
    }
}
