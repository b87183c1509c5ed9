/*
 * Share-result listener that shows the failure toast itself on error, instead of posting to the
 * handler. Success posts 1048576, finishes ShareActivity and clears shareEnabled. Cancel is
 * ignored.
 */
package com.miteto.orderapp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.miteto.orderapp.payment.ToastUtils;

import java.util.HashMap;

class ShareToastErrorListener implements PlatformActionListener {
    final ShareActivity activity;
    ShareToastErrorListener(ShareActivity activity){
        this.activity = activity;
    }
    @Override
    public void onComplete(final Platform p, final int i, final HashMap<String,Object> o) {
        activity.handler.sendEmptyMessage(1048576);
        activity.finish();
        activity.shareEnabled = false;
    }

    @Override
    public void onError(final Platform p, final int i, final Throwable t) {
        ToastUtils.showToast(activity.activity, "分享失败", false);
    }

    @Override
    public void onCancel(final Platform p, final int i) {

    }
}
