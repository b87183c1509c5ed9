/*
 * Timer task that stops location updates when locating takes too long. If no fix has set
 * application.located, it tells the location callback to cancel.
 */
package com.miteto.orderapp;

import java.util.TimerTask;

class LocationTimeoutTask extends TimerTask {
    final OrderApplication application;

    LocationTimeoutTask(OrderApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        // 定位超时，停止定位
        if (application.locationManager != null) {
            // Nothing runs when the manager is null, so no cancel is sent in that case either.
            application.locationManager.removeUpdates(application.locationListener);
            application.locationManager.destory();
            // 如果获取到了地址信息就不管了，没有就提示定位失败
            if (!application.located) {
                if (application.locationCallback != null) {
                    application.locationCallback.cancel();
                }
            }
        }
    }
}
