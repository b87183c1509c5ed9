/*
 * Static fetch passes a JSON reply to a new IntegralParser's parseIntegral and returns its map.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.IntegralParser;

import java.util.Map;

public class IntegralApi extends BaseApi {

    public IntegralApi() {
    }

    public static Map<String, Object> fetch(String json) {
        return new IntegralParser().parseIntegral(json);
    }

}
