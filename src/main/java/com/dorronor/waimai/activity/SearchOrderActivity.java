/*
 * Searches the user's takeaway orders by keyword and acts on the orders it finds. On create it
 * loads the server's hot-search data together with the local LitePal search history, then shows
 * the history as tags. A tag tap, the search button, a launch keyword or a pull gesture all end in
 * performSearch, which posts a paged order query. The answer comes back through the
 * RequestCallback methods this activity implements, which route each reply by its request path.
 * pageIndex and loading are shared by the refresh and load-more listeners, onSuccess and
 * onErrorAnimate, so a failed page can be rolled back. Order buttons in the list go through one
 * action switch that opens detail, payment, refund, evaluation or shop screens, or sends an order
 * request after a confirm dialog.
 */
package com.dorronor.waimai.activity;

import androidx.transition.TransitionManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.dorronor.waimai.adapter.HotSearchAdapter;
import com.dorronor.waimai.adapter.SearchShopAdapter;
import com.dorronor.waimai.adapter.WaiMaiOrderAdapter;
import com.dorronor.waimai.sample.ResponseParser;
import com.dorronor.waimai.litepal.SearchHistory;
import com.dorronor.waimai.model.HotSearchData;
import com.dorronor.waimai.model.SearchDataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.HttpClient;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SearchOrderActivity extends AppCompatActivity implements RequestCallback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tfl_history_search)
    TagFlowLayout tflHistorySearch;
    @BindView(R.id.rl_history_search)
    RelativeLayout rlHistorySearch;
    @BindView(R.id.nsv_list)
    NestedScrollView nsvList;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.rv_shop)
    RecyclerView rvShop;
    @BindView(R.id.srl_referesh)
    SmartRefreshLayout srlReferesh;
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;

    /**
     * Two layouts for the title bar: the default one is cloned from the inflated title, the search
     * one from a separate layout, and animateTitleBar switches between them.
     */
    private ConstraintSet constraintSetDefault;
    private ConstraintSet constraintSetSearch;

    private HotSearchAdapter hotShopAdapter;
    private TagAdapter<String> hotTagAdapter;

    /**
     * The same list object backs historyTagAdapter, so refilling it in place and then notifying
     * the adapter updates the history tags.
     */
    private List<SearchHistory> histories;
    private TagAdapter<SearchHistory> historyTagAdapter;
    private SearchShopAdapter searchResultAdapter;
    private WaiMaiOrderAdapter orderAdapter;


    /**
     * True only from requestOrderList until its reply or error, so onErrorAnimate can tell a
     * failed list request from a failed order action.
     */
    boolean loading = false;

    /**
     * Request code for the refund screen; onActivityResult matches the same value, 18, as a
     * literal.
     */
    private static final int REQUEST_REFUND = 18;
    /**
     * Page of the order search, starting at 1; refresh resets it, load-more raises it, and an
     * error rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Backing list handed to orderAdapter; the positions the adapter reports are indexes into this
     * list.
     */
    private ArrayList<ShopOrderModel> orders = new ArrayList<>();
    private int clickedPosition;
    /** The order behind the last click, kept so a later refresh cannot change which order it is. */
    private ShopOrderModel clickedOrder;
    /**
     * Keyword of the latest order request, passed to the adapter in showOrders for highlighting.
     */
    private String currentTitle;
    public static final String TAG = "jyw";

    /**
     * Created in loadHotSearch and reused by loadSearchHistory, so both subscriptions end up in
     * one container.
     */
    private CompositeDisposable disposables;
    private int searchPageIndex = 1;

    /**
     * The setup order matters: views must be bound before the title layout is cloned, and
     * initViews must create hotShopAdapter before loadHotSearch can deliver data into it. A
     * non-empty "keyword" extra fills the field, puts the cursor at its end and starts a search at
     * once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupWindow(getWindow());
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupConstraintSets();
        initViews();
        loadHotSearch();
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            etSearch.setSelection(etSearch.getText().length());
            performSearch();
        }
        currentTitle = "";
    }

    /**
     * The default set is copied from clTitle's current constraints, so this must run after binding
     * and before any focus change animates the bar.
     */
    private void setupConstraintSets() {
        constraintSetDefault = new ConstraintSet();
        constraintSetSearch = new ConstraintSet();

        constraintSetDefault.clone(clTitle);
        constraintSetSearch.clone(this, R.layout.search_title_animator);
    }

    /**
     * Zip waits for both the hot-search request and the history read, then pairs them into one
     * SearchInitData on the main thread. If either source fails, the error is only printed and
     * applySearchData does not run for this load.
     */
    private void loadHotSearch() {
        disposables = new CompositeDisposable();
        histories = new ArrayList<>();
        // The anonymous ResponseParser subclass keeps the generic type BaseResponse<HotSearchData>
        // for parsing; only the data part goes on.
        Flowable<HotSearchData> hot = HttpClient.post("client/waimai/shop/hotsearch", null)
                .map(new ResponseParser<BaseResponse<HotSearchData>>() {
                }).map(BaseResponse::getData);
        Flowable<SearchInitData> searchInit = Flowable.zip(
                hot, observeSearchHistory(), SearchInitData::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable subscribe = searchInit.subscribe(result -> applySearchData(result), Throwable::printStackTrace);

        disposables.add(subscribe);
    }

    /**
     * With no stored history the history section is hidden; otherwise the rows are copied into the
     * shared histories list. The history tag adapter is built either way, so loadSearchHistory can
     * notify it later.
     */
    private void applySearchData(SearchInitData result) {
        List<SearchHistory> searchHistories = result.histories;
        if (searchHistories == null || searchHistories.size() == 0) {
            rlHistorySearch.setVisibility(View.GONE);
        } else {
            rlHistorySearch.setVisibility(View.VISIBLE);
            histories.addAll(searchHistories);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        historyTagAdapter = new TagAdapter<SearchHistory>(histories) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistory o) {
                TextView tag = (TextView) inflater.inflate(R.layout.item_search_tag_layout, parent, false);
                tag.setText(o.getSearchContent());
                return tag;
            }
        };
        tflHistorySearch.setAdapter(historyTagAdapter);
        // Each tag view wraps the inflated TextView as its first child, so the tag's text is read
        // back from there and searched as page 1. Clearing focus first lets the title bar animate
        // back.
        tflHistorySearch.setOnTagClickListener((view, position, parent1) -> {
            if (view instanceof TagView) {
                TagView layout = (TagView) view;
                TextView tag = (TextView) layout.getChildAt(0);
                etSearch.setText(tag.getText().toString());
                etSearch.clearFocus();
                pageIndex = 1;
                performSearch();
            }
            return true;
        });

        hotTagAdapter = new TagAdapter<String>(result.hotKeywords) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tag = (TextView) inflater.inflate(R.layout.item_search_tag_layout, parent, false);
                tag.setText(o);
                return tag;
            }
        };

        // Hot shops replace the adapter's items only when the server sent at least one; an empty
        // or null list leaves the current items.
        List<HotSearchData.ShopInfo> hotShops = result.hotShops;

        if (hotShops != null && !hotShops.isEmpty()) {
            hotShopAdapter.replaceItems(hotShops);
            hotShopAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Wires the search field, the button, the lists and the refresh gestures.
     */
    private void initViews() {
        Observable<CharSequence> searchSequence = RxTextView.textChanges(etSearch);

        // textChanges emits the current text as soon as it is subscribed, so the button label and
        // its Boolean tag are set before the first click. For example, typing "a" sets the search
        // label and tag true; deleting it sets the cancel label and tag false.
        searchSequence.map(charSequence -> charSequence != null && charSequence.length() > 0)
                .subscribe(hasText -> {
                    tvBtn.setText(hasText ? R.string.搜索 : R.string.取消);
                    tvBtn.setTag(hasText);
                });

        Observable<Object> searchClick = RxView.clicks(tvBtn);
        // The click reads the tag written by the text stream, and a missing tag counts as false,
        // so clicking with an empty field only clears focus.
        searchClick
                .map(o -> tvBtn.getTag() == null ? false : (Boolean) tvBtn.getTag())
                .subscribe(hasText -> onSearchFocusChanged(hasText));

        Observable<Boolean> searchFocus = RxView.focusChanges(etSearch);
        // Focus gained switches to the search layout and shows the history and hot-search area;
        // focus lost goes back to the default layout.
        searchFocus.subscribe(hasFocus -> animateTitleBar(hasFocus));

        rvShop.setLayoutManager(new LinearLayoutManager(this));
        searchResultAdapter = new SearchShopAdapter(this);
        // Tapping a shop result opens that shop; tapping a product result opens the shop and also
        // passes the product id.
        searchResultAdapter.setClickListener((view, item)->{
            String shopId = item.getShop_id();
            Intent intent = new Intent(this, ShopActivity.class);
            intent.putExtra(ShopActivity.EXTRA_SHOP_ID, shopId);
            startActivity(intent);
        });
        searchResultAdapter.setProductClickListener((view, item)->{
            Intent intent = new Intent(this, ShopActivity.class);
            String shopId = item.getShop_id();
            String productId = item.getProduct_id();
            intent.putExtra(ShopActivity.EXTRA_SHOP_ID, shopId);
            intent.putExtra(ShopActivity.EXTRA_PRODUCT_ID, productId);
            startActivity(intent);
        });

        orderAdapter = new WaiMaiOrderAdapter(this);
        // Each action stores the tapped position and the order at that index. The order is set to
        // null when the position is outside the list, so the payment event handler can tell there
        // was no valid tap.
        orderAdapter.setOnOrderActionListener(new WaiMaiOrderAdapter.OnOrderActionListener() {
            @Override
            public void onAction(String action, int position) {
                clickedPosition = position;
                clickedOrder = position >= 0 && position < orders.size() ? orders.get(position) : null;
                switch (action) {
                    case "all":
                        Intent intent = new Intent();
                        // The detail screen depends on which base URL is in use; only the two
                        // known URLs pick a class.
                        if (AppConfig.baseUrl.equals(AppConfig.BASE_URL_DEFAULT)) {
                            intent.setClass(SearchOrderActivity.this, OrderDetailsActivity.class);
                        } else if (AppConfig.baseUrl.equals(AppConfig.BASE_URL_GMS)) {
                            intent.setClass(SearchOrderActivity.this, OrderDetailsGMSActivity.class);
                        }
                        intent.putExtra(OrderDetailsActivity.ORDER_ID_EXTRA, orders.get(position).order_id);
                        startActivity(intent);
                        break;
                    case "lookevaluate":
                        Intent intent1 = new Intent(SearchOrderActivity.this, LookMerchantEvaluationActivity.class);
                        intent1.putExtra("comment_id", orders.get(position).comment_id);
                        intent1.putExtra("peitype", orders.get(position).getPei_type());
                        startActivity(intent1);
                        break;
                    case "toevaluate": {
                        loadProductsForEvaluation(orders.get(position));
                        break;
                    }
                    case "confirm":
                        confirmOrderAction("确认收货", "client/waimai/order/confirm", position);
                        break;
                    case "reminder":
                        confirmOrderAction("确认催单", "client/waimai/order/remind", position);
                        break;
                    case "topay":
                        goToPay(position);
                        break;
                    case "CancleOrder":
                        confirmOrderAction("取消订单", "client/waimai/order/chargeback", position);
                        break;
                    // An empty title makes confirmOrderAction send the chargeback request with no
                    // dialog, unlike the case above.
                    case "CancleOrder2":
                        confirmOrderAction("", "client/waimai/order/chargeback", position);
                        break;
                    case "refundorder":
                        ShopOrderModel shopOrderModel = orders.get(position);
                        // The result comes back in onActivityResult under REQUEST_REFUND and then
                        // triggers the payback request.
                        startActivityForResult(ApplyForRefundActivity.createIntent(SearchOrderActivity.this,
                                shopOrderModel.getOrder_id(), shopOrderModel.phone), REQUEST_REFUND);
                        break;
                    case "goShop":
                        Intent intent2 = new Intent(SearchOrderActivity.this, ShopActivity.class);
                        intent2.putExtra(ShopActivity.EXTRA_SHOP_ID, orders.get(position).getShop_id());
                        startActivity(intent2);
                        break;
                    case "kefu":
                        confirmOrderAction("申请客服介入", "client/waimai/order/kefu", position);
                        break;
                    case "again":
                        reorder(position);
                        break;
                    case "refund_detail":
                        startActivity(WebActivity.createIntent(SearchOrderActivity.this,orders.get(position).getRefund_url()));
                        break;
                    default:
                        break;
                }
            }
        });
        rvShop.setAdapter(orderAdapter);
        // Refresh always asks for page 1 again; load-more asks for the next page, and
        // onErrorAnimate lowers the page again if that request fails.
        srlReferesh.setOnRefreshListener(j -> {
            pageIndex=1;
            performSearch();
        });
        srlReferesh.setOnLoadMoreListener(j -> {
            pageIndex++;
            performSearch();
        });

        // Created here so it exists before loadHotSearch delivers hot shops to it.
        hotShopAdapter = new HotSearchAdapter(this);
        hotShopAdapter.setClickListener((view, item) -> {
            startActivity(ShopActivity.createIntent(SearchOrderActivity.this, item.getShop_id(), null));
        });
    }

    /**
     * @param hasFocus true 搜索 false 取消
     */
    private void onSearchFocusChanged(boolean hasFocus) {
        // The flag comes from tvBtn's tag, so it means the field had text, not that it had focus.
        // With text it searches page 1 and records the keyword in history. Clearing focus in both
        // cases makes the focus stream animate the title back.
        if (hasFocus) {
            // 搜索
            pageIndex = 1;
            performSearch();
            saveSearchHistory(etSearch.getText().toString());
        }
        etSearch.clearFocus();
    }

    /**
     * A blank field sends no request, so a refresh with an empty keyword does nothing.
     */
    private void performSearch() {
        String keyword = etSearch.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        requestOrderList(pageIndex, keyword);
    }

    /**
     * Reads all history rows off the main thread, hides the section when there are none, and
     * refills the shared list in place so historyTagAdapter shows the new rows.
     */
    private void loadSearchHistory() {
        Disposable dataRter = observeSearchHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchHistories -> {
                    rlHistorySearch.setVisibility(searchHistories == null || searchHistories.size() == 0 ? View.GONE : View.VISIBLE);
                    histories.clear();
                    if (searchHistories != null) {
                        histories.addAll(searchHistories);
                    }
                    historyTagAdapter.notifyDataChanged();
                });
        disposables.add(dataRter);
    }

    /**
     * Emits one list with every stored SearchHistory row and then completes; the read runs on the
     * thread the caller subscribes on.
     */
    private Flowable<List<SearchHistory>> observeSearchHistory() {
        return Flowable.create(emitter -> {
            emitter.onNext(DataSupport.findAll(SearchHistory.class));
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Duplicates are skipped: if a row with the same text exists, nothing is saved and the tags
     * are not reloaded. So searching "rice" twice keeps one "rice" tag.
     */
    private void saveSearchHistory(String content) {
        SearchHistory history = new SearchHistory();
        history.setSearchContent(content);
        List<SearchHistory> find = DataSupport.where("searchContent=?", content).find(SearchHistory.class);
        if (find != null && find.size() > 0) {
            return;
        }
        history.save();
        loadSearchHistory();
    }

    private void animateTitleBar(boolean hasFocus) {
        if (hasFocus) {
            nsvList.setVisibility(View.VISIBLE);
        }
        // beginDelayedTransition must come before applyTo so that the constraint change is
        // animated.
        ConstraintSet constraintSet = hasFocus ? constraintSetSearch : constraintSetDefault;
        TransitionManager.beginDelayedTransition(clTitle);
        constraintSet.applyTo(clTitle);
    }

    /**
     * Page 1 clears the old results and ends the refresh; later pages end the load-more. An empty
     * later page lowers pageIndex by one, so the next load-more asks for the same page again.
     */
    private void showSearchResult(SearchDataBean result) {
        searchResultAdapter.setHighlightColor(result.getColor());
        searchResultAdapter.setKeyword(etSearch.getText().toString());
        if (pageIndex == 1) {
            searchResultAdapter.clearItems();
            srlReferesh.finishRefresh();
        } else {
            srlReferesh.finishLoadMore();
        }
        List<SearchDataBean.ItemsBean> searchResult = result.getItems();
        if (searchResult == null || searchResult.size() == 0) {
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
        searchResultAdapter.addItems(searchResult);
        searchResultAdapter.notifyDataSetChanged();
        nsvList.setVisibility(View.GONE);
        rvShop.setVisibility(View.VISIBLE);
    }

    /**
     * 再来一单：清空该商家购物车后带上原订单商品进入店铺
     */
    private void reorder(int position1) {
        // The shop's cart is cleared before the order's items are handed to the shop screen.
        CartRepository.deleteShop(orders.get(position1).getShop_id());
        ArrayList<OrderdetailModel.ProductBean> products = orders.get(position1).products;
        // Only an order with exactly one product group is reordered; items with a huangou id above
        // 0 are left out. For example, ids "0", "0" and "3" keep the first two items.
        if (products != null && products.size() == 1) {
            ArrayList<ProductModle> product = products.get(0).getProduct();
            ArrayList<ProductModle> product2 = new ArrayList<>();
            for (ProductModle item : product) {
                if (AppUtils.parseInt(item.getHuangou_id()) > 0) {
                    continue;
                }
                product2.add(item);
            }
            Intent intent1 = new Intent(this, ShopActivity.class);
            intent1.putExtra(ShopActivity.EXTRA_SHOP_ID, orders.get(position1).getShop_id());
            intent1.putExtra(ShopActivity.EXTRA_PRODUCTS, product2);
            startActivity(intent1);
        } else {
            Toast.makeText(this, R.string.mall_程序出错, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order amount is read with Double.parseDouble, so it must be a decimal string.
     */
    private void goToPay(int p) {
        final ShopOrderModel order = orders.get(p);
        Intent intent = new Intent(this, ToPayNewActivity.class);
        intent.putExtra(ToPayNewActivity.EXTRA_MONEY, Double.parseDouble(order.getAmount()));
        intent.putExtra(ToPayNewActivity.EXTRA_ORDER_ID, order.getOrder_id());
        intent.putExtra(ToPayNewActivity.EXTRA_FROM, ToPayNewActivity.FROM_WAIMAI);
        // 支付截止时间（毫秒）：下单时间 + 支付时限（分钟）
        long time = (AppUtils.parseInt(order.pay_ltime) * 60 + AppUtils.parseLong(order.dateline)) * 1000L;
        intent.putExtra("countdownTime", time);
        startActivity(intent);
    }


    /**
     * Sends page and title as a JSON body to the order index; the reply comes back in onSuccess
     * under the same path. currentTitle is set first so the highlight matches the keyword that was
     * sent.
     */
    private void requestOrderList(int page, String title) {
        currentTitle = title;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", page);
            jsonObject.put("title", title);

            String bodyData = jsonObject.toString();
            loading = true;
            HttpClient.request(this, "client/waimai/order/index", bodyData, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void loadProductsForEvaluation(ShopOrderModel order) {
        ArrayList<OrderdetailModel.ProductBean> products = order.products;
        if (products == null || products.size() == 0) {
            return;
        }
        Observable.fromIterable(products)
                .filter(productBean -> productBean.getProduct() != null && productBean.getProduct().size() > 0)
                .flatMap(productBean -> Observable.fromIterable(productBean.getProduct()))
                .distinct(ProductModle::getProduct_id)
                .toList(ArrayList<ProductModle>::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productModles -> goToEvaluation(productModles, order));
    }

    /**
     * 跳转到去评价activity
     */
    private void goToEvaluation(ArrayList<ProductModle> list, ShopOrderModel order) {
        // Copies the order's shop, time, spend and points fields into one model that the
        // evaluation screen receives under the "model" extra.
        for (ProductModle item : list) {
            Log.e(TAG, "goToEvaluation: " + item.getProduct_name());
        }
        MerchantEvaluationActivity.EvaluationModel mof = new MerchantEvaluationActivity.EvaluationModel();
        mof.shopLogo = order.shop_logo;
        mof.shopTitle = order.shop_title;
        mof.products = list;
        mof.time = order.time;
        mof.orderId = order.order_id;
        mof.spendNumber = order.spend_number;
        mof.jifenTotal = order.jifen_total;
        mof.peiType = order.pei_type;
        Intent intent = new Intent(this, MerchantEvaluationActivity.class);
        intent.putExtra("model", mof);
        startActivity(intent);
    }


    /**
     * 处理退款申请页返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply with data goes on to the payback request, using the reason and
        // order id extras from the refund screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 18: {
                    if (data != null) {
                        String reason = data.getStringExtra("reason");
                        String orderId = data.getStringExtra("orderId");
                        requestPayback(orderId, reason);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onBeforeAnimate() {

    }

    @Override
    public void onSuccess(String p, String s) {
        try {
            Gson gson = new Gson();

            switch (p) {
                case "client/waimai/order/index":
                    Response_OrderFragment response = gson.fromJson(s, Response_OrderFragment.class);
                    // A non-zero error code is passed to the shared error handler and shown as a
                    // toast; the early return skips showOrders.
                    if (response.error.equals("0")) {
                        showOrders(response.data.items);
                    } else {
                        AppUtils.handleErrorCode(this, response.error);
                        ToastUtils.show(response.message);
                        resetLoading();
                        return;
                    }
                    break;
                case "client/waimai/order/delete": {
                    Log.d(TAG, "onSuccess: 删除订单 == " + s);
                    Response_OrderFragment response2 = gson.fromJson(s, Response_OrderFragment.class);
                    if ("0".equals(response2.error)) {
                        ToastUtils.show(response2.message);
                        // autoRefresh fires the refresh listener, which searches page 1 again with
                        // the current keyword.
                        srlReferesh.autoRefresh();

                    } else {
                        ToastUtils.show(response2.message);
                    }
                    break;
                }
                case "client/waimai/order/chargeback": {
                    SharedResponse response2 = gson.fromJson(s, SharedResponse.class);
                    if (response2.error.equals("0")) {
                        // After a chargeback the list reloads page 1 with an empty title. That
                        // also replaces currentTitle, which is then used for highlighting.
                        pageIndex = 1;
                        requestOrderList(1, "");
                        return;
                    } else {
                        AppUtils.handleErrorCode(this, response2.error);
                        ToastUtils.show(response2.message);
                    }
                    break;
                }
                case "client/waimai/order/confirm": {
                    SharedResponse response2 = gson.fromJson(s, SharedResponse.class);
                    if (response2.error.equals("0")) {
                        ToastUtils.show(response2.message);
                        srlReferesh.autoRefresh();
                        return;
                    } else {
                        AppUtils.handleErrorCode(this, response2.error);
                        ToastUtils.show(response2.message);
                    }
                    break;
                }
                case "client/waimai/order/remind": {
                    SharedResponse response2 = gson.fromJson(s, SharedResponse.class);
                    if (response2.error.equals("0")) {
                        ToastUtils.show("催单成功");
                        srlReferesh.autoRefresh();

                    } else {
                        AppUtils.handleErrorCode(this, response2.error);
                        ToastUtils.show(response2.message);
                    }
                    break;
                }
                case "client/waimai/order/kefu": {
                    SharedResponse response2 = gson.fromJson(s, SharedResponse.class);
                    if (response2.error.equals("0")) {
                        ToastUtils.show("申请成功耐心等待！");
                        srlReferesh.autoRefresh();
                    } else {
                        ToastUtils.show(response2.message);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtils.show("出现异常");
            resetLoading();
        }
    }

    /**
     * Page 1 replaces the list and ends the refresh; a later page appends any rows it got and ends
     * the load-more. The whole list is then given to the adapter again, the history area is hidden
     * and loading is cleared.
     */
    private void showOrders(ArrayList<ShopOrderModel> o) {
        orderAdapter.setSearchKeyword(true, currentTitle);
        if (pageIndex == 1) {
            orders.clear();

            orders.addAll(o);
            srlReferesh.finishRefresh();
        } else if (pageIndex > 1) {
            if (o.size() > 0) {
                orders.addAll(o);
            }
            srlReferesh.finishLoadMore();

        }
        orderAdapter.setData(orders);
        orderAdapter.notifyDataSetChanged();
        nsvList.setVisibility(View.GONE);
        rvShop.setVisibility(View.VISIBLE);
        loading = false;
    }

    /**
     * An empty title sends the request at once; otherwise a dialog asks first. On confirm, the
     * order id is looked up by position in the list as it is at that moment.
     */
    private void confirmOrderAction(String title, final String url2, int position1) {
        if (TextUtils.isEmpty(title)) {
            requestOrderAction(url2, orders.get(position1).order_id);
            return;
        }
        TipDialog dialog = new TipDialog(this, new TipDialog.OnTipListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                requestOrderAction(url2, orders.get(position1).order_id);
            }
        });
        dialog.setMessage(title);
        dialog.setButtonTextListener(new TipDialog.OnButtonTextListener() {
            @Override
            public void onBindButtons(TextView clickTextView, TextView cancelTextView) {
                clickTextView.setText("确认");
                cancelTextView.setText("取消");
            }
        });
        dialog.show();

    }

    /**
     * Posts only the order id. The reply goes to onSuccess, which routes it by this url.
     */
    private void requestOrderAction(String url, String orderId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", orderId);
            String bodyData = jsonObject.toString();
            HttpClient.request(this, url, bodyData, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null reason stops the request with a toast. This request has its own callback, so its
     * reply does not pass through onSuccess, and success refreshes the list.
     */
    private void requestPayback(final String orderId, String reason) {
        if (reason == null) {
            ToastUtils.show("理由不能为空！");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", orderId);
            jsonObject.put("reason", reason);
            HttpClient.request(SearchOrderActivity.this, "client/waimai/order/payback", jsonObject.toString(), true, new RequestCallback() {
                @Override
                public void onBeforeAnimate() {

                }

                @Override
                public void onSuccess(String path, String data) {
                    Gson gson = new Gson();
                    SharedResponse response = gson.fromJson(data, SharedResponse.class);
                    if (response.error.equals("0")) {
                        ToastUtils.show(response.message);
                        srlReferesh.autoRefresh();

                    } else {
                        ToastUtils.show(response.message);
                    }
                }

                @Override
                public void onErrorAnimate() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorAnimate() {
        if (loading) {
            if (pageIndex > 1) {
                pageIndex--;
                srlReferesh.finishLoadMore();
            } else {
                srlReferesh.finishRefresh();
            }
        }
        resetLoading();
    }

    private void resetLoading() {
        loading = false;
    }


    /**
     * Back closes the screen. Clean deletes every stored history row and reloads, which hides the
     * history section.
     */
    @OnClick({R.id.iv_back, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clean:
                DataSupport.deleteAll(SearchHistory.class);
                loadSearchHistory();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop once the activity is destroyed.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onPayRefreshEvent(RefreshEvent event) {
        // Only the WeChat payment success message opens the order detail screen. That screen is
        // for the order kept at the last click.
        if (event.getmMsg().equals("weixin_pay_success")) {
            // The payment event is ignored when no valid order has been tapped.
            if (clickedOrder == null) {
                return;
            }
            Intent intent = new Intent();
            if (AppConfig.baseUrl.equals(AppConfig.BASE_URL_DEFAULT)) {
                intent.setClass(this, OrderDetailsActivity.class);
            } else if (AppConfig.baseUrl.equals(AppConfig.BASE_URL_GMS)) {
                intent.setClass(this, OrderDetailsGMSActivity.class);
            }
            intent.putExtra(OrderDetailsActivity.ORDER_ID_EXTRA, clickedOrder.getOrder_id());
            startActivity(intent);
        }
    }

    /**
     * 热搜数据与本地搜索历史的合并结果
     */
    public static class SearchInitData {
        public List<String> hotKeywords;
        public List<SearchHistory> histories;
        public List<HotSearchData.ShopInfo> hotShops;

        /**
         * Built by the zip in loadHotSearch from one hot-search result and one history list; hot
         * keywords and hot shops both come from the same HotSearchData, so it must be non-null.
         */
        public SearchInitData(HotSearchData hot, List<SearchHistory> histories) {
            this.hotKeywords = hot.getHots();
            this.histories = histories;
            this.hotShops = hot.getShops();
        }
    }

}
