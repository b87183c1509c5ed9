/*
 * Keeps server-supplied system properties in static fields: search tags, home menu tags, cities
 * and the returnToMain flag. loadSystemProperty reads the last saved JSON from preferences,
 * falling back to a built-in default, and hands it to parseSystemProperty. That method parses
 * through SearchApi.fetch, replaces each list only when the parsed one is non-empty, sets the
 * flag, and saves the input as the new system_property. Passing fresh server JSON to
 * parseSystemProperty therefore updates memory and also becomes the starting point of the next
 * load. The lists stay empty until one of these runs.
 */
package com.miteto.orderapp.payment;

import android.content.Context;
import android.text.TextUtils;

import com.miteto.orderapp.api.SearchApi;
import com.miteto.orderapp.bean.AddressBean;
import com.miteto.orderapp.bean.TagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 系统默认属性配置
 *
 */
public class SystemConfig {
	/**
	 * True only when the parsed returntomain value is 1; the built-in default carries 2, so it
	 * stays false there.
	 */
	public static boolean returnToMain = false;
	public static String topicUrl = "http://www.orderapp.example/Topic/1/index_app.html";
	
	// 首页菜单
	public static List<TagBean> tagList = new ArrayList<TagBean>();
	
	// 搜索分类
	public static List<TagBean> searchTagList = new ArrayList<TagBean>();
	
	public static List<AddressBean> cityList = new ArrayList<AddressBean>();
	
	public static void loadSystemProperty(Context context){
		PreferenceHelper pref = new PreferenceHelper(context);
		// The built-in string is used only when no system_property has been saved yet.
		String json = pref.getString("system_property",
		        "{'code':61001,'message':'获取成功','returntomain':2,'searchkey':[{'tagid':'1','cateid':'845','pageid':'13','tagname':'快餐','taginfo':'','status':'1'},{'tagid':'2','cateid':'845','pageid':'13','tagname':'小吃','taginfo':'','status':'1'},{'tagid':'3','cateid':'845','pageid':'13','tagname':'家常菜','taginfo':'','status':'1'},{'tagid':'4','cateid':'845','pageid':'13','tagname':'川菜','taginfo':'','status':'1'},{'tagid':'5','cateid':'845','pageid':'13','tagname':'湘菜','taginfo':'','status':'1'},{'tagid':'6','cateid':'845','pageid':'13','tagname':'自助餐','taginfo':'','status':'1'},{'tagid':'7','cateid':'845','pageid':'13','tagname':'西餐','taginfo':'','status':'1'},{'tagid':'8','cateid':'845','pageid':'13','tagname':'火锅','taginfo':'','status':'1'},{'tagid':'9','cateid':'845','pageid':'13','tagname':'烤鱼','taginfo':'','status':'1'},{'tagid':'10','cateid':'845','pageid':'13','tagname':'面食','taginfo':'','status':'1'},{'tagid':'11','cateid':'845','pageid':'13','tagname':'粥铺','taginfo':'','status':'1'},{'tagid':'12','cateid':'845','pageid':'13','tagname':'海鲜','taginfo':'','status':'1'},{'tagid':'13','cateid':'845','pageid':'13','tagname':'80后餐厅','taginfo':'','status':'1'},{'tagid':'14','cateid':'845','pageid':'13','tagname':'90后餐厅','taginfo':'','status':'1'},{'tagid':'15','cateid':'845','pageid':'13','tagname':'特色菜','taginfo':'','status':'1'},{'tagid':'16','cateid':'845','pageid':'13','tagname':'饮品','taginfo':'','status':'1'},{'tagid':'17','cateid':'845','pageid':'13','tagname':'创意菜','taginfo':'','status':'1'},{'tagid':'23','cateid':'845','pageid':'13','tagname':'粤菜','taginfo':'','status':'1'},{'tagid':'27','cateid':'845','pageid':'13','tagname':'东北菜','taginfo':'','status':'1'},{'tagid':'28','cateid':'845','pageid':'13','tagname':'香锅','taginfo':'','status':'1'},{'tagid':'45','cateid':'845','pageid':'13','tagname':'烤鸭','taginfo':'','status':'1'},{'tagid':'54','cateid':'845','pageid':'13','tagname':'烧烤','taginfo':'','status':'1'},{'tagid':'59','cateid':'845','pageid':'13','tagname':'西北菜','taginfo':'','status':'1'},{'tagid':'61','cateid':'845','pageid':'13','tagname':'中餐','taginfo':'','status':'1'},{'tagid':'66','cateid':'845','pageid':'13','tagname':'上海菜','taginfo':'','status':'1'}],'menulist':[{'tagid':'690','tagname':'私房菜'},{'tagid':'691','tagname':'养生菜'},{'tagid':'692','tagname':'季节菜'},{'tagid':'693','tagname':'药膳'}],'citylist':[{'citycode':'159','citydesc':'广州'},{'citycode':'176','citydesc':'深圳'},{'citycode':'255','citydesc':'武汉'},{'citycode':'272','citydesc':'长沙'},{'citycode':'478','citydesc':'成都'},{'citycode':'596','citydesc':'北京'},{'citycode':'597','citydesc':'上海'},{'citycode':'598','citydesc':'天津'},{'citycode':'599','citydesc':'重庆'}]}");
		parseSystemProperty(json, context);
	}

	public static void parseSystemProperty(String info, Context context) {
		// Empty input returns at once, leaving fields and the saved preference unchanged.
		if (TextUtils.isEmpty(info)){
			return;
		}
		Map<String, Object> resultMap = SearchApi.fetch(info);
		// A null or empty map, or a code of -1, aborts before any field or preference changes.
		if (resultMap == null || resultMap.size() <= 0 || resultMap.get("code").toString().equals("-1")) {
			return;
		}

		List<TagBean> list = (List<TagBean>) resultMap.get("searchkey");
		// A missing or empty list keeps the previous one, so a response without searchkey does not
		// wipe the search tags.
		if (list != null && list.size() > 0) {
			searchTagList = list;
		}
		
		list = (List<TagBean>) resultMap.get("menulist");
		if (list != null && list.size() > 0) {
			tagList = list;
		}
		
		List<AddressBean> cities = (List<AddressBean>) resultMap.get("citylist");
		if (cities != null && cities.size() > 0) {
			cityList = cities;
		}
		String value = resultMap.get("returntomain").toString();
		// A value of 1 sets the flag, while 2 or any other value clears it, even when it was set
		// by an earlier call.
		if (!TextUtils.isEmpty(value) && value.equals("1")){
			returnToMain = true;
		}else{
			returnToMain = false;
		}
		// Saved only after the checks above pass, so a rejected result never replaces the stored
		// copy.
		new PreferenceHelper(context).saveString("system_property", info);
	}
}
