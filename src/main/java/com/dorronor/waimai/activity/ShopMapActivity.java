/*
 * Shows one location on an AMap map, either as a shop pin or as a rider pin with a distance
 * caption. Callers build the launch intent with createRiderIntent or createShopIntent, which store
 * latitude, longitude, a display type and a distance text. onCreate binds the views and creates
 * the map, then initMap reads those extras to choose the title and the marker. The activity passes
 * its lifecycle callbacks on to the MapView, as the map library requires.
 */
package com.dorronor.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.shahuniao.waimai.R;

import com.lzy.okgo.OkGo;

public class ShopMapActivity extends AppCompatActivity {

    public static final String EXTRA_DISPLAY_TYPE = "displayType";
    public static final String EXTRA_DISTANCE_DISPLAY_TYPE = "distanceForDeleveryStaffLocation_DisplayType";

    /**
     * Two distinct display-type codes carried in the intent. initMap compares against them and
     * treats a missing code as TYPE_SHOP.
     */
    public static final int TYPE_RIDER = 0x00000022;
    public static final int TYPE_SHOP = 0x00000023;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.map)
    MapView map;
    /**
     * Fetched from the MapView on the first initMap call, so it is null until onCreate has run.
     */
    private AMap aMap;
    private Marker marker;
    private MarkerOptions markerOptions;
    private int displayType;

    private void showRiderMarker(LatLng latLng, String distanceDisplayType) {
        // Zoom 18, tilt 30 and bearing 30, centred on the rider and animated over 1000 ms by
        // animateCamera.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 30));
        animateCamera(cameraUpdate,null);
        markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_qishou))
                .title(getString(R.string.骑手位置))
                .snippet(distanceDisplayType)
                .draggable(true);
        // Destroying the earlier marker first leaves only one rider marker if this is called
        // again.
        if (marker != null) {
            marker.destroy();
        }
        marker = aMap.addMarker(markerOptions);
        // Opens the info window right away, so the title and the distance snippet show without a
        // tap.
        marker.showInfoWindow();
    }

    private void showShopMarker(LatLng latLng) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 30));
        animateCamera(cameraUpdate,null);
        markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_icon_in_map))
                .draggable(true);
        marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();
    }

    private void animateCamera(CameraUpdate cameraUpdate, AMap.CancelableCallback callback) {
        aMap.animateCamera(cameraUpdate, 1000, callback);
    }

    public static Intent createRiderIntent(Context context, double lat, double lng, String distanceForDeleveryStaffLocation_DisplayType) {
        Intent intent = new Intent(context, ShopMapActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("displayType", TYPE_RIDER);
        intent.putExtra(EXTRA_DISTANCE_DISPLAY_TYPE, distanceForDeleveryStaffLocation_DisplayType);
        return intent;
    }

    /**
     * Also stores the distance text, though only the rider branch of initMap hands it to a marker.
     */
    public static Intent createShopIntent(Context context, double lat, double lng, String distanceForDeleveryStaffLocation_DisplayType) {
        Intent intent = new Intent(context, ShopMapActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("displayType", TYPE_SHOP);
        intent.putExtra(EXTRA_DISTANCE_DISPLAY_TYPE, distanceForDeleveryStaffLocation_DisplayType);
        return intent;
    }

    private void initMap() {
        if (aMap == null) {
            aMap = map.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
        // Missing coordinates default to 0, 0, so an intent without them centres on that point
        // instead of failing.
        double lat = getIntent().getDoubleExtra("lat", 0d);
        double lng = getIntent().getDoubleExtra("lng",0d);
        final String distanceForDeleveryStaffLocation_DisplayType = getIntent().getStringExtra(EXTRA_DISTANCE_DISPLAY_TYPE);
        LatLng latLng = new LatLng(lat,lng);
        // Read with the same key as EXTRA_DISPLAY_TYPE. -1 means absent and falls back to the shop
        // view. A code that matches neither type leaves the title unchanged and adds no marker.
        displayType = getIntent().getIntExtra("displayType", -1);
        if (displayType == -1) {
            displayType = TYPE_SHOP;
        }

        if (displayType == TYPE_SHOP) {
            tvTitle.setText("商家位置");
            showShopMarker(latLng);
        } else if (displayType == TYPE_RIDER) {
            tvTitle.setText("骑手位置");
            showRiderMarker(latLng, distanceForDeleveryStaffLocation_DisplayType);
        }

        ivBack.setOnClickListener(view -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);
        ButterKnife.bind(this);
        // The MapView must get onCreate with the saved state before initMap calls getMap on it.
        map.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo requests tagged with this activity, so none of them finish after it is
        // gone.
        OkGo.getInstance().cancelTag(this);
        // Destroys the map view. onPause, onResume and onSaveInstanceState below forward the other
        // lifecycle events in the same way.
        map.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }
}
