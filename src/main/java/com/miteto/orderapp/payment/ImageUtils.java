/*
 * Static helpers shared across screens: they turn server-relative image paths into absolute
 * addresses, read login and location state from PreferenceHelper, and start dial, clipboard and
 * store-map actions. Each preference reader builds a new PreferenceHelper per call, so it reads
 * the values saved at that moment. hasLocation and isLocationCached use the same latitude and
 * longitude keys.
 */
package com.miteto.orderapp.payment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.miteto.orderapp.StoreMapActivity;
import com.miteto.orderapp.bean.StoreBean;

import java.net.URL;

public class ImageUtils {

	// 图片地址: 服务器相对路径拼上服务器的 scheme://host:port, http(s)地址原样返回; size(1小图 2大图)暂不区分
	public static String getImageUrl(String path, int size) {
		if (StringUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		try {
			URL server = new URL(AppConfig.SERVER_URL);
			return server.getProtocol() + "://" + server.getAuthority()
					+ (path.startsWith("/") ? "" : "/") + path;
		} catch (Exception e) {
			return path;
		}
	}

	public static String getImageUrl(String path) {
		return getImageUrl(path, 1);
	}

	// 平台版(多店)为true, 单店版为false
	public static boolean isPlatformApp(Context context) {
		return true;
	}

	public static boolean isLogined(Context context) {
		String userId = new PreferenceHelper(context).getString(AppConfig.ConfigKeys.USER_ID, "-1");
		// A missing id defaults to "-1", the value that AccountContentView.loadData also treats as
		// logged out, so both cases count as not logged in.
		return StringUtils.isNotEmpty(userId) && !"-1".equals(userId);
	}

	// 当前城市: 选择的城市, 其次定位的城市, 默认北京
	public static String getCityName(Context context) {
		PreferenceHelper prefs = new PreferenceHelper(context);
		String city = prefs.getString("choose_city", "");
		if (StringUtils.isEmpty(city)) {
			city = prefs.getString("city", "");
		}
		return StringUtils.isEmpty(city) ? "北京" : city;
	}

	public static boolean hasLocation(Context context) {
		PreferenceHelper prefs = new PreferenceHelper(context);
		return StringUtils.isNotEmpty(prefs.getString(AppConfig.ConfigKeys.LATITUDE, ""))
				&& StringUtils.isNotEmpty(prefs.getString(AppConfig.ConfigKeys.LONGITUDE, ""));
	}

	// 10分钟内定位过
	public static boolean isLocationCached(Context context) {
		long time = new PreferenceHelper(context).getLong(AppConfig.ConfigKeys.LOCATION_TIME, 0);
		// 10 * 60 * 1000 is 600000 ms. A time saved 9 minutes ago passes; a missing time defaults
		// to 0 and fails.
		return hasLocation(context) && System.currentTimeMillis() - time < 10 * 60 * 1000;
	}

	// 拨号
	public static void callPhone(String phone, Context context) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	// 复制微信号
	public static void copyText(String text, Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("weixin", text));
		ToastUtils.showToast(context, "微信号已复制", true);
	}

	// 地图导航到店铺
	public static void navigate(StoreBean store, Context context) {
		if (StringUtils.isEmpty(store.getLat()) || StringUtils.isEmpty(store.getLon())) {
			ToastUtils.showToast(context, "暂时没有店铺相关的地址信息", false);
			return;
		}
		Intent intent = new Intent(context, StoreMapActivity.class);
		intent.putExtra("navi_type", 2);
		intent.putExtra("map_type", 1);
		intent.putExtra("lat", store.getLat());
		intent.putExtra("lng", store.getLon());
		intent.putExtra("name", store.getStorename());
		intent.putExtra("address", store.getStoreaddress());
		context.startActivity(intent);
	}

	public static String formatFileSize(long size) {
		// Example: 1536 gives "1.5KB" and 1048576 gives "1.0MB"; sizes below 1024 stay whole
		// bytes.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return String.format("%.1fKB", size / 1024f);
		}
		return String.format("%.1fMB", size / 1024f / 1024f);
	}

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
