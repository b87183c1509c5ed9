// Stand-in for afinal's Utils, written for this project (only what the app uses).
package net.tsz.afinal.utils;

import java.io.File;

import android.content.Context;

public class Utils {

	// 应用缓存目录下的子目录, 不存在时创建
	public static File getDiskCacheDir(Context context, String uniqueName) {
		// afinal uses the external cache dir when storage is mounted, but this stub always uses
		// the internal one.
		File dir = new File(context.getCacheDir(), uniqueName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
