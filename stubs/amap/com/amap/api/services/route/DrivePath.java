// Stand-in for the AMap SDK (com.amap.api), written for this project.
package com.amap.api.services.route;

public class DrivePath extends Path {
	DrivePath(float distance) {
		super(distance);
	}
}
