/*
 * Stores the "cities" array from a validated reply, unconverted, as a JSONArray under "data".
 */
package com.miteto.orderapp.parser;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityListParser extends BaseResponseParser {

    public Map<String, Object> parseCities(String responseInfo) {
        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            if (jsonStr == null) {
                return result;
            } else {
                JSONObject jsonObj = new JSONObject(jsonStr);
                if (jsonObj.has("cities")) {
                    JSONArray jsonArray = jsonObj.getJSONArray("cities");
                    // An absent or empty array leaves no "data" key; a "cities" value that is not
                    // an array throws, and the catch returns the map as it stands.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        result.put("data", jsonArray);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
