/*
 * Runs only when OrderApplication.shareImagePath is empty. It copies the xs_share.png asset into
 * the cache through FileUtils and then points shareImagePath at newsTemp under the share cache
 * directory; an existing path is left alone.
 */
package com.miteto.orderapp;

import android.text.TextUtils;

import com.miteto.orderapp.payment.FileUtils;

import java.io.IOException;

import net.tsz.afinal.utils.Utils;

/**
 * 分享页后台任务: 没有分享图片时, 先把默认图片 xs_share.png 存到缓存目录作为分享图片
 */
class ShareBackgroundTask implements Runnable {
    final ShareActivity activity;

    ShareBackgroundTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(OrderApplication.shareImagePath)) {
            try {
                if (FileUtils.saveStreamToCache(activity, activity.getAssets().open("xs_share.png"))) {
                    // Set only when the copy reports success, so a failed copy leaves the path
                    // empty and a later run tries again.
                    OrderApplication.shareImagePath = Utils.getDiskCacheDir(activity, "share") + "/newsTemp";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
