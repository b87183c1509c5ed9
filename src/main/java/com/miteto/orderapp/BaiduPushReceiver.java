/*
 * Saves each push message before broadcasting it, so the message reaches the stored list even when
 * no open screen takes the ordered broadcast. The bind callback only passes its outcome on to
 * AppConfig.saveBind.
 */
package com.miteto.orderapp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.miteto.orderapp.bean.PushMessageBean;
import com.miteto.orderapp.payment.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送: 绑定结果存入偏好; 收到的消息存入 FinalDb(消息列表), 再用有序广播交给打开着的界面弹框
 * (BaseActivity.MyPushDialogReceiver). 自定义内容为 json: {"title", "type", "typeid"}, type 见 MessagesListActivity.
 */
public class BaiduPushReceiver extends PushMessageReceiver {
	public static final String ACTION_PUSH_DIALOG = "com.miteto.orderapp.action.PUSH_DIALOG";

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		// Binding counts as successful only when errorCode is 0; userId and channelId are passed
		// along in both cases.
		AppConfig.saveBind(context, errorCode == 0, userId, channelId);
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		// Starts as an empty object, so a missing or malformed custom string still yields
		// defaults: title falls back to the push_notification_title resource, and type and typeid
		// fall back to empty strings.
		JSONObject custom = new JSONObject();
		try {
			if (!TextUtils.isEmpty(customContentString)) {
				custom = new JSONObject(customContentString);
			}
		} catch (JSONException e) {
			// A parse failure is only logged; custom stays the empty object and the message is
			// still saved and broadcast.
			e.printStackTrace();
		}
		PushMessageBean bean = new PushMessageBean();
		bean.setTitle(custom.optString("title", context.getString(R.string.push_notification_title)));
		bean.setMessage(message);
		bean.setType(custom.optString("type"));
		bean.setDataId(custom.optString("typeid"));
		bean.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		FinalDb.create(context).save(bean);

		Intent intent = new Intent(ACTION_PUSH_DIALOG);
		intent.putExtra("content", message);
		// Type is read twice: as a string for the stored bean and as an int for the dialog, where
		// a missing or non-numeric type gives 0.
		intent.putExtra("type", custom.optInt("type"));
		intent.putExtra("typeid", bean.getDataId());
		// With no receiver permission, the ordered broadcast reaches receivers one at a time by
		// priority, and any of them may abort it.
		context.sendOrderedBroadcast(intent, null);
	}
}
