/*
 * Parses a favourite-store response into a list of FavorStoreBean under "data" in the inherited
 * result map, using strict getters. Any missing "collectionlist", non-object element or absent
 * field therefore throws JSONException, which is logged and leaves "data" unset. checkResult runs
 * only the validateResponse step and parses no body. All callers share one instance from
 * getInstance.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.FavorStoreBean;
import com.miteto.orderapp.payment.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的珍藏Store Parser
 */
public class FavorStoreParser extends BaseResponseParser {

    private static FavorStoreParser instance;

    public Map<String, Object> parse(String jsonString) {
        try {
            String data = validateResponse(jsonString);
            if (data == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(data);

            // Throws when "collectionlist" is absent or not an array, so no partial list is ever
            // stored.
            JSONArray jsonArray = jsonObject.getJSONArray("collectionlist");
            List<FavorStoreBean> storeBeans = new ArrayList<>();
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject object = jsonArray.getJSONObject(i);
                FavorStoreBean bean = new FavorStoreBean();
                bean.storeid = object.getString("storeid");
                // Store images use the single-argument getImageUrl overload.
                bean.storeimage = ImageUtils.getImageUrl(object.getString("storeimage"));
                bean.storename = object.getString("storename");
                bean.percapita = object.getString("percapita");
                bean.storetype = object.getString("storetype");
                bean.storetag = object.getString("storetag");
                bean.storedistance = object.getString("storedistance");
                bean.storeaddress = object.getString("storeaddress");
                bean.storeweixin = object.getString("storeweixin");
                bean.storephone = object.getString("storephone");
                storeBeans.add(bean);
            }
            // Put only after all elements have parsed.
            result.put("data", storeBeans);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Both the null branch and the normal path return the same map, and this method adds no
     * entries to it. Whatever the caller sees comes from validateResponse alone.
     */
    public Map<String, Object> checkResult(String jsonString) {
        try {
            if (validateResponse(jsonString) == null) {
                return result;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the instance on the first call and returns that same instance afterwards.
     */
    public static FavorStoreParser getInstance() {
        if(instance == null){
            instance = new FavorStoreParser();
        }
        return instance;
    }
}
