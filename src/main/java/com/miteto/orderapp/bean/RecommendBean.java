/*
 * Serializable holder for one recommended dish: store id and name, dish id and name, and an image
 * URL string.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;

/**
 * 推荐菜
 */
public class RecommendBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Store and dish ids use the same field names as DishBean's storeid and dishid.
	 */
	private String storeid; // 餐馆ID
	private String storeName; // 餐馆名称
	private String dishid; // 菜品ID
	private String dishName; // 菜名
	private String images; // 图片url

	public String getStoreid() {
		return storeid;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getDishid() {
		return dishid;
	}

	public void setDishid(String dishid) {
		this.dishid = dishid;
	}

	public String getDishName() {
		return dishName;
	}

	public void setDishName(String dishName) {
		this.dishName = dishName;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}
}
