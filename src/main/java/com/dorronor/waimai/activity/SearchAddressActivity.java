/*
 * Lets the user pick a delivery location in one of two ways: from four tabbed AddressFragment
 * pages, or from a keyword suggestion list filled by the AMap Inputtips service. Typing in the
 * search box sends the city label plus the typed text as an asynchronous query. onGetInputtips
 * then fills parallel name and coordinate lists and shows the suggestion list in place of the
 * tabs; clearing the text brings the tabs back. Tapping a suggestion posts a LocationEvent on the
 * default EventBus and opens MainActivity. The city label changes either when a fragment calls
 * onCitySelected or when SelectCityActivity returns a result, and the latter also re-runs every
 * fragment's search.
 */
package com.dorronor.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.google.android.material.tabs.TabLayout;
import com.dorronor.common.widget.ClearEditText;
import com.dorronor.waimai.adapter.AddressItemAdapter;
import com.dorronor.waimai.adapter.TabFragmentAdapter;
import com.dorronor.waimai.contract.CitySelectListener;
import com.dorronor.waimai.fragment.AddressFragment;
import com.dorronor.waimai.model.LocationEvent;
import com.shahuniao.waimai.R;

import app.cart.data.DividerDecoration;
import app.cart.data.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends BaseLoadingActivity implements CitySelectListener, Inputtips.InputtipsListener {

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.input_address)
    ClearEditText inputAddress;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.vp_address)
    ViewPager vpAddress;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    /**
     * One AddressFragment is created per entry, with its index, so the number of tabs follows this
     * array's length.
     */
    String[] tabTitles = new String[]{"全部", "写字楼", "小区", "学校"};
    private DividerDecoration divider;
    private ArrayList<Fragment> fragments;
    AddressItemAdapter addressAdapter;
    /**
     * Kept index-aligned with latLonPoints: entry n of both lists comes from the same tip, and
     * adapter positions index into both.
     */
    List<String> addressNames = new ArrayList<>();
    List<LatLonPoint> latLonPoints = new ArrayList<>();

    /**
     * Reads the name and coordinates at the clicked position and posts them as a LocationEvent
     * before starting MainActivity. Any exception, for example a position past the end of the
     * lists after they were cleared, ends in a toast, and then nothing is posted or started.
     */
    private void selectAddress(int position) {
        try {
            LocationEvent locationEvent = new LocationEvent();
            locationEvent.setAddress(addressNames.get(position));
            locationEvent.setLat(latLonPoints.get(position).getLatitude());
            locationEvent.setLng(latLonPoints.get(position).getLongitude());
            EventBus.getDefault().post(locationEvent);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(R.string.获取不到相关地址信息);
        }

    }

    private void requestInputTips(CharSequence s) {

        // The keyword is the city label text followed directly by the typed text, so label
        // "Hangzhou" and input "West Lake" give "HangzhouWest Lake".
        InputtipsQuery inputQuery = new InputtipsQuery(tvCity.getText().toString() + s.toString(), "");
        Inputtips inputTips = new Inputtips(SearchAddressActivity.this, inputQuery);
        // Each text change builds its own Inputtips request, and the answer comes back
        // asynchronously to onGetInputtips on this activity.
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * Passing true shows the tab strip and pager and hides the suggestion list; false does the
     * reverse, so only one of the two modes is visible at a time.
     */
    private void setResultListVisible(boolean isShowTabList) {
        rvAddress.setVisibility(isShowTabList ? View.GONE : View.VISIBLE);
        toolbarTab.setVisibility(isShowTabList ? View.VISIBLE : View.GONE);
        vpAddress.setVisibility(isShowTabList ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts this screen with no extras, and no result is returned to the caller.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        //viewpager+tablayout
        fragments = new ArrayList<>();

        for (int i = 0; i < tabTitles.length; i++) {
            // The activity itself is passed to each fragment as its CitySelectListener.
            fragments.add(new AddressFragment(i, this));
        }
        vpAddress.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // With four pages, a limit of 3 keeps every page attached once it has been created.
        vpAddress.setOffscreenPageLimit(3);
        toolbarTab.setupWithViewPager(vpAddress);
        toolbarTab.setTabMode(TabLayout.MODE_FIXED);
        // The label stays unclickable until a fragment reports a city through onCitySelected.
        tvCity.setClickable(false);
        divider = new DividerDecoration.Builder(this).heightRes(R.dimen.dp_1).colorRes(R.color.background).build();

        //RecyclerView——>显示输入提示地址
        addressAdapter = new AddressItemAdapter(this);
        rvAddress.setAdapter(addressAdapter);
        rvAddress.addItemDecoration(divider);
        rvAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Only onTextChanged acts: empty text returns to the tabs without a query, and any other
        // text sends a suggestion request.
        inputAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty() || s.length() == 0) {
                    setResultListVisible(true);
                } else {
                    requestInputTips(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addressAdapter.setOnItemClickListener(new AddressItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectAddress(position);
            }
        });
    }


    @Override
    protected void initData() {
        // The view fields used by initView are filled by ButterKnife.bind, which needs the content
        // view to be set first.
        setContentView(R.layout.activity_search_address);
        ButterKnife.bind(this);
    }

    @Override
    public void onCitySelected(String address) {
        // Making the label clickable here lets the user open SelectCityActivity from it.
        tvCity.setText(address);
        tvCity.setClickable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_SELECT_CITY is handled; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == SelectCityActivity.REQUEST_SELECT_CITY) {
            String title = data.getStringExtra(SelectCityActivity.RESULT_CITY);
            tvCity.setText(title);
            // Bounded by tabTitles.length, which equals the fragments list size because one
            // fragment was made per title.
            for (int i = 0; i < tabTitles.length; i++) {
                ((AddressFragment) fragments.get(i)).searchTips(title);
            }

        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // Only result code 1000 is handled; any other code leaves the lists and the visibility
        // unchanged.
        if (i == 1000) {
            // Both lists are cleared together so their indices stay aligned when they are
            // refilled.
            addressNames.clear();
            latLonPoints.clear();
            // Every handled response, even an empty one, switches to the suggestion list.
            setResultListVisible(false);
            if (list.size() > 0) {
                List<String> addressDetails = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    //只保留带坐标的提示
                    if (list.get(j).getPoint() != null) {
                        addressNames.add(list.get(j).getName());
                        addressDetails.add(list.get(j).getAddress());
                        latLonPoints.add(list.get(j).getPoint());
                    }
                }
                // Three tips where the second has no point give two rows, and row 1 maps to the
                // third tip's name and point.
                addressAdapter.setData(addressNames, addressDetails);

            } else {
                // Both lists were just cleared, so the adapter gets an empty name list and no
                // detail list.
                addressAdapter.setData(addressNames, null);
                ToastUtils.show(R.string.没有搜索到相关地址);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_cancle, R.id.tv_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                // Clearing the text fires onTextChanged with empty text, which brings the tabs
                // back.
                inputAddress.setText("");
                break;
            case R.id.tv_city:
                Intent intent = new Intent(this, SelectCityActivity.class);
                // Sends the current label to the city screen; the chosen city comes back in
                // onActivityResult under REQUEST_SELECT_CITY.
                intent.putExtra(SelectCityActivity.CURRENT_CITY, tvCity.getText().toString());
                startActivityForResult(intent, SelectCityActivity.REQUEST_SELECT_CITY);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
