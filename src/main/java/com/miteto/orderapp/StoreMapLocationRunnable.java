package com.miteto.orderapp;

class StoreMapLocationRunnable implements Runnable {
    final StoreMapLocationListener activity;
    StoreMapLocationRunnable(StoreMapLocationListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.activity.dismissLoadingDialog();
        this.activity.activity.showDestination();
    }
}
