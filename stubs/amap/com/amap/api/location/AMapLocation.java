// Stand-in for the AMap SDK (com.amap.api), written for this project.
package com.amap.api.location;

import android.location.Location;

/**
 * 定位结果: 经纬度在 Location 里, 城市区号在 extras 的 "citycode" 里
 */
public class AMapLocation extends Location {
	private final String city;

	AMapLocation(String provider, String city) {
		super(provider);
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
