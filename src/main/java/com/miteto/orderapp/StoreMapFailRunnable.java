/*
 * Posted by StoreMapLocationListener.cancel to the map activity's handler. It hides the loading
 * dialog first, then shows the location error.
 */
package com.miteto.orderapp;

class StoreMapFailRunnable implements Runnable {
    final StoreMapLocationListener listener;
    StoreMapFailRunnable(StoreMapLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.dismissLoadingDialog();
        this.listener.activity.showLocationError();
    }
}
