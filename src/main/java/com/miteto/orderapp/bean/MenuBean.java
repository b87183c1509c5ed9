/*
 * Serializable model of one recipe: identity and text, three boolean flags, counters, ingredient
 * and step lists, and attribute strings. No constructor is declared, so every field starts at its
 * default and the four lists stay null until a setter assigns them. Counters such as views,
 * comments and favourites are held as strings and need parsing before any arithmetic. Getters
 * return the stored list itself, so changes made through a returned list show up in this object.
 */
package com.miteto.orderapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱
 */
public class MenuBean implements Serializable{

	/**
	 * The two identifiers id and menuId are stored separately; both start null and neither is
	 * derived from the other.
	 */
	private String id;
	private String menuId;
	private String menuName;
	private String description;
	private String date;
	/**
	 * These flags default to false, so a recipe with no data set counts as not recommended, not
	 * new and not hot.
	 */
	private boolean isrecommend;//是否是推荐
	private boolean isnew;//是否是最新菜谱
	private boolean ishot;//是否是热门菜谱
	private String author; //作者
	private String imageurl; //封面url
	private String lookNum; //浏览数量
	private String commentNum; //评论数
	private String collectNum; //收藏数
	/**
	 * A string rather than a boolean, unlike the three flags above, so its meaning depends on the
	 * text the caller stores.
	 */
	private String favorite;//是否收藏
	private String point; 	//点赞数
	
	/**
	 * All three ingredient lists use the MaterialBean type; only the field a list is stored in
	 * tells main, auxiliary and seasoning apart.
	 */
	private List<MaterialBean> zhuliaoList;//主料列表
	private List<MaterialBean> fuliaoList;//辅料列表
	private List<MaterialBean> tiaoliaoList;//调料列表
	/**
	 * Steps keep the order of the list set here; this class never sorts them by step index.
	 */
	private List<DishStepBean> stepList;//做法
	
	/**
	 * The attribute strings below are stored as given, with no validation.
	 */
	private String caixi; // 菜系
	private String gongyi; // 工艺
	private String kouwei; // 口味
	private String nandu; // 难度
	private String time; // 时间
	private String function; //功效

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getCaixi() {
		return caixi;
	}

	public void setCaixi(String caixi) {
		this.caixi = caixi;
	}

	public String getGongyi() {
		return gongyi;
	}

	public void setGongyi(String gongyi) {
		this.gongyi = gongyi;
	}

	public String getKouwei() {
		return kouwei;
	}

	public void setKouwei(String kouwei) {
		this.kouwei = kouwei;
	}

	public String getNandu() {
		return nandu;
	}

	public void setNandu(String nandu) {
		this.nandu = nandu;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public List<MaterialBean> getZhuliaoList() {
		return zhuliaoList;
	}

	public void setZhuliaoList(List<MaterialBean> zhuliaoList) {
		this.zhuliaoList = zhuliaoList;
	}

	public List<MaterialBean> getFuliaoList() {
		return fuliaoList;
	}

	public void setFuliaoList(List<MaterialBean> fuliaoList) {
		this.fuliaoList = fuliaoList;
	}

	public List<MaterialBean> getTiaoliaoList() {
		return tiaoliaoList;
	}

	public void setTiaoliaoList(List<MaterialBean> tiaoliaoList) {
		this.tiaoliaoList = tiaoliaoList;
	}

	public List<DishStepBean> getStepList() {
		return stepList;
	}

	public void setStepList(List<DishStepBean> stepList) {
		this.stepList = stepList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * These getter names repeat the is prefix of the field, so bean introspection reports
	 * properties isrecommend, isnew and ishot.
	 */
	public boolean isIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(boolean isrecommend) {
		this.isrecommend = isrecommend;
	}

	public boolean isIsnew() {
		return isnew;
	}

	public void setIsnew(boolean isnew) {
		this.isnew = isnew;
	}

	public boolean isIshot() {
		return ishot;
	}

	public void setIshot(boolean ishot) {
		this.ishot = ishot;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getLookNum() {
		return lookNum;
	}

	public void setLookNum(String lookNum) {
		this.lookNum = lookNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(String collectNum) {
		this.collectNum = collectNum;
	}
	
	
}
