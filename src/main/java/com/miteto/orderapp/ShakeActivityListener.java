/*
 * Reacts to a detected shake by vibrating, playing a rotation animation and unregistering the
 * sensor. Two seconds later it starts the activity's navigation intent.
 */
package com.miteto.orderapp;

import android.os.Handler;

class ShakeActivityListener implements ShakeDetector.ShakeListener {
    final ShakeActivity activity;

    ShakeActivityListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        // 摇一摇
        // 振动效果
        activity.vibrateDevice();
        // 旋转状态
        activity.playRotateAnimation();
        // 注销摇一摇
        activity.shakeSensor.unregisterSensors();
        // 启动下一个页面
        new Handler().postDelayed(new ShakeDelayedStartTask(this), 2000);
    }
}
