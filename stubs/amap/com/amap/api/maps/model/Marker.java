// Stand-in for the AMap SDK (com.amap.api), written for this project.
package com.amap.api.maps.model;

import java.util.List;

/**
 * 地图上的标记, 记在所属地图的标记列表里
 */
public class Marker {
	private final List<Marker> markers;
	private final MarkerOptions options;
	private boolean infoWindowShown;

	public Marker(List<Marker> markers, MarkerOptions options) {
		this.markers = markers;
		this.options = options;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public void remove() {
		markers.remove(this);
	}
}
