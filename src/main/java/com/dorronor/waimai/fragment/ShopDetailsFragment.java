/*
 * Shows one shop's details from the ShopDetail passed in its arguments: phone, address, delivery
 * time in minutes and who delivers. onCreateView reads the shop, fills the texts and shows the
 * content at once, since nothing is loaded. onViewClicked later uses the same shop to dial its
 * phone or to open the map at its coordinates.
 */
package com.dorronor.waimai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.dorronor.common.model.ShopDetail;
import com.dorronor.waimai.activity.ShopMapActivity;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/** The shop tab of a shop's page: phone (tap to call), address (tap for the map), delivery time and way. */
public class ShopDetailsFragment extends Fragment {
    /**
     * Key under which newInstance stores the serialized ShopDetail and onCreateView reads it back.
     */
    private static final String ARG_SHOP = "shop";

    TextView tvShopPhone;
    LinearLayout llShopPhone;
    TextView tvShopAddress;
    LinearLayout llShopAddress;
    TextView tvYyPeitime;
    LinearLayout allYouhui;
    RecyclerView rvQualification;
    RecyclerView rvRealScene;
    TextView tvPeiType;
    MultipleStatusView statusview;
    ImageView ivPlaceLogo;

    /**
     * Kept from binding so onDestroyView can release the views.
     */
    private Unbinder unbinder;
    private ShopDetail shop;

    public static ShopDetailsFragment newInstance(ShopDetail shop) {
        ShopDetailsFragment fragment = new ShopDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SHOP, shop);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        // requireArguments throws when the fragment has no arguments, so the fragment must be
        // built with newInstance.
        shop = (ShopDetail) requireArguments().getSerializable(ARG_SHOP);
        tvShopPhone.setText(shop.phone);
        tvShopAddress.setText(shop.addr);
        // pei_time is filled into the 分钟 format string.
        tvYyPeitime.setText(getString(R.string.分钟, shop.pei_time));
        // pei_type "1" picks 平台专送; any other value, null included, picks 商家配送.
        tvPeiType.setText("1".equals(shop.pei_type) ? R.string.平台专送 : R.string.商家配送);
        statusview.showContent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_shop_phone) {
            AppUtils.callPhone(getContext(), shop.phone);
        } else if (view.getId() == R.id.ll_shop_address) {
            // lat and lng are strings on ShopDetail and go through AppUtils.parseDouble before the
            // map opens; the last argument is passed as null.
            startActivity(ShopMapActivity.createShopIntent(getContext(), AppUtils.parseDouble(shop.lat), AppUtils.parseDouble(shop.lng), null));
        }
    }
}
