/*
 * Turns ShareActivity's message codes into toasts and Weibo authorization follow-ups. Codes 0,
 * 1048576 and 2097152 only show a share-result toast. Codes 8, 9 and 10 expect a Platform in
 * msg.obj; they refresh the Weibo button unless activity.pending is true and then toast the
 * authorization result. Code 8 also calls shareToWeibo. Any other code is ignored.
 */
package com.miteto.orderapp;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;

import com.miteto.orderapp.payment.ToastUtils;

class ShareMessageHandler extends Handler {
    final ShareActivity activity;
    ShareMessageHandler(final ShareActivity activity) {
        this.activity = activity;
    }

    @Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			ToastUtils.showToast(activity.activity, "分享失败", false);
			break;
		case 1048576:
			ToastUtils.showToast(activity.activity, "分享完成", false);
			break;
		case 2097152:
			ToastUtils.showToast(activity.activity, "不能连续发送重复内容",
					false);
			break;
		case 8: {
			// 授权成功
			final Platform platform = (Platform) msg.obj;
			if (!activity.pending) {
				activity.updateWeiboButton(activity, activity.weiboButton, platform);
			}
			activity.shareToWeibo(activity.activity);
			ToastUtils.showToast(activity.activity, "新浪微博授权成功", false);
		}
			break;

		case 9: {// 授权失败
			final Platform platform = (Platform) msg.obj;
			if (!activity.pending) {
				activity.updateWeiboButton(activity, activity.weiboButton, platform);
			}
			ToastUtils.showToast(activity.activity, "新浪微博授权失败", false);

		}
			break;

		case 10: {// 授权取消
			final Platform platform = (Platform) msg.obj;
			if (!activity.pending) {
				activity.updateWeiboButton(activity, activity.weiboButton, platform);
			}
			ToastUtils.showToast(activity.activity, "新浪微博授权取消", false);
		}
			break;
		}
	}
}
