/*
 * Carries one dish plus copies of its store's details, and serves as the FinalDb cart row and as
 * an item in dish lists and orders. Apart from the int id and bugCount every field is a String, so
 * prices, discounts, ratings and counts must be parsed by whoever reads them. Since field names
 * are column names, renaming a field leaves rows saved under the old name unread into it. With no
 * explicit serialVersionUID, any change to the fields also changes the computed serialization id,
 * so copies serialized earlier no longer load.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;

/**
 * 菜品(购物车用FinalDb保存, 表字段名即属性名)
 */
public class DishBean implements Serializable {

	// FinalDb把每个非static字段存为一列, 所以不声明serialVersionUID

	private int id; // 主键(FinalDb自增)
	private String userid; // 所属用户, -1为未登录
	/**
	 * Store details are repeated on every dish row, so a change to a store has to be written to
	 * each of its dishes to stay consistent.
	 */
	private String storeid; // 餐馆ID
	private String storeName; // 餐馆名称
	private String storeImage; // 餐馆图片
	/**
	 * Which of the two meanings this holds depends on the code that filled the bean; the bean does
	 * not record it.
	 */
	private String storeAddress; // 餐馆地址/送餐地址
	/**
	 * A text flag, not a boolean; its values are whatever the code filling the bean puts in.
	 */
	private String supportSellOut; // 是否支持外卖
	private String dishid; // 菜品ID
	private String dishname; // 菜名
	private String dishType; // 类型
	private String dishimage; // 图片url
	/**
	 * Price and discount are strings, so a null or non-numeric value fails only when some caller
	 * parses it.
	 */
	private String dishPrice; // 价格
	private String dishDiscount; // 折扣
	private String dishpopular; // 人气/原价
	private String unit; // 单位
	/**
	 * Click, collection and visit counts are all text, as received.
	 */
	private String clickNumber; // 点击数
	private String dishCollectionnumber; // 收藏数
	/**
	 * Matches the cateId of a CategoryBean.
	 */
	private String cateId; // 分类ID
	private String dishIntro; // 介绍
	private String dishTag; // 标签
	private String dishgrade; // 评分
	private String function; // 功效
	private String visits; // 浏览数
	/**
	 * The good, middle and bad ratings are strings, the same as CommentBean's counts.
	 */
	private String good; // 好评
	private String middle; // 中评
	private String bad; // 差评
	/**
	 * The cart quantity is an int and starts at 0; it is separate from dishnumber, the quantity
	 * within an order, which is kept as a string.
	 */
	private int bugCount; // 购买数量
	private String dishnumber; // 订单中的数量
	/**
	 * The orderer's id and name are stored on each dish, so the dishes of one order may name
	 * different people.
	 */
	private String peopleid; // 点菜人ID
	private String peoplename; // 点菜人

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getStoreid() {
		return storeid;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreImage() {
		return storeImage;
	}

	public void setStoreImage(String storeImage) {
		this.storeImage = storeImage;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getSupportSellOut() {
		return supportSellOut;
	}

	public void setSupportSellOut(String supportSellOut) {
		this.supportSellOut = supportSellOut;
	}

	public String getDishid() {
		return dishid;
	}

	public void setDishid(String dishid) {
		this.dishid = dishid;
	}

	public String getDishname() {
		return dishname;
	}

	public void setDishname(String dishname) {
		this.dishname = dishname;
	}

	public String getDishType() {
		return dishType;
	}

	public void setDishType(String dishType) {
		this.dishType = dishType;
	}

	public String getDishimage() {
		return dishimage;
	}

	public void setDishimage(String dishimage) {
		this.dishimage = dishimage;
	}

	public String getDishPrice() {
		return dishPrice;
	}

	public void setDishPrice(String dishPrice) {
		this.dishPrice = dishPrice;
	}

	public String getDishDiscount() {
		return dishDiscount;
	}

	public void setDishDiscount(String dishDiscount) {
		this.dishDiscount = dishDiscount;
	}

	public String getDishpopular() {
		return dishpopular;
	}

	public void setDishpopular(String dishpopular) {
		this.dishpopular = dishpopular;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getClickNumber() {
		return clickNumber;
	}

	public void setClickNumber(String clickNumber) {
		this.clickNumber = clickNumber;
	}

	public String getDishCollectionnumber() {
		return dishCollectionnumber;
	}

	public void setDishCollectionnumber(String dishCollectionnumber) {
		this.dishCollectionnumber = dishCollectionnumber;
	}

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getDishIntro() {
		return dishIntro;
	}

	public void setDishIntro(String dishIntro) {
		this.dishIntro = dishIntro;
	}

	public String getDishTag() {
		return dishTag;
	}

	public void setDishTag(String dishTag) {
		this.dishTag = dishTag;
	}

	public String getDishgrade() {
		return dishgrade;
	}

	public void setDishgrade(String dishgrade) {
		this.dishgrade = dishgrade;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getVisits() {
		return visits;
	}

	public void setVisits(String visits) {
		this.visits = visits;
	}

	public String getGood() {
		return good;
	}

	public void setGood(String good) {
		this.good = good;
	}

	public String getMiddle() {
		return middle;
	}

	public void setMiddle(String middle) {
		this.middle = middle;
	}

	public String getBad() {
		return bad;
	}

	public void setBad(String bad) {
		this.bad = bad;
	}

	/**
	 * Accessor names follow the field; because FinalDb maps by field name, renaming the field
	 * changes the column, not these methods.
	 */
	public int getBugCount() {
		return bugCount;
	}

	public void setBugCount(int bugCount) {
		this.bugCount = bugCount;
	}

	public String getDishnumber() {
		return dishnumber;
	}

	public void setDishnumber(String dishnumber) {
		this.dishnumber = dishnumber;
	}

	public String getPeopleid() {
		return peopleid;
	}

	public void setPeopleid(String peopleid) {
		this.peopleid = peopleid;
	}

	public String getPeoplename() {
		return peoplename;
	}

	public void setPeoplename(String peoplename) {
		this.peoplename = peoplename;
	}
}
