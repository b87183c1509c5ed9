// Stand-in for ShareSDK's Platform, written for this project: a share always completes locally; sign-in
// (authorize/showUser) only succeeds for an account a test has set with setAccount, else it reports onError.
// Callbacks are posted to the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private boolean valid;
	// 测试设定的账号
	private String accountId;
	private String accountNickname;
	private HashMap<String, Object> lastShare;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return valid;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	// 仅供测试: 设定登录时使用的账号 (null 表示没有账号)
	public void setAccount(String userId, String nickname) {
		accountId = userId;
		accountNickname = nickname;
	}

	// 仅供测试: 最近一次分享的参数 (没有则 null)
	public HashMap<String, Object> getLastShare() {
		return lastShare;
	}

	public void authorize() {
		signIn(ACTION_AUTHORIZING);
	}

	public void showUser(String account) {
		signIn(ACTION_USER_INFOR);
	}

	public void removeAccount() {
		valid = false;
		db.clear();
	}

	public void share(ShareParams params) {
		final HashMap<String, Object> res = params.toMap();
		lastShare = res;
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onComplete(Platform.this, ACTION_SHARE, res);
				}
			}
		});
	}

	private void signIn(final int action) {
		if (accountId == null) {
			post(new Runnable() {
				public void run() {
					if (listener != null) {
						listener.onError(Platform.this, action, new Throwable(name + ": no account"));
					}
				}
			});
			return;
		}
		valid = true;
		db.fill(accountId, accountNickname);
		final HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", accountId);
		res.put("nickname", accountNickname);
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onComplete(Platform.this, action, res);
				}
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	// 分享参数: 公有字段或 setter 两种写法
	public static class ShareParams {
		public String text;
		public String imagePath;
		public String imageUrl;
		public String title;
		public String url;
		public String titleUrl;
		public int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		HashMap<String, Object> toMap() {
			HashMap<String, Object> map = new HashMap<String, Object>();
			put(map, "text", text);
			put(map, "imagePath", imagePath);
			put(map, "imageUrl", imageUrl);
			put(map, "title", title);
			put(map, "url", url);
			put(map, "titleUrl", titleUrl);
			map.put("shareType", shareType);
			return map;
		}

		private static void put(HashMap<String, Object> map, String key, String value) {
			if (value != null) {
				map.put(key, value);
			}
		}
	}
}
