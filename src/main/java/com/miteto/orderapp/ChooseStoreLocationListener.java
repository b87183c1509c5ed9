/*
 * Receives the located position for the store chooser, puts city, longitude and latitude into the
 * activity's request parameters and reloads the list; a success, a null location and a cancel all
 * close the loading dialog.
 */
package com.miteto.orderapp;

import com.amap.api.location.AMapLocation;
import com.miteto.orderapp.location.LocationCallback;

class ChooseStoreLocationListener implements LocationCallback {
  final ChooseStoreActivity activity;

  ChooseStoreLocationListener(ChooseStoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLocated(AMapLocation location) {
    // A null location skips the reload and leaves the parameters unchanged.
    if (null != location) {
      // 纬度
      Double latitude = location.getLatitude();
      // 经度
      Double longitude = location.getLongitude();
      // The city comes from the stored city preference, not from the location, and defaults to an
      // empty string.
      activity.params.put("cityname", activity.prefHelper.getString("city", ""));
      activity.params.put("lon", longitude + "");
      activity.params.put("lat", latitude + "");
      activity.reloadList();
    }
    activity.dismissLoadingDialog();
  }

  @Override
  public void cancel() {
    activity.dismissLoadingDialog();
    activity.handler.sendEmptyMessage(101);
  }
}
