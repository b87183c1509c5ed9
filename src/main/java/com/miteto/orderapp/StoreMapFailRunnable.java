package com.miteto.orderapp;

class StoreMapFailRunnable implements Runnable {
    final StoreMapLocationListener activity;
    StoreMapFailRunnable(StoreMapLocationListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.activity.dismissLoadingDialog();
        this.activity.activity.showLocationError();
    }
}
