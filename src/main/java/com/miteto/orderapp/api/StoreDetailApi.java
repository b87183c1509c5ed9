/*
 * Two static entry points over StoreDetailParser: fetchDishes calls parseDishes and fetchDishList
 * calls parseDishList, each on a new parser with the given JSON reply.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.StoreDetailParser;

import java.util.Map;

public class StoreDetailApi extends BaseApi {

    public StoreDetailApi() {
    }

    public static Map<String, Object> fetchDishes(String json) {
        return new StoreDetailParser().parseDishes(json);
    }

    public static Map<String, Object> fetchDishList(String json) {
        return new StoreDetailParser().parseDishList(json);
    }

}
