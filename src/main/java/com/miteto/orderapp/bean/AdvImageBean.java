/*
 * Serializable holder for one advertisement image: its URL, caption, click type and click data,
 * plus a placeholder bitmap.
 */
package com.miteto.orderapp.bean;

import android.graphics.Bitmap;
import java.io.Serializable;

/**
 * 广告图片
 */
public class AdvImageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imageUrl; // 图片url
	private String detail; // 说明(标题)
	private String type; // 点击类型
	private String imageData; // 点击用的数据
	/**
	 * Bitmap is not Serializable, so this field is skipped when the bean is serialized and is null
	 * after it is deserialized.
	 */
	private transient Bitmap defaultBitmap; // 默认图片

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImageData() {
		return imageData;
	}

	public void setImageData(String imageData) {
		this.imageData = imageData;
	}

	public Bitmap getDefaultBitmap() {
		return defaultBitmap;
	}

	public void setDefaultBitmap(Bitmap defaultBitmap) {
		this.defaultBitmap = defaultBitmap;
	}
}
