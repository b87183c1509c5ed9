/*
 * Null-tolerant string helpers for emptiness, digit and mobile-number checks, splitting and date
 * formatting.
 */
package com.miteto.orderapp.payment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	// 纯数字
	public static boolean isNumeric(String str) {
		return isNotEmpty(str) && str.matches("\\d+");
	}

	// 手机号码: 1开头的11位数字
	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	// 本机号码去掉+86等前缀, 得到11位手机号, 否则返回""
	public static String formatPhoneNumber(String phone) {
		if (phone == null) {
			return "";
		}
		// Example: "+86 138 1234 5678" becomes "8613812345678" (13 digits), then its last 11,
		// "13812345678", which starts with 1 and is returned.
		String digits = phone.replaceAll("\\D", "");
		if (digits.length() > 11) {
			digits = digits.substring(digits.length() - 11);
		}
		return isPhoneNumber(digits) ? digits : "";
	}

	public static String[] split(String str, String separator) {
		if (str == null || separator == null) {
			return null;
		}
		// The separator is a regular expression, so characters such as "." or "|" must be escaped
		// to split on them literally.
		return str.split(separator);
	}

	// 毫秒时间转为日期
	public static String formatDate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}
}
