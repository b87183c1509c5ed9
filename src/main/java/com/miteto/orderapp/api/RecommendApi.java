/*
 * Static fetch passes a JSON reply to a new RecommendParser's parse and returns its map.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.RecommendParser;

import java.util.Map;

public class RecommendApi extends BaseApi {

    public RecommendApi() {
    }

    public static Map<String, Object> fetch(String json) {
        return new RecommendParser().parse(json);
    }

}
