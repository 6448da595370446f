/*
 * Shows the user's dine-in orders in a list with pull-to-refresh and load-more, filled by the
 * client/dinein/order/index request. Refresh and load-more both go through requestOrders, which
 * sets loading and sends the page number. The reply comes back to onSuccess, which parses it and
 * passes the items to showOrders, or calls showLoadError on a server error or exception. The
 * shared page field tells showOrders whether to replace or extend the list. Item clicks read from
 * the same orders list, and an EventBus message after a WeChat payment reopens the details of the
 * last clicked order.
 */
package com.dorronor.waimai.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.dorronor.common.model.RefreshEvent;
import com.dorronor.common.model.Response_OrderFragment;
import com.dorronor.common.model.ShopOrderModel;
import com.dorronor.mall.activity.WebActivity;
import com.dorronor.waimai.MyApplication;
import com.dorronor.waimai.activity.OrderDetailsActivity;
import com.dorronor.waimai.activity.OrderDetailsGMSActivity;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.adapter.TangShiOrderAdapter;
import com.shahuniao.waimai.R;

import app.cart.data.AppConfig;
import app.cart.data.AppUtils;
import app.cart.data.HttpClient;
import app.cart.data.RequestCallback;
import app.cart.data.ToastUtils;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as its own RequestCallback, so each HttpClient reply for this screen lands in onSuccess or
 * onErrorAnimate of this instance.
 */
public class TangShiOrderFragment extends BaseAnalyticsFragment implements RequestCallback {

    public final static String TAG=TangShiOrderFragment.class.getSimpleName();
    private Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content_view)
    LRecyclerView orderReclcleView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.multiplestatusview)
    MultipleStatusView statusview;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;

    private  TangShiOrderAdapter orderAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;

    /**
     * True from the moment a request is sent until showOrders or showLoadError finishes it;
     * autoRefresh skips while it is set and the scroll listener checks it.
     */
    boolean loading=false;
    /**
     * Page of the latest request, starting at 1; refresh resets it to 1 and each load-more adds
     * one, and showOrders reads it to choose between replacing and appending.
     */
    private  int page=1;
    private final static int PAGE_SIZE=18;
    /**
     * The list handed to the adapter; item clicks index into it by position, so it has to match
     * what the adapter shows.
     */
    private ArrayList<ShopOrderModel> orders=new ArrayList<>();
    private  int  clickedPosition;
    /** The order behind the last click, kept so a later refresh cannot change which order it is. */
    private ShopOrderModel clickedOrder;
    private boolean visible=true;


    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_waimai_order, null);
        // Kept so onDestroyView can release the view fields bound here.
        unbinder= ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the subscription lives only as
        // long as the view.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTitle.setText("订单");

        orderAdapter=new TangShiOrderAdapter(getActivity());
        lRecyclerAdapter=new LRecyclerViewAdapter(orderAdapter);
        orderReclcleView.setAdapter(lRecyclerAdapter);
        orderReclcleView.setLayoutManager(new LinearLayoutManager(context));

        DividerDecoration decoration = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.dp_10)
                .setColorResource(R.color.background)
                .build();
        orderReclcleView.addItemDecoration(decoration);
        orderReclcleView.setHeaderViewColor(R.color.themColor,R.color.themColor,R.color.background); //颜色
        orderReclcleView.setFooterViewColor(R.color.themColor,R.color.themColor,R.color.background);

        orderReclcleView.setFooterViewHint("拼命加载中","已经全部为你呈现了","网络不给力啊，点击再试一次吧");

        orderReclcleView.setRefreshProgressStyle(22);
        orderReclcleView.setLoadingMoreProgressStyle(22);

        orderReclcleView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrolled(int dx, int dy) {
                // While a request is in flight, a scroll with dy above 10 pixels stops the refresh
                // header with a count of 0 and redraws the list.
                if(loading&&dy>10){
                    orderReclcleView.refreshComplete(0);
                    lRecyclerAdapter.notifyDataSetChanged();
                    OkGo.getInstance().cancelTag(this);
                }
            }

            @Override
            public void onScrollStateChanged(int state) {
            }

            @Override
            public void onScrollDown() {

            }
        });
        orderReclcleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the adapter at once so old rows are not shown while page 1 loads;
                // showOrders then replaces orders entirely because page is 1.
                orderAdapter.clearOrders();
                lRecyclerAdapter.notifyDataSetChanged();
                page=1;
                requestOrders(page);
            }
        });
        orderReclcleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so showOrders sees page above 1 and appends; after the
                // first load, the first load-more asks for page 2.
                page++;
                requestOrders(page);
            }
        });

        statusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry tap that AppUtils.isFastClick reports as a rapid repeat is ignored, so
                // one tap starts one refresh.
                if(!AppUtils.isFastClick()){
                    orderReclcleView.forceToRefresh();
                }
            }
        });

        orderAdapter.setOnItemClickListener(new TangShiOrderAdapter.OrderItemClickListener() {

            @Override
            public void onItemClick(String operationTag, int position) {
               clickedPosition=position;
               // A position outside orders leaves clickedOrder null, and the payment event then
               // opens nothing.
               clickedOrder=position>=0&&position<orders.size()?orders.get(position):null;
                // Only these two tags open a screen; any other tag just records the click for the
                // payment event.
                switch (operationTag) {
                    case "goShop":
                        Intent intentOne = new Intent(getContext(), ShopActivity.class);
                        intentOne.putExtra(ShopActivity.EXTRA_SHOP_ID, orders.get(position).getShop_id());
                        startActivity(intentOne);
                        break;
                    case "all":
                        String link=orders.get(position).link;
                        // A null or empty link opens nothing.
                        if (!TextUtils.isEmpty(link)) {
                            startActivity(WebActivity.createIntent(getContext(), link));
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Matches the register in createContentView, so no event reaches the fragment after its
        // views are released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    /*********************
     * 获取订单
     ********************/
    private void requestOrders(final int page){
        try {
            // The body holds only the page number, for example {"page":2}.
            JSONObject object=new JSONObject();
            object.put("page",page);
            String data=object.toString();
            loading=true;
            // The reply returns to onSuccess with this same path string, which is how onSuccess
            // tells which request it answers.
            HttpClient.request(getActivity(),"client/dinein/order/index",data,true,this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*************************
     * 请求成功
     * 加载订单
     ********************/
    private void showOrders(ArrayList<ShopOrderModel> orderList){
        // The content view is shown first and replaced by the empty view only when page 1 brings
        // no orders.
        statusview.showContent();
        if(page==1){
            orders.clear();
            orders.addAll(orderList);
            if(orders.size()<=0){
                statusview.showEmpty();
            }
        }else if(page>1){
            // An empty later page marks the end: if page 3 returns 0 items, the footer switches to
            // its no-more hint and orders keeps pages 1 and 2.
            if(orderList.size()>0){
                orders.addAll(orderList);
            }else{
                orderReclcleView.setNoMore(true);
            }
        }

        orderAdapter.setOrders(orders);
        orderAdapter.notifyDataSetChanged();
        lRecyclerAdapter.notifyDataSetChanged();
        // refreshComplete gets the size of this page, not the total.
        orderReclcleView.refreshComplete(orderList.size());
        // Cleared last, so autoRefresh and the scroll listener see the request as finished only
        // after the list is updated.
        loading=false;
    }

    @Override
    public void onSuccess(String methodName, String response) {
        try{
            Gson gson=new Gson();
            switch (methodName){
                case "client/dinein/order/index":{
                    Response_OrderFragment rOrderFragment=gson.fromJson(response,Response_OrderFragment.class);
                    // An error code of "0" means success; any other code goes to
                    // AppUtils.handleErrorCode, its message is shown as a toast and the error view
                    // appears.
                    if(rOrderFragment.error.equals("0")){
                        showOrders(rOrderFragment.data.items);
                    } else{
                        AppUtils.handleErrorCode(getActivity(),rOrderFragment.error);
                        ToastUtils.show(rOrderFragment.message);
                        showLoadError();
                    }

                }
                break;
            }
        }catch (Exception e){
            // Any exception while parsing or showing, such as malformed JSON or a missing field,
            // ends in the same error view with a generic toast.
            ToastUtils.show("出现异常");
            showLoadError();
        }

    }

    @Override
    public void onErrorAnimate() {
        // A failed request gets the same error view as a server error.
        showLoadError();

    }

    @Override
    public void onBeforeAnimate() {

    }

    private void showLoadError(){
        // Stops the refresh header with 0 items and clears loading so a later refresh or
        // autoRefresh can start again.
        orderReclcleView.refreshComplete(0);
        statusview.showError();
        loading=false;
    }
    /************************
     * EventBus
     ******************************/
    @Subscribe
    public void onRefreshEvent(RefreshEvent refreshEvent) {
        // Only the payment-success message acts; other RefreshEvent messages are ignored.
        if (refreshEvent.getmMsg().equals("weixin_pay_success")) {
            // Nothing was clicked yet, or the click position was out of range, so there is no
            // order to open.
            if (clickedOrder == null) {
                return;
            }
            Intent intent = new Intent();
            // The details screen is chosen by the base URL the app is set to.
            if (AppConfig.baseUrl.equals(AppConfig.BASE_URL_DEFAULT)) {
                intent.setClass(getContext(), OrderDetailsActivity.class);
            }else if (AppConfig.baseUrl.equals(AppConfig.BASE_URL_GMS)) {
                intent.setClass(getContext(), OrderDetailsGMSActivity.class);
            }
            // Uses the order kept at click time, so a refresh that shortened or reordered the list
            // does not matter.
            intent.putExtra(OrderDetailsActivity.ORDER_ID_EXTRA,clickedOrder.getOrder_id());
            startActivity(intent);
        }
    }

    public void autoRefresh(){
        // Skipped while a request is running, so autoRefresh does not start a second request on
        // top of it.
        if(!loading){
            orderReclcleView.smoothScrollToPosition(0);
            orderReclcleView.forceToRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible=!hidden;
        // Showing the fragment again reloads page 1, but only when AppConfig.token is non-empty.
        if(visible&&!TextUtils.isEmpty(AppConfig.token)){
            orderReclcleView.forceToRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 when a token is present, so orders placed elsewhere appear on
        // return.
        if(!TextUtils.isEmpty(AppConfig.token)){
            orderReclcleView.forceToRefresh();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
