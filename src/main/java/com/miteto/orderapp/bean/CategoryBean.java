/*
 * Plain holder for one dish category: its id, name, dish count as text and a selection flag. It is
 * not Serializable, unlike several other beans here.
 */
package com.miteto.orderapp.bean;

/**
 * 菜品分类
 */
public class CategoryBean {

	private String cateId; // 分类ID, -1为全部
	private String cateName; // 名称
	private String dishcount; // 菜品数
	/**
	 * Selection state lives on the bean itself, not in an adapter, and starts as false.
	 */
	private boolean check; // 是否选中

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getDishcount() {
		return dishcount;
	}

	public void setDishcount(String dishcount) {
		this.dishcount = dishcount;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
