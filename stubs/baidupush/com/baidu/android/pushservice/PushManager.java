// Stand-in for the Baidu push SDK's PushManager, written for this project: Baidu's push service can't be
// reached, so it only keeps its state (working or stopped, the tags) in static fields; no message arrives.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

	public static boolean started;
	public static boolean stopped;
	public static String apiKey;
	public static List<String> tags = new ArrayList<String>();

	public static void startWork(Context context, int loginType, String apiKey) {
		PushManager.apiKey = apiKey;
		started = true;
		stopped = false;
	}

	public static void stopWork(Context context) {
		stopped = true;
	}

	public static void resumeWork(Context context) {
		stopped = false;
	}

	// 未停止即为开启
	public static boolean isPushEnabled(Context context) {
		return !stopped;
	}

	public static void setTags(Context context, List<String> tags) {
		PushManager.tags = new ArrayList<String>(tags);
	}
}
