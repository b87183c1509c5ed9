/*
 * When a point of interest is picked in PoiListDialog, asks StoreMapActivity to calculate a route
 * from its current startPoint to that point's coordinates.
 */
package com.miteto.orderapp;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import com.miteto.orderapp.widget.PoiListDialog;

class PoiItemSelectListener implements PoiListDialog.OnPoiSelectedListener {
    final StoreMapActivity activity;
    PoiItemSelectListener(StoreMapActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPoiSelected(final PoiListDialog dialog, final PoiItem poiItem) {
        final LatLonPoint endPoint = poiItem.getLatLonPoint();
        activity.calculateRoute(activity.startPoint, endPoint);
    }
}
