/*
 * Summary row for one order: id, address, amount, status and date.
 */
package com.miteto.orderapp.bean;

public class MyOrderBean {
	public String orderId;
	public String address;
	public String orderamount;
	public String orderstatus;
	public String orderdate;
}
