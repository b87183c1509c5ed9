/*
 * Runnable that starts the shake activity's navigation intent when run.
 */
package com.miteto.orderapp;

class ShakeStartTask implements Runnable {
    final ShakeActivity activity;

    ShakeStartTask(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(activity.navigationIntent);
    }
}
