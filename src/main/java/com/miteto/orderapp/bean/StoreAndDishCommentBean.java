package com.miteto.orderapp.bean;

/**
 * 对菜品/餐厅的评论
 */
public class StoreAndDishCommentBean {

	public String commentid; //	评论ID
	public String commentname; 	//评论人
	/**
	 * An int that defaults to 0; good, middle and bad are text here, unlike the int counts in
	 * RestaurantBean.
	 */
	public int star; 		//评分星评分级别
	public String commentlevel; //评价级别
	public String commentdate; //	评论日期
	public String commentcontent; //评论内容
	public String userImage; //用户头像
	public String good;//好评
	public String middle;//中评
	public String bad;//差评
	
}
