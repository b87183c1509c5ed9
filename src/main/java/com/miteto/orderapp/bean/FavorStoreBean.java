package com.miteto.orderapp.bean;

public class FavorStoreBean {

	/**
	 * No field has a default, so all stay null until assigned; distance and per-capita are text.
	 */
	public String storeid; // 餐馆ID
	public String storeimage; 	//图片url
	public String storetype; 		//类型
	public String storename; 		//名称
	public String percapita; 	//人均
	public String storetag; 		//标签
	public String storedistance; 	//距离
	public String storeweixin; 	//微信
	public String storeaddress; 	//地址
	public String storephone; 	//联系电话

}
