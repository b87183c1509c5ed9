/*
 * Turns an address-list reply into a result map holding the code, the message and a list of
 * DeliveryAddressBean under "data". The inherited validateResponse runs first and replaces the
 * shared result field, so this method adds to that same map only when validation hands back the
 * JSON text.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.DeliveryAddressBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListParser extends BaseResponseParser {

    public Map<String, Object> parseAddresses(String responseInfo) {
        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            if (jsonStr == null) {
                return result;
            }
            JSONObject jsonObj = new JSONObject(jsonStr);
            // The raw JSON value replaces the string stored by validateResponse and keeps its JSON
            // type, so {"code":0} leaves an Integer 0 here rather than "0".
            result.put("code", jsonObj.get("code"));
            result.put("message", jsonObj.get("message"));
            // getJSONArray throws when "addresslist" is absent, and the catch then returns code
            // and message with no "data" key.
            JSONArray jsonArray = jsonObj.getJSONArray("addresslist");

            List<DeliveryAddressBean> resultList = null;
            if (jsonArray != null && jsonArray.length() != 0) {

                resultList = new ArrayList<DeliveryAddressBean>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    DeliveryAddressBean bean = new DeliveryAddressBean();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    bean.setAddressId(jsonObject
                            .optString("addressid"));
                    bean.setUsername(jsonObject.optString("username"));
                    bean.setPhone(jsonObject.optString("phone"));
                    bean.setAddressInfo(jsonObject.optString("address"));
                    // Only the exact text "1" marks the default address; "0" or any other text
                    // gives false.
                    bean.setDefault(jsonObject.optString("isdefault")
                            .equals("1"));
                    resultList.add(bean);
                }
            }
            // An empty array leaves resultList null, so "data" is present but holds null.
            result.put("data", resultList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

}
