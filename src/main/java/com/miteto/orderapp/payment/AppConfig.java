package com.miteto.orderapp.payment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppConfig {
	public static String appKey = "";
	public static String getMetaData(Context base, String name) {
		if (base == null || name == null) {
			return null;
		}
		try {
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
        PreferenceHelper pref = new PreferenceHelper(context);
        return "ok".equalsIgnoreCase(pref.getString("bind_flag", ""));
    }
    
    public static void saveBind(Context context, boolean flag, String userId, String channelId)
    {
        PreferenceHelper pref = new PreferenceHelper(context);
        if (flag)
        {
            pref.saveString("bind_flag", "ok");
            pref.saveString("push_userid", userId);
            pref.saveString("push_channelid", channelId);
        }
    }
}
