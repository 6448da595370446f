/*
 * Lets the user pick an address. It gets one high-accuracy location fix, passes the city to
 * CitySelectListener, then searches for points of interest near the fix in the category chosen by
 * the constructor's index; searchTips runs a keyword suggestion search instead. Both searches
 * refill two parallel lists, names and coordinates, which the adapter shows by position. Tapping a
 * row posts a LocationEvent with that row's name and coordinates on EventBus and opens
 * MainActivity. The status view's retry button restarts location.
 */
package com.dorronor.waimai.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.classic.common.MultipleStatusView;
import com.dorronor.waimai.activity.MainActivity;
import com.dorronor.waimai.adapter.AddressItemAdapter;
import com.dorronor.waimai.contract.CitySelectListener;
import com.dorronor.waimai.model.LocationEvent;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.DividerDecoration;
import app.cart.data.ErrorMessages;
import app.cart.data.LogUtil;
import app.cart.data.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图选址
 */
@SuppressLint("ValidFragment")
public class AddressFragment extends BaseLazyFragment implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {
    @BindView(R.id.content_view)
    RecyclerView rvAddress;
    @BindView(R.id.statusview)
    MultipleStatusView statusview;
    /**
     * poiNames and poiPoints are parallel: index i of each describes the same list row, so they
     * are always cleared and filled together.
     */
    List<String> poiNames = new ArrayList<>(); // poi地址集合
    List<LatLonPoint> poiPoints = new ArrayList<>(); // poi坐标集合

    Unbinder unbinder;
    private String city; // 当前城市
    private DividerDecoration dividerDecoration;
    AddressItemAdapter adapter;
    AMapLocationClient locationClient; // 定位客户端
    AMapLocationClientOption locationOption = null;
    private CitySelectListener callback;
    /**
     * Indexes both categoryNames and categoryCodes, which hold four entries each, so it must be
     * between 0 and 3.
     */
    private int categoryIndex;
    /**
     * Type string per category index, used by the nearby search.
     */
    private String[] categoryNames = {"", "\u697c\u5b87", "\u4f4f\u5b85\u533a",
            "\u5b66\u6821|\u57f9\u8bad\u673a\u6784|\u9a7e\u6821"}; // 分类关键字
    /**
     * Type codes per category index for keyword suggestions, several codes joined by |, aligned
     * with categoryNames.
     */
    private String[] categoryCodes = {"", "120200|120201|120202|120203", "120300|120301|120302|120303|120304", "141200"}; // 分类代码

    /**
     * The listener receives the city after each successful location fix.
     */
    public AddressFragment(int categoryIndex, CitySelectListener listener) {
        this.categoryIndex = categoryIndex;
        this.callback = listener;
    }

    /**
     * 根据地址列表的索引，将信息以事件的形式回传给首页
     */
    private void selectAddress(int index) {
        // Any failure, such as a position with no matching entry, shows a toast instead of posting
        // an event or opening MainActivity.
        try {
            LocationEvent event = new LocationEvent();
            event.setAddress(poiNames.get(index));
            event.setLat(poiPoints.get(index).getLatitude());
            event.setLng(poiPoints.get(index).getLongitude());
            EventBus.getDefault().post(event);
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(R.string.获取不到相关地址信息);
        }
    }

    @Override
    protected void initData() {
        statusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry restarts location only when AppUtils.isFastClick returns false.
                if (!AppUtils.isFastClick()) {
                    startLocation();
                }
            }
        });
        startLocation();

        dividerDecoration = new DividerDecoration.Builder(getActivity())
                .heightRes(R.dimen.dp_1)
                .colorRes(R.color.background)
                .build();

        adapter = new AddressItemAdapter(getActivity());
        rvAddress.addItemDecoration(dividerDecoration);
        rvAddress.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvAddress.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddressItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectAddress(position);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Each call builds a new client configured for a single high-accuracy fix with address
        // data, no mock locations, a 10000 HTTP timeout and caching off; the result arrives in
        // locationListener.
        locationClient = new AMapLocationClient(getActivity());
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只获取一次定位结果
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        //设置返回地址信息
        locationOption.setNeedAddress(true);
        //不允许模拟位置
        locationOption.setMockEnable(false);
        //设置定位请求超时时间
        locationOption.setHttpTimeOut(10000);
        //关闭缓存机制
        locationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 根据经纬度查询附近地点
     */
    private void searchNearbyPoi(AMapLocation location, String cityName) {
        // The query has an empty keyword, uses this category's type string, and is limited to the
        // located city; only the first page, with at most 30 items, is requested.
        PoiSearch.Query query = new PoiSearch.Query("", categoryNames[categoryIndex], cityName);
        query.setPageSize(30); // 设置每页最多返回多少条poiitem
        query.setPageNum(0); // 设置查询某一页。

        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        // Bounds the search to a circle of radius 1000 around the fix; results arrive in
        // onPoiSearched.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(),
                location.getLongitude()), 1000)); // 设置周边搜索的中心点以及区域
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn(); // 异步搜索
    }

    /**
     * 根据关键词搜索地点
     */
    public void searchTips(String keyword) {
        InputtipsQuery query = new InputtipsQuery(keyword, keyword);
        // Suggestions are restricted to this category's type codes and arrive in onGetInputtips.
        query.setType(categoryCodes[categoryIndex]);
        Inputtips inputTips = new Inputtips(getActivity(), query);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 定位回调监听
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null fix is ignored, and any exception thrown while handling a fix is discarded by
            // the empty catch below.
            if (location != null) {
                try {
                    // Error code 0 is treated as success: the city is stored, passed to the
                    // callback and used to scope the nearby search. Any other code shows two
                    // toasts, the second with a message looked up from the code, switches the
                    // status view to its error state, and logs the code and info.
                    if (location.getErrorCode() == 0) {
                        city = location.getCity();
                        callback.onCitySelected(city);
                        searchNearbyPoi(location, city); // 查询附近地点
                    } else {
                        ToastUtils.show(R.string.获取位置失败);
                        String error = ErrorMessages.messageForCode(location.getErrorCode());
                        statusview.showError();
                        ToastUtils.show(error);
                        LogUtil.debug("location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                    }
                } catch (Exception e) {}
            }
        }
    };

    @Override
    protected View createContentView() {
        // ButterKnife fills the @BindView fields from this root; the returned Unbinder is released
        // in onDestroyView.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_address, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 周边搜索回调
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Results are used only when rCode is 1000 and a result exists; otherwise the lists and
        // adapter are left as they were.
        if (rCode != 1000 || result == null) {
            return;
        }
        // Each POI adds its title, its point, and its snippet as the adapter's second text,
        // keeping the lists aligned. The status view switches to content only when at least one
        // POI came back.
        List<PoiItem> pois = result.getPois();
        poiNames.clear();
        poiPoints.clear();
        if (pois.size() > 0) {
            List<String> codes = new ArrayList<>();
            for (PoiItem item : pois) {
                poiNames.add(item.getTitle());
                codes.add(item.getSnippet());
                poiPoints.add(item.getLatLonPoint());
            }
            adapter.setData(poiNames, codes);
            statusview.showContent();
        }
    }

    /**
     * 地址联想回调
     */
    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Uses the same rCode check as the nearby search. Tips without a point are skipped so that
        // rows still match poiPoints; for example, five tips with two lacking points give three
        // rows. An empty result shows the empty state instead.
        if (rCode == 1000) {// 正确返回
            poiNames.clear();
            poiPoints.clear();
            if (list.size() > 0) {
                List<String> codes = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    Tip tip = list.get(i);
                    if (tip.getPoint() != null) {
                        poiNames.add(tip.getName());
                        codes.add(tip.getAddress());
                        poiPoints.add(tip.getPoint());
                    }
                }
                adapter.setData(poiNames, codes);
            } else {
                statusview.showEmpty(); // 没有查询结果
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the fields bound in createContentView; the binding allows this only once.
        unbinder.unbind();
    }
}
