/*
 * Parses store list, single store and keyword tag responses into StoreBean and TagBean values
 * stored in the inherited result map. Each method returns result early when validateResponse
 * yields null, and otherwise builds its beans before putting them, so an exception leaves "data"
 * unset. Empty store type and tag are replaced by fixed placeholder texts in both store methods.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.StoreBean;
import com.miteto.orderapp.bean.TagBean;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析店铺信息
 */
public class StoreParser extends BaseResponseParser
{

	/**
	 * 店铺列表信息
	 * 
	 * @param responseInfo
	 */
	public Map<String, Object> parseStoreList(String responseInfo)
	{
		try
		{
			String json = validateResponse(responseInfo);
			if (json == null)
				return result;
			JSONObject objJson = new JSONObject(json);
			// Put before the list is read, so a response lacking "storelist" still leaves
			// "datatotal" in result while "data" is absent.
			result.put("datatotal", objJson.optString("datatotal"));
			JSONArray storelistData = objJson.getJSONArray("storelist");
			List<StoreBean> list = new ArrayList<StoreBean>();
			for (int i = 0; i < storelistData.length(); i++)
			{
				// getJSONObject throws on a non-object entry, dropping the whole list.
				JSONObject dataJson = storelistData.getJSONObject(i);
				StoreBean data = new StoreBean();
				data.setStoreid(dataJson.optString("storeid"));
				data.setStoreimage(ImageUtils.getImageUrl(dataJson.optString("storeimage")));
				data.setStorename(dataJson.optString("storename"));
				// optString returns "" for a missing key, so a missing and an empty type both get
				// the placeholder.
				if (StringUtils.isEmpty(dataJson.optString("storetype")))
				{
					data.setStoretype("暂时没有分类");
				}
				else
				{
					data.setStoretype(dataJson.optString("storetype"));
				}
				if (StringUtils.isEmpty(dataJson.optString("storetag")))
				{
					data.setStoretag("暂时没有标签");
				}
				else
				{
					data.setStoretag(dataJson.optString("storetag"));
				}
				// The "discountmessage" value is stored through setDiscouponmessage.
				data.setDiscouponmessage(dataJson.optString("discountmessage"));
				data.setHavediscount(dataJson.optString("havediscount"));
				data.setPercapita(dataJson.optString("percapita"));
				data.setStoredistance(dataJson.optString("storedistance"));
				data.setStoreweixin(dataJson.optString("storeweixin"));
				data.setStoreaddress(dataJson.optString("storeaddress"));
				data.setStorephone(dataJson.optString("storephone"));
				data.setLon(dataJson.optString("lon"));
				data.setLat(dataJson.optString("lat"));
				list.add(data);
			}
			result.put("data", list);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 标签信息
	 * 
	 * @param responseInfo
	 */
	public Map<String, Object> parseTags(String responseInfo)
	{
		try
		{
			String json = validateResponse(responseInfo);
			if (json == null)
				return result;
			JSONObject objJson = new JSONObject(json);
			// "keywords" is required: getJSONArray throws when it is missing, and the broad catch
			// below also covers a failed cast of a non-object entry.
			JSONArray keywordsData = objJson.getJSONArray("keywords");
			TagBean tag = null;
			List<TagBean> list = new ArrayList<TagBean>();
			for (int i = 0; i < keywordsData.length(); i++)
			{
				JSONObject dataJson = (JSONObject) keywordsData.get(i);
				tag = new TagBean();
				tag.setTag(dataJson.optString("tag"));
				tag.setTagId(dataJson.optString("tagid"));
				list.add(tag);
			}
			result.put("data", list);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Parses a single store object from the top level of the response into one StoreBean under
	 * "data", without the discount and per-capita fields that parseStoreList sets.
	 */
	public Map<String, Object> parseStore(String responseInfo)
	{
		try
		{
			String json = validateResponse(responseInfo);
			if (json == null)
				return result;
			JSONObject objJson = new JSONObject(json);
			StoreBean data = new StoreBean();
			data.setStoreid(objJson.optString("storeid"));
			// The image path is stored as received here, whereas parseStoreList passes it through
			// ImageUtils.getImageUrl.
			data.setStoreimage(objJson.optString("storeimage"));
			data.setStorename(objJson.optString("storename"));
			if (StringUtils.isEmpty(objJson.optString("storetype")))
			{
				data.setStoretype("暂时没有分类");
			}
			else
			{
				data.setStoretype(objJson.optString("storetype"));
			}
			if (StringUtils.isEmpty(objJson.optString("storetag")))
			{
				data.setStoretag("暂时没有标签");
			}
			else
			{
				data.setStoretag(objJson.optString("storetag"));
			}
			data.setStoredistance(objJson.optString("storedistance"));
			data.setStoreweixin(objJson.optString("storeweixin"));
			data.setStoreaddress(objJson.optString("storeaddress"));
			data.setStorephone(objJson.optString("storephone"));
			data.setLon(objJson.optString("lon"));
			data.setLat(objJson.optString("lat"));
			result.put("data", data);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

}
