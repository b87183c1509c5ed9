/*
 * Share-result listener that posts message 0 on any error without inspecting it, unlike
 * ShareErrorCodeListener. On success it posts 1048576, finishes ShareActivity and clears
 * shareEnabled. Cancel is ignored.
 */
package com.miteto.orderapp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareFinishListener implements PlatformActionListener {
    final ShareActivity activity;
    ShareFinishListener(final ShareActivity activity){
        this.activity = activity;
    }
    @Override
    public void onError(final Platform platform, final int i, final Throwable throwable) {
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onComplete(final Platform platform, final int i, final HashMap<String, Object> hashMap) {
        activity.handler.sendEmptyMessage(1048576);
        activity.finish();
        activity.shareEnabled = false;
    }

    @Override
    public void onCancel(final Platform platform, final int i) {

    }
}
