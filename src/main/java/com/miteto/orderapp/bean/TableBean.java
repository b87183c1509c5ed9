/*
 * Serializable table record: identifiers, capacity, charge, status and labels held as strings,
 * plus a checked flag used for selection.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;

public class TableBean implements Serializable{

	private String tableid; //	餐位ID
	private String tablenum; 	//	餐位号
	private String peoplenum; 	//	餐位所容纳人数
	/**
	 * peoplenum and maxnum are independent strings; nothing here keeps maxnum at or above
	 * peoplenum.
	 */
	private String maxnum; 	//	餐位所容纳人数
	private String servingtime; 	//服务费
	/**
	 * Held as a string, so checks for the listed codes must compare text such as "0", not numbers.
	 */
	private String status; 	//	餐位占用状态0可预订1已占用-1其他
	/**
	 * Separate from servingtime; nothing in this class links the two.
	 */
	private String time;
	private String tableType; //标签 小桌
	private String tableName; //餐位名称 大桌
	
	/**
	 * Selection state lives only on this object and is false until setChecked(true) is called;
	 * being non-transient, it is serialized along with the other fields.
	 */
	private boolean isChecked;
	
	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableType() {
		return tableType;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	/**
	 * This pair follows the boolean bean pattern, so introspection sees a property named checked.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getTableid() {
		return tableid;
	}

	public void setTableid(String tableid) {
		this.tableid = tableid;
	}

	public String getTablenum() {
		return tablenum;
	}

	public void setTablenum(String tablenum) {
		this.tablenum = tablenum;
	}

	public String getPeoplenum() {
		return peoplenum;
	}

	public void setPeoplenum(String peoplenum) {
		this.peoplenum = peoplenum;
	}

	public String getMaxnum() {
		return maxnum;
	}

	public void setMaxnum(String maxnum) {
		this.maxnum = maxnum;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getServingtime() {
		return servingtime;
	}

	public void setServingtime(String servingtime) {
		this.servingtime = servingtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
