/*
 * Parses a validated order-list response into a list of MyOrderBean under "data" in the inherited
 * result map. Strict getters make it all-or-nothing: a missing "orderlist", a non-object element
 * or any absent field throws JSONException, which is logged and leaves "data" unset. checkResult
 * runs only validateResponse. All callers share one instance from getInstance.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.MyOrderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单List Parser
 */
public class MyOrderListParser extends BaseResponseParser {

    private static MyOrderListParser instance;

    public Map<String, Object> parse(String jsonString) {
        try {
            String data = validateResponse(jsonString);
            if (data == null) {
                return result;
            }
            JSONObject object = new JSONObject(data);
            // Throws when "orderlist" is absent or not an array.
            JSONArray jsonArray = object.getJSONArray("orderlist");
            List<MyOrderBean> myOrderBeans = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                MyOrderBean myOrderBean = new MyOrderBean();
                // Each field fetches the element again with getJSONObject(i). Any missing key
                // throws and the whole list is lost.
                myOrderBean.orderId = jsonArray.getJSONObject(i).getString("orderid");
                myOrderBean.orderamount = jsonArray.getJSONObject(i).getString("orderamount");
                myOrderBean.orderdate = jsonArray.getJSONObject(i).getString("orderdate");
                myOrderBean.orderstatus = jsonArray.getJSONObject(i).getString("orderstatus");
                myOrderBean.address = jsonArray.getJSONObject(i).getString("address");
                myOrderBeans.add(myOrderBean);
            }
            // Reached only after every order has parsed.
            result.put("data", myOrderBeans);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds no entries of its own. The returned map reflects only what validateResponse did.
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
    public static MyOrderListParser getInstance() {
        if(instance == null){
            instance = new MyOrderListParser();
        }
        return instance;
    }
}
