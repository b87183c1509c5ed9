/*
 * Full detail of one order held as public fields, with its dishes in a list that each instance
 * creates empty.
 */
package com.miteto.orderapp.bean;

import java.util.ArrayList;

public class MyOrderDetailBean {
	public String address;
	public String addressinfo;
	public String time;
	public String username;
	public String phone;
	public String consumemoney;
	public String favoravlemoney;
	public String favoravname;
	public String paymoney;
	public String storeid;
	public String lat;
	public String lon;
	public String status;
	public String comment;
	public String orderType;
	public String tablenumber;
	public String storePhone;
	public String sellout;
	public String supportsellout;
	public String eatnumber;
	/**
	 * The only numeric field here; it stays 0 if never set.
	 */
	public int paytype; //支付方式
	
	public ArrayList<DishBean> mDishList = new ArrayList<DishBean>();
	/**
	 * Accessors exist only for supportsellout; every other field is read and written directly.
	 */
	public String getSupportsellout() {
		return supportsellout;
	}

	public void setSupportsellout(String supportsellout) {
		this.supportsellout = supportsellout;
	}

}
