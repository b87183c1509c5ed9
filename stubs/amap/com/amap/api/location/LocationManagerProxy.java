// Stand-in for the AMap SDK (com.amap.api), written for this project.
package com.amap.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 定位: 位置取自系统属性 "amap.location", 格式 "lat,lng,city,citycode"
 * (如 "31.2304,121.4737,上海市,021"). 没有设置时不回调, 如同设备定位不到.
 */
public class LocationManagerProxy {
	private volatile AMapLocationListener listener;

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * 把 "amap.location" 给出的位置在主线程回调一次; provider, minTime, minDistance 不起作用.
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		this.listener = listener;
		String setting = System.getProperty("amap.location");
		if (setting == null) {
			return;
		}
		String[] parts = setting.split(",", -1);
		final AMapLocation location = new AMapLocation(provider, parts[2]);
		location.setLatitude(Double.parseDouble(parts[0]));
		location.setLongitude(Double.parseDouble(parts[1]));
		Bundle extras = new Bundle();
		extras.putString("citycode", parts[3]);
		location.setExtras(extras);
		final AMapLocationListener target = listener;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (this.listener == target) {
				target.onLocationChanged(location);
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public void destory() {
		listener = null;
	}
}
