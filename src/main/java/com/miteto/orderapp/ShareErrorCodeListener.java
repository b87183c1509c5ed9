/*
 * Reports a share action's result to ShareActivity's handler. On error it parses the throwable's
 * message as JSON and takes its error_code. A message that is empty, not JSON, or lacking that key
 * leaves the code at 0, which falls into the generic failure message 0. On success it posts
 * message 1048576, finishes the activity and clears shareEnabled. Cancel does nothing.
 */
package com.miteto.orderapp;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ShareErrorCodeListener implements PlatformActionListener {
    final ShareActivity activity;
    ShareErrorCodeListener(final ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final Platform platform, final int i, final Throwable throwable) {
        JSONObject object = null;
        int code = 0;
        try {
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                object = new JSONObject(throwable.getMessage());
                code = object.getInt("error_code");
            }
        } catch (JSONException e) {
            // Resetting to 0 after a parse failure makes a malformed message take the default
            // branch.
            code = 0;
            e.printStackTrace();
        }
        switch (code) {
            // duplicate content error reported by the platform
            case 20019:
                activity.handler.sendEmptyMessage(2097152);
                break;
            default:
                activity.handler.sendEmptyMessage(0);
                break;
        }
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
