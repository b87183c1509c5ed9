/*
 * True when the path is non-empty and names an existing file or directory.
 */
package com.miteto.orderapp.payment;

import java.io.File;

public class PathUtils {

	// 路径不为空且文件存在
	public static boolean isValidPath(String path) {
		return StringUtils.isNotEmpty(path) && new File(path).exists();
	}
}
