/*
 * Parses a validated recommendation response into a list of RecommendBean under "data" in the
 * inherited result map. The list is stored only when "recommendlist" is a non-empty array. Lookups
 * are lenient, and the broad catch logs any error and returns result.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.RecommendBean;
import com.miteto.orderapp.payment.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendParser extends BaseResponseParser {

    public Map<String, Object> parse(String json) {
        try {
            String data = validateResponse(json);
            if (data == null) {
                return result;
            }

            JSONObject jsonObject = new JSONObject(data);
            // An absent, non-array or empty "recommendlist" leaves "data" unset, whereas
            // OrderParser.parse stores an empty list in that case.
            if (jsonObject.has("recommendlist")) {
                JSONArray jsonArray = jsonObject.optJSONArray("recommendlist");
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<RecommendBean> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        // Non-object entries are skipped rather than failing the list.
                        if (object != null) {
                            RecommendBean bean = new RecommendBean();
                            bean.setStoreid(object.optString("storeid"));
                            bean.setDishid(object.optString("dishid"));
                            // Uses the single-argument getImageUrl overload. A missing "image"
                            // passes an empty string.
                            bean.setImages(ImageUtils.getImageUrl(object.optString("image")));
                            bean.setStoreName(object.optString("storename"));
                            bean.setDishName(object.optString("dishname"));
                            list.add(bean);
                        }
                    }
                    result.put("data", list);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
