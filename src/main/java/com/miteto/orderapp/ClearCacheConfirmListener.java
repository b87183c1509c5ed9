/*
 * When the settings dialog is confirmed, clears the image loader's disk and memory caches and
 * reports the outcome to the settings activity's handler.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;

class ClearCacheConfirmListener implements CustomDialog.ConfirmListener {
    final SettingActivity activity;

    ClearCacheConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        try {
            // 清除磁盘缓存
            OrderApplication.imageLoader.clearDiskCache();
            // 清除内存缓存
            OrderApplication.imageLoader.resetMemoryCache();

            // The success code 3201 is sent after a one-second delay. Any exception sends 3202 at
            // once instead.
            activity.clearCacheHandler.sendEmptyMessageDelayed(3201, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            activity.clearCacheHandler.sendEmptyMessage(3202);
        }
    }
}
