/*
 * Parses order and payment responses. Each method is gated on validateResponse and fills the
 * inherited result map. parse builds a list of OrderBean, parsePayInfo copies payment fields as
 * strings, and parseUnionPay copies "message", "tn" and "paycontent". Every method catches
 * Exception, so any runtime error, a failed cast included, is logged and the partly filled result
 * is returned.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单Parser
 */
public class OrderParser extends BaseResponseParser {

    public Map<String, Object> parse(String json) {
        try {
            String data = validateResponse(json);
            if (data == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(data);
            // 订单列表
            JSONArray jsonArray = jsonObject.optJSONArray("orderlist");

            // Because the loop condition checks jsonArray for null, a missing "orderlist" still
            // stores an empty list under "data".
            List<OrderBean> list = new ArrayList<>();
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                // The cast fails with ClassCastException for a non-object element. The broad catch
                // absorbs it and "data" is left unset.
                JSONObject obj = (JSONObject) jsonArray.get(i);
                OrderBean bean = new OrderBean();
                bean.setOrderId(obj.optString("orderid"));
                bean.setOrderContent(obj.optString("ordercontent"));
                // The order time is read from the key "date".
                bean.setOrderTime(obj.optString("date"));
                list.add(bean);
            }
            result.put("data", list);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Map<String, Object> parsePayInfo(String json) {
        try {
            String data = validateResponse(json);
            if (data == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(data);
            result.put("message", jsonObject.optString("message"));
            // "order" and "combinnumber" default to "" when absent or JSON null, so both keys
            // always hold a string.
            if(!jsonObject.isNull("order")) {
                result.put("order", jsonObject.optString("order"));
            } else {
                result.put("order", "");
            }
            result.put("orderid", jsonObject.optString("orderid"));
            result.put("paycontent", jsonObject.optString("paycontent"));
            if (!jsonObject.isNull("combinnumber")) {
                result.put("combinnumber", jsonObject.optString("combinnumber"));
            } else {
                result.put("combinnumber", "");
            }

            // 银联返回数据
            if(jsonObject.has("tn")){
                // "tn" is put only when the key exists, so callers can use containsKey to tell
                // whether it was sent.
                result.put("tn", jsonObject.optString("tn"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike parsePayInfo, this method always puts "tn", as "" when the key is absent.
     */
    public Map<String, Object> parseUnionPay(String json) {
        try {
            String data = validateResponse(json);
            if (data == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(data);
            result.put("message", jsonObject.optString("message"));
            result.put("tn", jsonObject.optString("tn"));
            result.put("paycontent", jsonObject.optString("paycontent"));


        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
