/*
 * Callback that receives an AMapLocation through onLocated, with cancel as its second hook.
 */
package com.miteto.orderapp.location;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {
	public void onLocated(AMapLocation aMapLocation);
	public void cancel();
}
