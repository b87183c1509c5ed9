/*
 * Parses a coupon-list response into a list of MyFavorCardBean and stores it under "data" in the
 * inherited result map. validateResponse acts as the gate: if it returns null, parsing stops and
 * result is returned as it stands. Parsing is lenient. A missing "couponsList" leaves "data"
 * unset, non-object elements are skipped, and absent fields become empty strings. All callers
 * share one instance reached through getInstance.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.MyFavorCardBean;
import com.miteto.orderapp.payment.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的珍藏优惠卡Parser
 */
public class FavorCouponParser extends BaseResponseParser {

    /**
     * Created by getInstance on its first call and reused for every call after that.
     */
    private static FavorCouponParser instance;

    public Map<String, Object> parse(String jsonString) {
        try {
            // The JSON parsed below is the text validateResponse returns, not the raw jsonString.
            String data = validateResponse(jsonString);
            if (data == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(data);

            JSONArray jsonArray = jsonObject.optJSONArray("couponsList");
            if(jsonArray != null) {
                List<MyFavorCardBean> couponBeans = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    // optJSONObject returns null for a JSON null or a non-object entry, so such
                    // entries are dropped instead of failing the whole list.
                    if(object != null) {
                        MyFavorCardBean bean = new MyFavorCardBean();
                        bean.couponid = object.optString("couponid");
                        bean.couponsn = object.optString("couponsn");
                        bean.storeid = object.optString("storeid");
                        bean.storeName = object.optString("storeName");
                        bean.couponname = object.optString("couponname");
                        bean.starttime = object.optString("starttime");
                        bean.endtime = object.optString("endtime");
                        bean.minamount = object.optString("minamount");
                        bean.couponvalue = object.optString("couponvalue");
                        // storeimage passes through ImageUtils.getImageUrl with a second argument
                        // of 1. An absent key passes an empty string.
                        bean.storeimage = ImageUtils.getImageUrl(object.optString("storeimage"), 1);
                        couponBeans.add(bean);
                    }
                }
                result.put("data", couponBeans);
            }
        } catch (JSONException e) {
            // A JSONException from validateResponse or the JSONObject constructor is only logged.
            // result is still returned, just without "data".
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the instance on the first call and returns that same instance on every later call.
     */
    public static FavorCouponParser getInstance() {
        if(instance == null){
            instance = new FavorCouponParser();
        }
        return instance;
    }
}
