/*
 * When the application is created, it records the screen size, creates the preference helper, the
 * location listener and a single BitmapLoader shared under two static names, loads system
 * properties, and starts push unless the "baidu_push" preference is stored as false. It also holds
 * state shared across the process and read by other screens: share content set through
 * setShareInfo, flags for login and profile changes, and the state of the current location
 * request. requestLocation registers for network location updates and schedules a 10-second
 * timeout task on one daemon Timer, cancelling any timeout still pending from the previous
 * request.
 */
package com.miteto.orderapp;

import android.app.Application;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.baidu.android.pushservice.PushManager;
import com.miteto.orderapp.location.LocationCallback;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.BitmapLoader;
import com.miteto.orderapp.payment.PreferenceHelper;
import com.miteto.orderapp.payment.SystemConfig;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用: 全局状态、分享内容、图片加载和定位
 */
public class OrderApplication extends Application {
	/**
	 * Assigned in onCreate, so getInstance returns null if it is called before the application has
	 * been created.
	 */
	private static OrderApplication instance;

	public static int screenWidth;
	public static int screenHeight;

	// 分享内容, 由分享入口填写, ShareActivity 读取
	public static String shareTitle = "";
	public static String shareUrl = "";
	public static String shareText = "";
	public static String shareImagePath = "";

	// 图片加载(两个名字, 同一个加载器)
	public static BitmapLoader imageLoader;
	public static BitmapLoader bitmapLoader;

	/**
	 * Read by screens such as AccountFragment, which clears all three and reloads when any of them
	 * is true.
	 */
	public boolean loggedOut;
	public boolean loginStateChanged;
	public boolean userInfoChanged;

	public PreferenceHelper preferences;

	// 定位
	public LocationManagerProxy locationManager;
	public AMapLocationListener locationListener;
	public LocationCallback locationCallback;
	/**
	 * Reset to false by each requestLocation call.
	 */
	public boolean located;

	private WindowManager.LayoutParams floatLayoutParams = new WindowManager.LayoutParams();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		preferences = new PreferenceHelper(this);
		locationListener = new CityLocationListener(this);
		// Both static fields point to the same loader, so the memory cache, disk cache and thread
		// pool are shared whichever name a caller uses.
		imageLoader = bitmapLoader = new BitmapLoader(this);
		SystemConfig.loadSystemProperty(this);
		// Defaults to true, so push starts unless the preference has been stored as false.
		if (preferences.getBoolean("baidu_push", true)) {
			PushManager.startWork(this, 0, AppConfig.getMetaData(this, "api_key"));
		}
	}

	public static OrderApplication getInstance() {
		return instance;
	}

	public static void setShareInfo(String title, String url, String text, String imagePath) {
		shareTitle = title;
		shareUrl = url;
		shareText = text;
		shareImagePath = imagePath;
	}

	/**
	 * Same effect as setShareInfo, as is share below; none of these starts a share, they only
	 * store the four values.
	 */
	public static void setShareContent(String title, String url, String text, String imagePath) {
		setShareInfo(title, url, text, imagePath);
	}

	public static void share(String title, String url, String text, String imagePath) {
		setShareInfo(title, url, text, imagePath);
	}

	// 定位超时的计时线程, 各次定位共用
	private Timer locationTimer;
	private TimerTask locationTimeout;

	/**
	 * 定位一次: 结果由 CityLocationListener 存入偏好并回调 callback, 10 秒没有结果则回调 cancel()
	 */
	public void requestLocation(LocationCallback callback) {
		located = false;
		locationCallback = callback;
		locationManager = LocationManagerProxy.getInstance(this);
		// Asks for network-provider updates at least 5000 ms and 10 m apart; the same listener
		// object is reused for every request.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, locationListener);
		// Created once on first use and kept; being a daemon timer, it does not keep the process
		// alive.
		if (locationTimer == null) {
			locationTimer = new Timer(true);
		}
		// Without this cancel, a timeout from an earlier request could fire during a newer one.
		// For example, a second call 4 s after the first still gets a full 10 s from now.
		if (locationTimeout != null) {
			locationTimeout.cancel();// 上次定位的超时不再作数
		}
		locationTimeout = new LocationTimeoutTask(this);
		locationTimer.schedule(locationTimeout, 10000);
	}

	public void startLocation(LocationCallback callback) {
		requestLocation(callback);
	}

	public WindowManager.LayoutParams getFloatLayoutParams() {
		return floatLayoutParams;
	}
}
