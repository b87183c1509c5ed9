/*
 * Plain holder for a news item or store notice. Besides the item's id, title, date and content, it
 * carries the publishing store's id, name, image, distance, address, phone and coordinates, so a
 * list row has the store's data next to the notice. It is not Serializable, so it cannot go into
 * an Intent as a Serializable extra, unlike StoreBean.
 */
package com.miteto.orderapp.bean;

/**
 * 资讯/餐馆公告
 */
public class NewBean {

	private String newId; // ID
	private String newTitle; // 标题
	private String newDate; // 日期
	private String newContent; // 内容
	/**
	 * The same kind of value that StoreBean keeps as storeimage.
	 */
	private String storeImgPath; // 餐馆图片
	private String storeId; // 餐馆ID
	private String storeName; // 餐馆名称
	/**
	 * The distance is kept as received text; it is not computed from lon and lat.
	 */
	private String storeDistance; // 距离
	private String storeAddress; // 地址
	/**
	 * Plain text; nothing here checks its format.
	 */
	private String storePhone; // 电话
	/**
	 * The coordinates are strings, so they must be parsed before any map or distance use.
	 * Longitude is declared before latitude.
	 */
	private String lon; // 经度
	private String lat; // 纬度

	public String getNewId() {
		return newId;
	}

	public void setNewId(String newId) {
		this.newId = newId;
	}

	public String getNewTitle() {
		return newTitle;
	}

	public void setNewTitle(String newTitle) {
		this.newTitle = newTitle;
	}

	public String getNewDate() {
		return newDate;
	}

	public void setNewDate(String newDate) {
		this.newDate = newDate;
	}

	public String getNewContent() {
		return newContent;
	}

	public void setNewContent(String newContent) {
		this.newContent = newContent;
	}

	public String getStoreImgPath() {
		return storeImgPath;
	}

	public void setStoreImgPath(String storeImgPath) {
		this.storeImgPath = storeImgPath;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreDistance() {
		return storeDistance;
	}

	public void setStoreDistance(String storeDistance) {
		this.storeDistance = storeDistance;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getStorePhone() {
		return storePhone;
	}

	public void setStorePhone(String storePhone) {
		this.storePhone = storePhone;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
}
