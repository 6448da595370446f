/*
 * Draws a riding route from a RidePath on the map as one polyline plus a marker for each step. The
 * constructor stores the map, the path, and the start and end points converted to LatLng. addToMap
 * fills a fresh PolylineOptions with the start point, then every step's polyline points in order,
 * then the end point. It drops a marker at each step's first point, adds the start and end
 * markers, and finally hands the line to the map through the base overlay.
 */
package com.dorronor.waimai.model.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.dorronor.waimai.sample.CommonUtils;
import com.shahuniao.waimai.R;

import java.util.List;

/**
 * 骑行路线图层类。
 */
public class RideRouteOverlay extends RouteOverlay {
	private RidePath ridePath;
	private PolylineOptions mPolylineOptions;
	private BitmapDescriptor walkStationDescriptor = null;
	/**
	 * 通过此构造函数创建骑行路线图层。
	 * @param context 当前activity。
	 * @param amap 地图对象。
	 * @param path 骑行路线规划的一个方案。
	 * @param startPoint 起点。
	 * @param endPoint 终点。
	 */
	public RideRouteOverlay(Context context, AMap amap, RidePath path,
			LatLonPoint startPoint, LatLonPoint endPoint) {
		super(context);
		this.mAMap = amap;
		this.ridePath = path;
		this.startPoint = CommonUtils.toLatLng(startPoint);
		this.endPoint = CommonUtils.toLatLng(endPoint);
	}

	/**
	 * 添加骑行路线到地图中。
	 */
	public void addToMap() {
		initPolylineOptions();
		try {
			List<RideStep> ridePaths = ridePath.getSteps();
			mPolylineOptions.add(startPoint);

			for (int i = 0; i < ridePaths.size(); i++) {
				RideStep step = ridePaths.get(i);
				LatLng latLng = CommonUtils.toLatLng(step.getPolyline().get(0));
				addRideStationMarkers(step, latLng);
				addRidePolyLines(step);
			}
			mPolylineOptions.add(endPoint);
			addStartAndEndMarker();

			showPolyline();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	private void addRidePolyLines(RideStep rideStep) {
		mPolylineOptions.addAll(CommonUtils.toLatLngList(rideStep.getPolyline()));
	}

	private void addRideStationMarkers(RideStep rideStep, LatLng latLng) {
		addStationMarker(new MarkerOptions()
				.position(latLng)
				.title("方向:" + rideStep.getAction() + "\n道路:" + rideStep.getRoad())
				.snippet(rideStep.getInstruction()).visible(nodeIconVisible)
				.anchor((float) 0.5, (float) 0.5)
				.icon(walkStationDescriptor));
	}

	/**
	 * Loads the step icon only once per overlay but always starts a new PolylineOptions, so
	 * calling addToMap again does not append to the points of an earlier call.
	 */
	private void initPolylineOptions() {
		if(walkStationDescriptor == null){
			walkStationDescriptor = BitmapDescriptorFactory
					.fromResource(R.mipmap.amap_paotui);
		}
		mPolylineOptions = null;
		mPolylineOptions = new PolylineOptions();
		mPolylineOptions.color(getDriveColor()).width(
                (float) getRouteWidth());

		
	}

	private void showPolyline(){
		addPolyLine(mPolylineOptions);
	}

}
