/*
 * Checks a raw server reply and creates the result map that each subclass parser fills and
 * returns. A subclass calls validateResponse first; a non-null return means the reply is a JSON
 * object whose "code" is not "-1", and result already holds its code and message as strings.
 */
package com.miteto.orderapp.parser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基类,用于验证返回数据的正确性
 *
 */
public abstract class BaseResponseParser {

    /**
     * Replaced on every validateResponse call, so a subclass may read it only after validation,
     * and callers should keep the returned map rather than the field.
     */
    protected Map<String, Object> result = null;

    /**
     * {"code":-1,"message":"x"} returns null with result {message=x, code="-1"}, since optString
     * turns the number into "-1"; a reply without "code" returns null with an empty map; null or
     * "" returns null with result set to null.
     */
    public String validateResponse(String responseInfo) throws JSONException {
        String jsonStr = responseInfo;
        if (jsonStr == null || jsonStr.equals("")) {
            jsonStr = null;
            // 空回复: 不留上一次的结果
            result = null;
        } else {
            result = new HashMap<String, Object>();

            // result is created before parsing, so malformed JSON throws here but still leaves the
            // caller's catch an empty map to return.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("code")) {
                String code = jsonObj.optString("code");
                if (code == null || code.equals("-1")) {
                    if (code != null) {
                        result.put("message", jsonObj.optString("message"));
                        result.put("code", jsonObj.optString("code"));
                    }
                    jsonStr = null;
                } else {
                    result.put("message", jsonObj.optString("message"));
                    result.put("code", jsonObj.optString("code"));
                }
            } else {
                jsonStr = null;
            }
        }

        return jsonStr;
    }
}
