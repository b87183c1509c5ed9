/*
 * Reads the required "status" string from a validated reply into the result map.
 */
package com.miteto.orderapp.parser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusParser extends BaseResponseParser {

    public Map<String, Object> parseStatus(String responseInfo) {

        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            if (jsonStr == null) {
                return result;
            }
            JSONObject jsonObj = new JSONObject(jsonStr);
            // getString throws when "status" is missing, so the catch returns code and message
            // without a "status" entry.
            result.put("status",
                    jsonObj.getString("status"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
