/*
 * Serializable coupon record with its amounts, its validity start and end, and the store it
 * belongs to, all as public strings.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;

/**
 * 优惠卷对象
 */
public class MyFavorCardBean implements Serializable{

	private static final long serialVersionUID = 7512581652700644406L;
	
	public String couponid;
	public String minamount;
	public String couponvalue;
	public String couponsn;
	public String couponname;
	public String starttime;
	public String endtime;
	public String storeid;
	public String storeName;
	public String storeimage;
	
}
