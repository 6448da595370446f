/*
 * Shows one place as a pin on a Google map. initData inflates the layout, binds the views and asks
 * the map fragment for its map asynchronously. initView reads the coordinates, address and title
 * from the launching intent. onMapReady later adds a titled marker at those coordinates and
 * animates the camera to a close, tilted view. The map is only usable after onMapReady has stored
 * it, and tapping the marker plays a bounce animation.
 */
package com.dorronor.waimai.activity;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.shahuniao.waimai.R;

public class ShopMapActivityGMS extends BaseActivity implements
        OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private double lat;
    private double lng;
    private String address;
    private String title;
    /**
     * Static, so the last position built by any instance stays readable from outside until another
     * map becomes ready.
     */
    public static CameraPosition cameraPosition;
    private GoogleMap googleMap;

    private void animateCamera(CameraUpdate update) {
        animateCameraWithCallback(update, null);
    }

    /**
     * Relies on googleMap, which is null until onMapReady has run, so it can only be called from
     * there onward.
     */
    private void animateCameraWithCallback(CameraUpdate update, GoogleMap.CancelableCallback callback) {
        googleMap.animateCamera(update, callback);
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // The Handler is built inside a map callback, so each re-posted frame runs on that same
        // thread.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final long duration = 1500;
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Input runs from 0 at the tap to 1 at 1500 ms. At elapsed 0, t is 0 and v is 1,
                // so the anchor y is 3 and the image sits two heights above the point. Once t
                // reaches 1, v clamps to 0 and y settles at 1, the image's bottom edge.
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                float v = Math.max(1 - t, 0);
                marker.setAnchor(0.5f, v * 2 + 1);

                if (v > 0.0) {
                    // Repeats about every 16 ms and stops once v has reached 0.
                    handler.postDelayed(this, 16);
                }
            }
        });
        // Each tap raises the z-index by one, so the tapped marker draws above the others.
        marker.setZIndex(marker.getZIndex() + 1);
        // Returning false keeps the map's default click handling, so the info window with the
        // address still opens.
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Missing extras default to 0, which would put the pin at 0,0.
        final LatLng target = new LatLng(lat, lng);
        this.googleMap.setOnMarkerClickListener(this);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        // The address becomes the marker title and appears in its info window.
        this.googleMap.addMarker(new MarkerOptions().position(target).title(address));
        // Zoom 15.5 gives a street-level view; bearing 0 keeps north up, and the 50-degree tilt
        // gives a perspective view.
        CameraPosition.Builder builder = new CameraPosition.Builder()
                .target(target)
                .zoom(15.5f)
                .bearing(0)
                .tilt(50f);
        cameraPosition = builder.build();
        animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    protected void initView() {
        ivBack.setOnClickListener(view -> finish());
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        // These are null when the intent lacks the keys. The null title falls through to the
        // default heading below.
        address = getIntent().getExtras().getString("address");
        title = getIntent().getExtras().getString("title");

        // A null or empty title shows the fixed merchant-location heading instead.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("商家位置");
        } else {
            tvTitle.setText(title);
        }

    }

    @Override
    protected void initData() {
        // The layout must be inflated before binding and before the fragment lookup, or both would
        // find nothing.
        setContentView(R.layout.activity_shop_map_gms);
        ButterKnife.bind(this);
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.google_map);

        // onMapReady is called back once the map is available, not during this call.
        mapFragment.getMapAsync(this);
    }
}
