/*
 * Takes a location fix and saves its latitude, longitude, city code, city name and fix time into
 * the application's preferences. It then stops location updates and notifies the application's
 * callback. Only the AMapLocation overload does any work; the platform Location overload and the
 * provider callbacks are empty. It shares application.locationManager and application.located with
 * the timeout task. When a callback is present it is notified and located becomes true, so the
 * timeout task later skips its cancel.
 */
package com.miteto.orderapp;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.PriceUtil;
import com.miteto.orderapp.payment.StringUtils;

class CityLocationListener implements AMapLocationListener {
    final OrderApplication application;

    CityLocationListener(OrderApplication application) {
        this.application = application;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        if (aLocation != null) {
            Double geoLat = aLocation.getLatitude();
            Double geoLng = aLocation.getLongitude();
            Bundle bundle = aLocation.getExtras();
            // When the fix carries no extras, an empty city code is stored.
            String cityCode = "";
            if (bundle != null) {
                cityCode = bundle.getString("citycode");
            }
            application.preferences.putString(AppConfig.ConfigKeys.LATITUDE, String.valueOf(geoLat));
            application.preferences.putString(AppConfig.ConfigKeys.LONGITUDE, String.valueOf(geoLng));
            application.preferences.putString(AppConfig.ConfigKeys.CITY_CODE, cityCode);
            String city = aLocation.getCity();
            if (StringUtils.isNotEmpty(city)) {
                // Drops a trailing 市, so "上海市" is stored as "上海". A null or empty city is stored
                // unchanged.
                if (city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }
            }
            application.preferences.putString("city", city);
            application.preferences.saveLong(AppConfig.ConfigKeys.LOCATION_TIME,
                    PriceUtil.getCalendar().getTimeInMillis());

            // Updates stop after the first fix: the listener removes itself and the manager is
            // destroyed.
            if (application.locationManager != null) {
                application.locationManager.removeUpdates(this);
                application.locationManager.destory();
            }

            if (application.locationCallback != null) {
                application.locationCallback.onLocated(aLocation);
                application.located = true;
            }
        }
    }
}
