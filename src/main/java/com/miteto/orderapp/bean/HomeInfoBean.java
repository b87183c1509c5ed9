/*
 * Serializable holder for a latest-posted image and id, plus two recommendation lists.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeInfoBean implements Serializable{

	private static final long serialVersionUID = -1015040410019584231L;
	
	public String newsImage; // 最新发布的图片
	public String newsId; // 最新发布的id
	public ArrayList<AdvImageBean> recommendlist; // 推荐餐馆上面的广告	
	public ArrayList<DishBean> recommendDishList;
	
	/**
	 * Starts every field as empty rather than null, so readers can show or iterate them without
	 * null checks.
	 */
	public HomeInfoBean() {
		newsImage = "";
		newsId = "";
		recommendlist = new ArrayList<AdvImageBean>();
		recommendDishList = new ArrayList<DishBean>();
	}

}
