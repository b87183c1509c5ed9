/*
 * Parses a store image-list response into ImageBean objects and puts them under "data" in the
 * inherited result map, which is then returned. Each entry's large and small paths are turned into
 * URLs through ImageUtils.getImageUrl, and any parse failure leaves the map without "data".
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.ImageBean;
import com.miteto.orderapp.payment.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片相关的解析
 */
public class ImageParser extends BaseResponseParser {

	/**
	 * 获取门店图片列表
	 * 
	 * @param responseInfo
	 * @return
	 */
	public Map<String, Object> parseImageList(String responseInfo) {
		try {
			String json = validateResponse(responseInfo);
			if (json == null)
				return result;
			JSONObject objJson = new JSONObject(json);
			ImageBean imageData = null;
			List<ImageBean> list = new ArrayList<ImageBean>();
			// getJSONArray and the getString calls below throw when a key is missing; the catch
			// then returns result with no partial list, because "data" is put only after the loop
			// ends.
			JSONArray imageslist = objJson.getJSONArray("imageslist");
			for (int i = 0; i < imageslist.length(); i++) {
				JSONObject dataJson = (JSONObject) imageslist.get(i);
				imageData = new ImageBean();
				imageData.setImagename(dataJson.getString("imagename"));
				imageData.setbPath(ImageUtils.getImageUrl(
						dataJson.getString("imagepathb"), 2));
				imageData.setsPath(ImageUtils.getImageUrl(dataJson
						.getString("imagepaths")));
				imageData.setImageinfo(dataJson.getString("imageinfo"));
				list.add(imageData);
			}
			result.put("data", list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
