/*
 * Serializable detail model of one restaurant: descriptive text, images, nearby stores,
 * recommendations, rating fields and feature switches. Most strings start as empty rather than
 * null, while qrcode and weixin start null and the int fields start at 0. Callers fill the fields
 * directly; weixin is the only field that also has accessors.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RestaurantBean implements Serializable {

	/**
	 * Fixed at 1; changing it breaks the reading of instances serialized before the change.
	 */
	private static final long serialVersionUID = 1L;

	public String storename = ""; // 所选中的餐厅名
	public String otherStoreCount = ""; // 其他餐厅总数
	public String mainDish = ""; // 主推菜品
	public String specialDish = ""; // 特色菜品
	public List<AdvImageBean> imgList; // 餐厅图片列表
	public boolean isFav = false; // 是否已经收藏
	public boolean isRecommed = false; // 是否已经推荐
	public String catename = ""; // 类别名称
	public String lon = ""; // 经度信息
	public String lat = ""; // 纬度信息
	public String level = ""; // 等级
	public String recommentded = ""; // 餐馆推荐
	public String web = ""; // 餐馆介绍
	public String percapita = ""; // 人均
	public String discountmessage = ""; // 当前的优惠活动
	public String lastestnews = ""; // 最新的消息
	public String address = ""; // 餐馆地址
	public String tel = ""; // 电话
	public String opentime = ""; // 营业时间
	public String path = ""; // 餐馆图片logo
	public String tag = ""; // 餐馆标签
	public String commentCount = ""; // 评论次数
	public List<StoreBean> storelist; // 旁边的店家
	public ArrayList<RecommendBean> mRecommendList; // 名址推荐
	public int good; // 菜品完成度 3 - 好
	public int middle; // 菜品完成度 2- 中
	public int bad; // 菜品完成度 1 - 坏
	public String qrcode; // 分享二维码链接地址
	public String weixin; // 微信账号
	/**
	 * The support switches are ints rather than booleans, and each is 0 until assigned.
	 */
	public int supportSellout; // 是否支持暂停外卖
	public int supportWifi; // 是否提供wifi
	public int supportCard; // 是否支持刷卡
	public int support24; // 是否支持二十四小时营业

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	/**
	 * Reassigns the values the field initializers already set, then builds imgList, storelist and
	 * mRecommendList, so all three lists start empty rather than null.
	 */
	public RestaurantBean() {
		storename = "";
		otherStoreCount = "";
		mainDish = "";
		specialDish = "";
		imgList = new ArrayList<AdvImageBean>();
		isFav = false;
		isRecommed = false;
		catename = "";
		lon = "";
		lat = "";
		level = "";
		recommentded = "";
		web = "";
		percapita = "";
		discountmessage = "";
		lastestnews = "";
		address = "";
		tel = "";
		opentime = "";
		path = "";
		tag = "";
		commentCount = "";
		storelist = new ArrayList<StoreBean>();
		mRecommendList = new ArrayList<RecommendBean>();
	}
	

}
