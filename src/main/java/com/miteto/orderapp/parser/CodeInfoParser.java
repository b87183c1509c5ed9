/*
 * Copies code, message and integral from a validated reply into the result map as strings.
 */
package com.miteto.orderapp.parser;

import java.util.Map;

import org.json.JSONObject;

public class CodeInfoParser extends BaseResponseParser {

    public Map<String, Object> parseCodeInfo(String responseInfo) {
        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            if (jsonStr == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.put("code", jsonObject.getString("code"));
            result.put("message", jsonObject.getString("message"));
            // getString throws if "integral" is absent; the catch keeps what was stored earlier,
            // so callers then see code and message but no "integral".
            result.put("integral", jsonObject.getString("integral"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
