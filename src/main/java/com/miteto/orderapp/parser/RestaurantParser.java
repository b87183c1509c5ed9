/*
 * Turns a restaurant detail response into one RestaurantBean holding the store fields, its image
 * gallery, recommended dishes and other branches, and puts it under "data" in the inherited result
 * map. Most fields are read with opt methods, so absent keys become empty strings, false or 0,
 * while entries in "otherstorelist" need their keys present. getInstance hands out one lazily
 * created parser, though the public constructor still allows more instances.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.AdvImageBean;
import com.miteto.orderapp.bean.RecommendBean;
import com.miteto.orderapp.bean.RestaurantBean;
import com.miteto.orderapp.bean.StoreBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.payment.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 餐厅信息解析
 */
public class RestaurantParser extends BaseResponseParser
{
	/**
	 * Holds the instance returned by getInstance; it stays null until the first call.
	 */
	private static RestaurantParser instance = null;

	public RestaurantParser()
	{

	}

	public Map<String, Object> parseRestaurantInfo(String responseInfo)
	{
		try
		{
			String json = validateResponse(responseInfo);
			if (json == null)
				return result;
			RestaurantBean data = new RestaurantBean();
			JSONObject objJson = new JSONObject(json);
			// isNull is true both for a missing key and for JSON null; in either case the
			// still-empty RestaurantBean is stored under "data".
			if (!objJson.isNull("storeinfo"))
			{
				objJson = objJson.getJSONObject("storeinfo");
				// optJSONArray gives null when the gallery is absent or not an array, leaving
				// imgList as the bean set it; entries that are not objects are skipped.
				JSONArray imageslistData = objJson.optJSONArray("imageslist");
				if (imageslistData != null)
				{
					List<AdvImageBean> imageslist = new ArrayList<AdvImageBean>();
					for (int i = 0; i < imageslistData.length(); i++)
					{
						JSONObject jsonImage = imageslistData.optJSONObject(i);
						if (jsonImage != null)
						{
							AdvImageBean image = new AdvImageBean();
							image.setImageUrl(ImageUtils.getImageUrl(jsonImage.optString("imagepath"), 2));
							image.setDetail(jsonImage.optString("imagename"));
							imageslist.add(image);
						}
					}
					data.imgList = imageslist;
				}
				data.storename = objJson.optString("storename");
				data.otherStoreCount = objJson.optString("otherstorecount");
				data.mainDish = objJson.optString("maindish");
				data.specialDish = objJson.optString("specialdish");
				data.lon = objJson.optString("lon");
				data.lat = objJson.optString("lat");
				data.level = objJson.optString("level");
				data.isFav = objJson.optBoolean("isfav");
				data.lastestnews = objJson.optString("lastestnews");
				data.isRecommed = objJson.optBoolean("isrecommend");
				data.recommentded = objJson.optString("recommentded");
				data.web = objJson.optString("web");
				data.percapita = objJson.optString("percapita");
				data.discountmessage = objJson.optString("discountmessage");
				data.address = objJson.optString("address");
				// An empty or missing phone number is replaced by the placeholder "暂无".
				if (StringUtils.isEmpty(objJson.optString("tel")))
				{
					data.tel = "暂无";
				}
				else
				{
					data.tel = objJson.optString("tel");
				}
				data.path = objJson.optString("path");
				data.supportSellout = objJson.optInt("supportsellout");
				data.commentCount = objJson.optString("commentcount");
				data.support24 = objJson.optInt("support24");
				data.supportCard = objJson.optInt("supportcard");
				data.supportWifi = objJson.optInt("supportwifi");
				// The base URL is prepended even when "qrcode" is missing, so the value is then
				// the base URL alone.
				data.qrcode = AppConfig.qrCodeBaseUrl + objJson.optString("qrcode");
				if (!objJson.isNull("recommendlist"))
				{
					JSONArray jsonArray = objJson.optJSONArray("recommendlist");
					for (int i = 0; i < jsonArray.length(); i++)
					{
						// Null slots in the array are skipped; a non-object slot makes
						// getJSONObject throw, which ends the whole parse.
						if (!jsonArray.isNull(i))
						{
							JSONObject recommendObj = jsonArray.getJSONObject(i);
							RecommendBean rec = new RecommendBean();
							rec.setDishid(recommendObj.optString("dishid"));
							rec.setDishName(recommendObj.optString("dishname"));
							rec.setImages(ImageUtils.getImageUrl(recommendObj.optString("image")));
							// Dishes are appended to the bean's own mRecommendList rather than to
							// a new list.
							data.mRecommendList.add(rec);
						}
					}
				}

				if (!objJson.isNull("otherstorelist"))
				{
					JSONArray jsonArray = objJson.optJSONArray("otherstorelist");
					List<StoreBean> storelist = new ArrayList<StoreBean>();
					for (int i = 0; i < jsonArray.length(); i++)
					{
						// storeid, storename, storeimage and storeaddress are read with getString,
						// so a branch missing any of them throws JSONException; only storephone
						// may be absent.
						JSONObject storeObj = (JSONObject) jsonArray.get(i);
						StoreBean store = new StoreBean();
						store.setStoreid(storeObj.getString("storeid"));
						store.setStorename(storeObj.getString("storename"));
						store.setStoreimage(ImageUtils.getImageUrl(storeObj.getString("storeimage")));
						store.setStoreaddress(storeObj.getString("storeaddress"));
						store.setStorephone(storeObj.optString("storephone"));
						storelist.add(store);
					}
					data.storelist = storelist;
				}
			}
			// Put last, so any JSONException caught below leaves result without "data" rather than
			// holding a half-filled bean.
			result.put("data", data);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public static RestaurantParser getInstance()
	{
		if (instance == null)
			instance = new RestaurantParser();
		return instance;
	}
}
