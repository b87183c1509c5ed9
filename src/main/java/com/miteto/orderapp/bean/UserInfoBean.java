/*
 * Serializable user profile with contact and points fields, a list of past eating records and a
 * recommendation list, both created empty.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfoBean implements Serializable {

	private static final long serialVersionUID = 5680579770170492761L;
	public String userid;
	public String user_name;
	public String tel;
	public String integral;
	public String neworder_address;
	public String neworder_date;
	public String like;

	public String userHead; // 用户的头像的地址

	public ArrayList<EatHistory> eatlist = new ArrayList<UserInfoBean.EatHistory>();

	/**
	 * This nested record implements Serializable itself, which the eatlist elements need for the
	 * whole profile to serialize.
	 */
	public static class EatHistory implements Serializable {
		public String date; // 日期
		public String storeid;
		public String storephone;
		public String comment;
		public String image;
		public String money;
		public String address;
	}

	public ArrayList<RecommendBean> recommendList = new ArrayList<RecommendBean>();

}
