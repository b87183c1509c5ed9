/*
 * Parses a favourite-dish response into a list of FavorFoodBean under "data" in the inherited
 * result map, once validateResponse returns non-null text. Every lookup uses a strict getter, so
 * the list is all-or-nothing. A missing "collectionlist", a non-object element or any absent field
 * throws JSONException, which is logged and leaves "data" unset.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.FavorFoodBean;
import com.miteto.orderapp.payment.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的珍藏美味Parser
 */
public class FavorFoodParser extends BaseResponseParser {

    private static FavorFoodParser instance;

    public Map<String, Object> parse(String jsonString) {
        try {
            String data = validateResponse(jsonString);
            if (data == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(data);

            // getJSONArray throws when the key is absent or not an array, which jumps straight to
            // the catch.
            JSONArray jsonArray = jsonObject.getJSONArray("collectionlist");
            List<FavorFoodBean> foodBeans = new ArrayList<>();
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject object = jsonArray.getJSONObject(i);
                FavorFoodBean bean = new FavorFoodBean();
                bean.storeid = object.getString("storeid");
                bean.dishid = object.getString("dishid");
                // Uses the single-argument getImageUrl overload, unlike the coupon parser, which
                // passes 1.
                bean.image = ImageUtils.getImageUrl(object.getString("image"));
                bean.dishname = object.getString("dishname");
                bean.price = object.getString("price");
                bean.discount = object.getString("discount");
                bean.unit = object.getString("unit");
                foodBeans.add(bean);
            }
            // Reached only after every element has parsed. A failure partway through discards the
            // partly filled list.
            result.put("data", foodBeans);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the instance on the first call and returns that same instance afterwards.
     */
    public static FavorFoodParser getInstance() {
        if(instance == null){
            instance = new FavorFoodParser();
        }
        return instance;
    }
}
