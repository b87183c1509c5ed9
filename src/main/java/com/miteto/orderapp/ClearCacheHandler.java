/*
 * Handles messages on the settings screen. Code 3201 shows a "cleared" toast, 3202 shows a failure
 * toast, and any other code only refreshes the size.
 */
package com.miteto.orderapp;

import android.os.Handler;
import android.os.Message;

import com.miteto.orderapp.payment.ToastUtils;

class ClearCacheHandler extends Handler {
    final SettingActivity activity;

    ClearCacheHandler(SettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3201://清除成功
                ToastUtils.showToast(activity.activity, "清除数据完成", false);
                break;
            case 3202://清除失败
                ToastUtils.showToast(activity.activity, "清除数据失败，稍后重试", false);
                break;
            default:
                break;
        }
        // The cache size is refreshed after every message, whatever its code, so the shown size
        // follows each clear attempt.
        activity.refreshCacheSize();
    }
}
