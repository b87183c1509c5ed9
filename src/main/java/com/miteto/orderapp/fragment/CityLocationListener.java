/*
 * Reacts to the location service on the home page by comparing the saved chosen city with the
 * located city, both read from preferences. When they differ, a dialog asks whether to switch, and
 * CityConfirmListener or CityCancelListener applies the answer. Otherwise the area label is set
 * directly.
 */
package com.miteto.orderapp.fragment;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.miteto.orderapp.location.LocationCallback;
import com.miteto.orderapp.widget.CustomDialog;

/**
 * Handler for asynchronous location events in the home page.
 * <p/>
 * Determine visible city according to the located user city.
 */
class CityLocationListener implements LocationCallback {
    final MainFragment fragment;

    CityLocationListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocated(AMapLocation location) {
        if (location != null) {
            final String defaultCity = fragment.preferences.getString(
                    "choose_city", "北京");
            final String locatedCity = fragment.preferences.getString(
                    "city", "");
            // With no saved choice the default "北京" is used, so any other non-empty located city
            // brings up the dialog. An empty located city skips the dialog, and the chosen city is
            // shown instead.
            if (!TextUtils.isEmpty(defaultCity)
                    && !TextUtils.isEmpty(locatedCity)
                    && !defaultCity.equals(locatedCity)) {
                CustomDialog dialog = new CustomDialog(
                        fragment.context, "提示", "您当前所在城市为"
                        + locatedCity + ",是否切换?", true, true, true);
                dialog.setConfirmListener(new CityConfirmListener(this, locatedCity));
                dialog.setCancelListener(new CityCancelListener(this, defaultCity));
                dialog.show();
            } else {
                if (!TextUtils.isEmpty(locatedCity)) {
                    fragment.areaTv.setText(locatedCity);
                } else {
                    fragment.areaTv.setText(defaultCity);
                }
            }
        }
        // Also runs when location is null, so the locating indicator is dismissed after every
        // callback.
        fragment.dismissLocating();
    }

    @Override
    public void cancel() {
        fragment.dismissLocating();
        // Message 11 makes LocationMessageHandler show the location-failure toast.
        fragment.handler.sendEmptyMessage(11);
    }
}
