/*
 * Wraps a list of recommended dishes, each one a nested static record of string fields.
 */
package com.miteto.orderapp.bean;

import java.util.ArrayList;

/**
 * 推荐菜
 */
public class RecommendListBean {
	/**
	 * Created empty, so an instance with no data yields zero items, not null.
	 */
	public ArrayList<RecommendFood> foodList = new ArrayList<RecommendListBean.RecommendFood>();
	public static class RecommendFood{
		
		public String dishid;
		public String image;
		public String dishname;
		public String discount;
		public String collectionnumber;
		public String ordernumber;
		public String price;
		public String dishinfo;
		public String grade;
		public String popular;
		
	}
}
