/*
 * Parses recipe responses in two ways. parse builds a list of MenuBean under "menulist" plus a
 * "datatotal" string, and parseMenuDetail builds one detailed MenuBean under "menuinfo" with
 * material and step lists. Both methods use validateResponse only as a gate and then parse the
 * jsonStr they were given, so keys are read from the top level of that string. Lookups are lenient
 * optX calls, so absent fields become empty strings or false. The class has no shared-instance
 * accessor.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.DishStepBean;
import com.miteto.orderapp.bean.MaterialBean;
import com.miteto.orderapp.bean.MenuBean;
import com.miteto.orderapp.payment.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuParser extends BaseResponseParser {
	
	/**
	 * Puts "datatotal" (an empty string when absent) into result, plus one MenuBean for each
	 * element of "menulist" when that key holds an array.
	 */
	public Map<String, Object> parse(String jsonStr) {
		try {
			if (validateResponse(jsonStr) == null) {
				return result;
			}
			// Built from jsonStr itself. validateResponse's return value is not used beyond the
			// null check.
			JSONObject jsonObject = new JSONObject(jsonStr);
			result.put("datatotal", jsonObject.optString("datatotal"));
			// 菜谱列表信息
			JSONArray menuJsons = jsonObject.optJSONArray("menulist");
			if(menuJsons != null){
				List<MenuBean> menuBeans = new ArrayList<MenuBean>();
				for (int i = 0 ; i < menuJsons.length(); ++i) {
					JSONObject menuObj = menuJsons.optJSONObject(i);
					MenuBean bean = new MenuBean();
					bean.setMenuId(menuObj.optString("menuid"));
					bean.setMenuName(menuObj.optString("menuname"));
					bean.setDescription(menuObj.optString("description"));
					bean.setDate(menuObj.optString("date"));
					// optBoolean returns false when a flag is absent or cannot be read as a
					// boolean.
					bean.setIshot(menuObj.optBoolean("ishot"));
					bean.setIsnew(menuObj.optBoolean("isnew"));
					bean.setIsrecommend(menuObj.optBoolean("isrecommend"));
					bean.setAuthor(menuObj.optString("author"));
					bean.setImageurl(ImageUtils.getImageUrl(menuObj.optString("imageurl"), 1));
					bean.setFunction(menuObj.optString("function"));
					bean.setLookNum(menuObj.optString("looknum"));
					// Field names here differ from the keys: "recommendnum" feeds the comment
					// count and "collectionnum" feeds the favourite count.
					bean.setCommentNum(menuObj.optString("recommendnum"));
					bean.setFavorite(menuObj.optString("collectionnum"));
					menuBeans.add(bean);
				}

				// Not put at all when "menulist" is missing, so callers find no key rather than an
				// empty list.
				result.put("menulist", menuBeans);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 解析菜谱详情
	 * @param jsonStr
	 * @return
	 */
	public Map<String, Object> parseMenuDetail(String jsonStr) {
		// Adds only "menuinfo" to result, and only when that key holds an object.
		try {
			if (validateResponse(jsonStr) == null) {
				return result;
			}
			JSONObject jsonObject = new JSONObject(jsonStr);
			
			JSONObject menuinfoObj = jsonObject.optJSONObject("menuinfo");
			if(menuinfoObj != null){
				// 菜谱详情基本信息
				MenuBean bean = new MenuBean();
				bean.setMenuName(menuinfoObj.optString("dishname"));
				// The detail image passes 2 to getImageUrl, while list thumbnails and step images
				// pass 1.
				bean.setImageurl(ImageUtils.getImageUrl(menuinfoObj.optString("imageurl"), 2));
				bean.setCollectNum(menuinfoObj.optString("collectnum"));
				bean.setFunction(menuinfoObj.optString("function"));
				bean.setCaixi(menuinfoObj.optString("caixi"));
				bean.setGongyi(menuinfoObj.optString("gongyi"));
				bean.setKouwei(menuinfoObj.optString("kouwei"));
				bean.setNandu(menuinfoObj.optString("nandu"));
				bean.setPoint(menuinfoObj.optString("point"));
				bean.setTime(menuinfoObj.optString("time"));
				
				// 原材料
				JSONArray materialArray = menuinfoObj.optJSONArray("materialist");
				// The three material lists are set only when "materialist" exists. Otherwise the
				// bean keeps whatever defaults MenuBean gives them.
				if(materialArray != null){
					List<MaterialBean> zhuliaoList = new ArrayList<MaterialBean>();
					List<MaterialBean> fuliaoList = new ArrayList<MaterialBean>();
					List<MaterialBean> tiaoliaoList = new ArrayList<MaterialBean>();
					for (int i = 0; i < materialArray.length(); i++) {
						JSONObject materialObj = materialArray.optJSONObject(i);
						if(materialObj != null){
							String materialType = materialObj.optString("materialType");
							if(materialType != null){
								MaterialBean materialBean = new MaterialBean();
								materialBean.setMaterialId(materialObj.optString("materialid"));
								// materialImage is stored as received, without going through
								// getImageUrl, unlike the menu and step images.
								materialBean.setMaterialImage(materialObj.optString("materialImage"));
								materialBean.setMaterialName(materialObj.optString("materialName"));
								materialBean.setMaterialDesc(materialObj.optString("materialDesc"));
								materialBean.setMaterialType(materialObj.optString("materialType"));
								// Materials are sorted by materialType: "1" goes to zhuliaoList,
								// "2" to fuliaoList and "3" to tiaoliaoList. Any other value,
								// including the empty string from a missing key, builds a bean
								// that is then discarded.
								if(materialType.equals("1")){
									zhuliaoList.add(materialBean);
								} else if(materialType.equals("2")){
									fuliaoList.add(materialBean);
								} else if(materialType.equals("3")){
									tiaoliaoList.add(materialBean);
								}
							}
						}
					}
					bean.setZhuliaoList(zhuliaoList);
					bean.setFuliaoList(fuliaoList);
					bean.setTiaoliaoList(tiaoliaoList);
				}
				
				// 步骤
				JSONArray stepArray = menuinfoObj.optJSONArray("steplist");
				// Steps keep the array's order. stepindex is stored as text and is not used to
				// sort.
				if(stepArray != null){
					List<DishStepBean> stepBeans = new ArrayList<DishStepBean>();
					for(int i=0; i<stepArray.length(); i++){
						JSONObject stepObj = stepArray.optJSONObject(i);
						if(stepObj != null){
							DishStepBean stepBean = new DishStepBean();
							stepBean.setStepId(stepObj.optString("stepId"));
							stepBean.setStepindex(stepObj.optString("stepindex"));
							// Step images pass 1 to getImageUrl, the same as list thumbnails.
							stepBean.setStepImage(ImageUtils.getImageUrl(stepObj.optString("stepImage"), 1));
							stepBean.setStepContent(stepObj.optString("stepContent"));
							stepBeans.add(stepBean);
						}
					}
					bean.setStepList(stepBeans);
				}
				
				// Reached only when "menuinfo" was an object. Otherwise result gets no "menuinfo"
				// key.
				result.put("menuinfo", bean);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
