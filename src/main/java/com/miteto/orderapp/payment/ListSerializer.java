/*
 * Turns a list of areas into a JSON array string with one object per area.
 */
package com.miteto.orderapp.payment;

import com.miteto.orderapp.bean.AddressBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListSerializer {

	// 区域列表转为json: [{"areadesc":..,"areacode":..}]
	public static String serialize(List<AddressBean.AreaBean> areas) {
		JSONArray array = new JSONArray();
		try {
			for (AddressBean.AreaBean area : areas) {
				JSONObject object = new JSONObject();
				// org.json drops a key whose value is null, so an area with a null desc or code
				// produces an object without that key.
				object.put("areadesc", area.getDesc());
				object.put("areacode", area.getCode());
				array.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array.toString();
	}
}
