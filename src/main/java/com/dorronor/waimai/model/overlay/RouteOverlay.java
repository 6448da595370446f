/*
 * Base for route drawings on an AMap. A subclass assigns mAMap, startPoint and endPoint, then
 * calls the add methods. Those put markers and polylines on the map and record each one in
 * stationMarkers or allPolyLines so it can be reached later. mAMap has no default and the add
 * methods dereference it, so it must be set before the first add call.
 */
package com.dorronor.waimai.model.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a route drawn on the map: start and end markers, step markers and polylines.
 */
public class RouteOverlay {
    protected final Context mContext;
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected boolean nodeIconVisible = true;
    protected final List<Marker> stationMarkers = new ArrayList<>();
    protected final List<Polyline> allPolyLines = new ArrayList<>();

    public RouteOverlay(Context context) {
        this.mContext = context;
    }

    /**
     * Uses startPoint and endPoint exactly as they stand, so both must be assigned before this
     * call.
     */
    protected void addStartAndEndMarker() {
        addStationMarker(new MarkerOptions().position(startPoint).title("起点"));
        addStationMarker(new MarkerOptions().position(endPoint).title("终点"));
    }

    /**
     * Null options are ignored, and a marker is recorded only if the map returned one, so the list
     * holds only markers the map actually created.
     */
    protected void addStationMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }
        Marker marker = mAMap.addMarker(options);
        if (marker != null) {
            stationMarkers.add(marker);
        }
    }

    /**
     * Works like addStationMarker: a null option is skipped, and only polylines the map returned
     * are recorded.
     */
    protected void addPolyLine(PolylineOptions options) {
        if (options == null) {
            return;
        }
        Polyline polyline = mAMap.addPolyline(options);
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }

    /**
     * Subclasses can override this colour and getRouteWidth to restyle their lines.
     */
    protected int getDriveColor() {
        return Color.parseColor("#537edc");
    }

    protected float getRouteWidth() {
        return 18f;
    }
}
