/*
 * Plain holder for one store order as the merchant list shows it: an id, content text and time
 * text. OrderListAdapter binds the content and the time.
 */
package com.miteto.orderapp.bean;

/**
 * 餐馆订单
 */
public class OrderBean {

	private String orderId; // 订单ID
	private String orderContent; // 内容
	/**
	 * The time is kept as display text; no date parsing happens here.
	 */
	private String orderTime; // 时间

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderContent() {
		return orderContent;
	}

	public void setOrderContent(String orderContent) {
		this.orderContent = orderContent;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
}
