// Stand-in for ShareSDK's PlatformDb, written for this project: the signed-in user's id and nickname.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

	private final HashMap<String, String> values = new HashMap<String, String>();

	public String get(String key) {
		return values.get(key);
	}

	public String getUserId() {
		return values.get("userID");
	}

	void fill(String userId, String nickname) {
		values.put("userID", userId);
		values.put("nickname", nickname);
	}

	void clear() {
		values.clear();
	}
}
