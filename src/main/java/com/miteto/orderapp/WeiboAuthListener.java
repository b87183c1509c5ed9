/*
 * Relays Weibo authorization results to ShareActivity.postPlatformMessage as codes 8 on complete,
 * 9 on error and 10 on cancel. These are the codes ShareMessageHandler treats as success, failure
 * and cancel. It always passes the Platform given at construction, not the callback's.
 */
package com.miteto.orderapp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WeiboAuthListener implements PlatformActionListener {
    final ShareActivity activity;
    private final Platform platform;

    WeiboAuthListener(ShareActivity activity, Platform platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onError(final Platform platform, final int i, final Throwable throwable) {
        activity.postPlatformMessage(this.platform, 9);
    }

    @Override
    public void onComplete(final Platform platform, final int i, final HashMap<String, Object> hashMap) {
        activity.postPlatformMessage(this.platform, 8);
    }

    @Override
    public void onCancel(final Platform platform, final int i) {
        activity.postPlatformMessage(this.platform, 10);
    }
}
