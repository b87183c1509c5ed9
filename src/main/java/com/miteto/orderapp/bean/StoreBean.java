/*
 * Serializable holder for one store as the store lists show it. MaterialListAdapter binds its
 * image, name, type, address and distance, and hands the whole bean to the row's action listener.
 * Every field, including coordinates, distance and flags, is a String.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;

/**
 * 餐馆
 */
public class StoreBean implements Serializable {

	/**
	 * A fixed id, so instances serialized before a compatible field change still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String storeid; // 餐馆ID
	private String storename; // 名称
	private String storeimage; // 图片url
	private String storeaddress; // 地址
	private String storephone; // 联系电话
	private String storetype; // 类型
	private String storetag; // 标签
	/**
	 * The discount text and its flag are both strings; the flag's values come from the code that
	 * fills the bean.
	 */
	private String discouponmessage; // 优惠信息
	private String havediscount; // 是否有优惠
	/**
	 * Per-person spend, as text.
	 */
	private String percapita; // 人均
	/**
	 * MaterialListAdapter shows this as is, so any unit must already be part of the text.
	 */
	private String storedistance; // 距离
	private String storeweixin; // 微信
	/**
	 * The coordinates are strings and must be parsed before use; longitude is declared first.
	 */
	private String lon; // 经度
	private String lat; // 纬度
	/**
	 * Same name and type as DishBean.supportSellOut.
	 */
	private String supportSellOut; // 是否支持外卖

	public String getStoreid() {
		return storeid;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}

	public String getStorename() {
		return storename;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public String getStoreimage() {
		return storeimage;
	}

	public void setStoreimage(String storeimage) {
		this.storeimage = storeimage;
	}

	public String getStoreaddress() {
		return storeaddress;
	}

	public void setStoreaddress(String storeaddress) {
		this.storeaddress = storeaddress;
	}

	public String getStorephone() {
		return storephone;
	}

	public void setStorephone(String storephone) {
		this.storephone = storephone;
	}

	public String getStoretype() {
		return storetype;
	}

	public void setStoretype(String storetype) {
		this.storetype = storetype;
	}

	public String getStoretag() {
		return storetag;
	}

	public void setStoretag(String storetag) {
		this.storetag = storetag;
	}

	public String getDiscouponmessage() {
		return discouponmessage;
	}

	public void setDiscouponmessage(String discouponmessage) {
		this.discouponmessage = discouponmessage;
	}

	public String getHavediscount() {
		return havediscount;
	}

	public void setHavediscount(String havediscount) {
		this.havediscount = havediscount;
	}

	public String getPercapita() {
		return percapita;
	}

	public void setPercapita(String percapita) {
		this.percapita = percapita;
	}

	public String getStoredistance() {
		return storedistance;
	}

	public void setStoredistance(String storedistance) {
		this.storedistance = storedistance;
	}

	public String getStoreweixin() {
		return storeweixin;
	}

	public void setStoreweixin(String storeweixin) {
		this.storeweixin = storeweixin;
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

	public String getSupportSellOut() {
		return supportSellOut;
	}

	public void setSupportSellOut(String supportSellOut) {
		this.supportSellOut = supportSellOut;
	}
}
