// Stand-in for the ShareSDK social sharing and sign-in SDK, written for this project: holds one Platform per name,
// nothing is sent anywhere (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

	// 应用用到的平台: SinaWeibo, QQ, QZone, Wechat, WechatMoments
	private static final String[] NAMES = { "SinaWeibo", "QQ", "QZone", "Wechat", "WechatMoments" };

	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	static {
		for (String name : NAMES) {
			platforms.put(name, new Platform(name));
		}
	}

	public static void initSDK(Context context) {
		// 无需配置
	}

	public static void stopSDK(Context context) {
		// 无需释放
	}

	// 未知的平台名返回 null
	public static Platform getPlatform(String name) {
		return platforms.get(name);
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}
}
