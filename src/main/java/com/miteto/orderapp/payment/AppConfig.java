/*
 * Holds app-wide settings in static fields, reads manifest meta-data, and keeps push binding state
 * in preferences. getMetaData returns null for a null context or name, a missing package, or a
 * missing key. isBound and saveBind share the bind_flag preference: saveBind writes ok, with the
 * push user and channel ids, only when flag is true, and isBound compares that value with ok
 * ignoring case.
 */
package com.miteto.orderapp.payment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.miteto.orderapp.R;

public class AppConfig {
	public static String appKey = "";
	// 服务器接口地址(设置项,默认指向本机)
	public static String SERVER_URL = "http://127.0.0.1:8080/orderapp/api";
	public static int APP_ID = 1;
	// 设备类型: 1 = android
	public static int DEVICE_TYPE = 1;
	public static int PAGE_SIZE = 10;
	public static String SHARE_URL = "http://www.orderapp.example/";
	// 店铺二维码/外部链接前缀: 前缀 + storeId[/x/dishId | @@dishId]
	public static String SCAN_URL_PREFIX = "http://www.orderapp.example/store/";
	public static String excludeMarker = "/download";
	// 店铺二维码图片地址的前缀(订单服务器给出完整地址)
	public static String qrCodeBaseUrl = "";
	// 单店版店铺id的解码key
	public static String DECODE_KEY = "orderapp";
	public static String cityDataSavedKey = "city_data_saved";
	public static int[] guideImages = { R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3 };
	// 支付方式: 到店/餐到付款, 支付宝, 银联
	public static int[] paymentTypes = { 4, 1, 3 };

	// 偏好设置的key
	public static class ConfigKeys {
		public static final String USER_ID = "userid";
		public static final String LATITUDE = "latitude";
		public static final String LONGITUDE = "longitude";
		public static final String CITY_CODE = "citycode";
		public static final String LOCATION_TIME = "location_time";
	}

	public static String getMetaData(Context base, String name) {
		if (base == null || name == null) {
			return null;
		}
		try {
			// GET_META_DATA is needed here; without it metaData is not filled in and the lookup
			// gives null.
			ApplicationInfo appInfo = base.getPackageManager()
					.getApplicationInfo(base.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = appInfo != null ? appInfo.metaData : null;
			return bundle != null ? bundle.getString(name) : null;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}
    
    public static boolean isBound(Context context)
    {
        // An unset preference defaults to the empty string, so this is false until saveBind has
        // run with flag true.
        return "ok".equalsIgnoreCase(new PreferenceHelper(context).getString("bind_flag", ""));
    }
    
    public static void saveBind(Context context, boolean flag, String userId, String channelId)
    {
        PreferenceHelper pref = new PreferenceHelper(context);
        // A false flag writes nothing, so a binding saved earlier remains and isBound keeps
        // returning true.
        if (flag)
        {
            pref.saveString("bind_flag", "ok");
            pref.saveString("push_userid", userId);
            pref.saveString("push_channelid", channelId);
        }
    }
}
