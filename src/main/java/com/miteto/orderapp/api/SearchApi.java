/*
 * Static fetch passes a JSON reply to a new SearchParser's parseSearchFilter and returns its map.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.SearchParser;

import java.util.Map;

public class SearchApi {

    public SearchApi() {
    }

    public static Map<String, Object> fetch(String json) {
        return new SearchParser().parseSearchFilter(json);
    }

}
