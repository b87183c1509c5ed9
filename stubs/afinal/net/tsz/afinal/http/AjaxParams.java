// Stand-in for afinal's AjaxParams, written for this project (only what the app uses).
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AjaxParams {

	// 表单参数 (LoginActivity 直接读取)
	public ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<String, String>();

	public AjaxParams() {
	}

	// null 的键或值被丢弃
	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	// application/x-www-form-urlencoded 形式的请求体
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
