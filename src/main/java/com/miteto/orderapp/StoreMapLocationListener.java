/*
 * Receives location results for StoreMapActivity and hands each outcome to the activity's handler
 * as a Runnable. A fix posts StoreMapLocationRunnable, and a cancel posts StoreMapFailRunnable.
 * The AMapLocation itself is not passed on.
 */
package com.miteto.orderapp;

import com.amap.api.location.AMapLocation;
import com.miteto.orderapp.location.LocationCallback;

class StoreMapLocationListener implements LocationCallback {
    final StoreMapActivity activity;
    StoreMapLocationListener(StoreMapActivity activity){
        this.activity = activity;
    }
    @Override
    public void onLocated(AMapLocation location) {
        this.activity.handler.post(new StoreMapLocationRunnable(this));
    }

    @Override
    public void cancel() {
        this.activity.handler.post(new StoreMapFailRunnable(this));
    }
}
