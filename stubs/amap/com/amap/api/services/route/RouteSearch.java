// Stand-in for the AMap SDK (com.amap.api), written for this project.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

/**
 * 路径规划: 每次查询在主线程回答一条从起点直达终点的路线(一段),
 * 距离为两点间的大圆距离, rCode 0 表示成功
 */
public class RouteSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnRouteSearchListener listener;

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public static class FromAndTo {
		final LatLonPoint from;
		final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class BusRouteQuery {
		final FromAndTo fromAndTo;

		/**
		 * The mode, city and night flag are dropped, so unlike the AMap query they never change
		 * the route returned.
		 */
		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
			this.fromAndTo = fromAndTo;
		}
	}

	public static class DriveRouteQuery {
		final FromAndTo fromAndTo;

		/**
		 * Mode, passed-by points, avoid polygons and avoid road are all dropped; AMap's query uses
		 * them to shape the route.
		 */
		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
		}
	}

	public static class WalkRouteQuery {
		final FromAndTo fromAndTo;

		/**
		 * The walk mode is dropped here, unlike in AMap's query.
		 */
		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
		}
	}

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateBusRouteAsyn(BusRouteQuery query) {
		FromAndTo fromAndTo = query.fromAndTo;
		RouteBusLineItem busLine = new RouteBusLineItem("公交",
				new BusStationItem("起点", fromAndTo.from),
				new BusStationItem("终点", fromAndTo.to), 0);
		BusPath path = new BusPath(distance(fromAndTo),
				Collections.singletonList(new BusStep(busLine)));
		final BusRouteResult result = new BusRouteResult(fromAndTo.from, fromAndTo.to,
				Collections.singletonList(path));
		handler.post(() -> listener.onBusRouteSearched(result, 0));
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		FromAndTo fromAndTo = query.fromAndTo;
		final DriveRouteResult result = new DriveRouteResult(fromAndTo.from, fromAndTo.to,
				Collections.singletonList(new DrivePath(distance(fromAndTo))));
		handler.post(() -> listener.onDriveRouteSearched(result, 0));
	}

	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		FromAndTo fromAndTo = query.fromAndTo;
		final WalkRouteResult result = new WalkRouteResult(fromAndTo.from, fromAndTo.to,
				Collections.singletonList(new WalkPath(distance(fromAndTo))));
		handler.post(() -> listener.onWalkRouteSearched(result, 0));
	}

	// 两点间的大圆距离(米)
	private static float distance(FromAndTo fromAndTo) {
		double lat1 = Math.toRadians(fromAndTo.from.getLatitude());
		double lat2 = Math.toRadians(fromAndTo.to.getLatitude());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(fromAndTo.to.getLongitude() - fromAndTo.from.getLongitude());
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (float) (2 * 6371000 * Math.asin(Math.sqrt(a)));
	}
}
