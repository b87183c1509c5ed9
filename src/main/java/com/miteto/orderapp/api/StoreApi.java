/*
 * Static helpers that each build a fresh StoreParser to turn JSON into a result map for a store
 * list, the tag list, or one store.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.StoreParser;

import java.util.Map;

public class StoreApi extends BaseApi {

    public StoreApi() {
    }

    public static Map<String, Object> fetchStoreList(String json) {
        return new StoreParser().parseStoreList(json);
    }

    public static Map<String, Object> fetchTags(String json) {
        return new StoreParser().parseTags(json);
    }

    public static Map<String, Object> fetchStore(String json) {
        return new StoreParser().parseStore(json);
    }

}
