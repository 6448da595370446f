// Stand-in for AMap 3D SDK's com.amap.api.maps.AMap: keeps markers, lines, camera and settings as given.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private float minZoomLevel = 3f;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** Moves the camera at once (nothing is drawn to animate) and reports the move as finished. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        CameraPosition next = update.apply(cameraPosition);
        cameraPosition = new CameraPosition(next.target, Math.max(next.zoom, minZoomLevel), next.tilt, next.bearing);
        if (callback != null) callback.onFinish();
    }

    /**
     * Null until animateCamera has run, whereas the real map always reports a camera.
     */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMinZoomLevel(float zoom) {
        this.minZoomLevel = zoom;
    }

    void clear() {
        markers.clear();
        polylines.clear();
    }
}
