/*
 * Posted when a location fix arrives. It hides StoreMapActivity's loading dialog and then calls
 * showDestination.
 */
package com.miteto.orderapp;

class StoreMapLocationRunnable implements Runnable {
    final StoreMapLocationListener listener;
    StoreMapLocationRunnable(StoreMapLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.dismissLoadingDialog();
        this.listener.activity.showDestination();
    }
}
