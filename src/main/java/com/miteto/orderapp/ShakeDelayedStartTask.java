/*
 * Delayed runnable that starts the navigation intent of the activity held by the shake listener.
 */
package com.miteto.orderapp;

class ShakeDelayedStartTask implements Runnable {
    final ShakeActivityListener listener;

    ShakeDelayedStartTask(ShakeActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.startActivity(listener.activity.navigationIntent);
    }
}
