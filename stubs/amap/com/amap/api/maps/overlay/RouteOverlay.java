// Stand-in for the AMap SDK (com.amap.api), written for this project.
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线覆盖物: 只画起点和终点两个标记
 */
public class RouteOverlay {
	private final AMap aMap;
	private final LatLonPoint start;
	private final LatLonPoint end;
	private final List<Marker> markers = new ArrayList<Marker>();

	RouteOverlay(AMap aMap, LatLonPoint start, LatLonPoint end) {
		this.aMap = aMap;
		this.start = start;
		this.end = end;
	}

	public void addToMap() {
		markers.add(aMap.addMarker(new MarkerOptions().position(
				new LatLng(start.getLatitude(), start.getLongitude())).title("起点")));
		markers.add(aMap.addMarker(new MarkerOptions().position(
				new LatLng(end.getLatitude(), end.getLongitude())).title("终点")));
	}

	public void removeFromMap() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	// 镜头移到起点和终点的中点(固定缩放级别)
	public void zoomToSpan() {
		LatLng middle = new LatLng((start.getLatitude() + end.getLatitude()) / 2,
				(start.getLongitude() + end.getLongitude()) / 2);
		// AMap's overlays fit the camera to the route bounds; this stub keeps zoom 12 however far
		// apart the points lie.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(middle, 12));
	}
}
