// Stand-in for the AMap SDK (com.amap.api), written for this project.
package com.amap.api.services.route;

/**
 * 一条路线, 距离以米计
 */
public class Path {
	private final float distance;

	Path(float distance) {
		this.distance = distance;
	}

	public float getDistance() {
		return distance;
	}
}
