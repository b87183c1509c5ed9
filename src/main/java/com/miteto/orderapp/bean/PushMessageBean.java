/*
 * Row type for the saved push-message list. BaiduPushReceiver fills the title, message, type,
 * dataId and dateTime, then saves the row through FinalDb.
 */
package com.miteto.orderapp.bean;

/**
 * 推送消息(FinalDb保存)
 */
public class PushMessageBean {

	private int id; // 主键(FinalDb自增)
	/**
	 * Holds the raw string from the push payload, which is empty when the payload has no type.
	 */
	private String type; // 1菜品 2餐馆 3资讯 4订单
	/**
	 * An empty string when the payload has no typeid.
	 */
	private String dataId; // 对应的ID
	private String title; // 标题
	private String message; // 内容
	/**
	 * Minute-precision text in yyyy-MM-dd HH:mm form, so sorting it as text matches time order
	 * down to the minute.
	 */
	private String dateTime; // 时间

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
