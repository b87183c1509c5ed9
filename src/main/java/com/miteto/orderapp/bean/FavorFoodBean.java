/*
 * Plain public-field record of one favourited dish and its store.
 */
package com.miteto.orderapp.bean;

public class FavorFoodBean {

	public String storeid;
	public String dishid;
	public String image;
	public String dishname;
	public String unit;
	public String price;
	public String discount;

}
