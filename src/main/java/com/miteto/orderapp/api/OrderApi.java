package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.StoreDetailParser;

import java.util.Map;

public class OrderApi extends BaseApi {

    public OrderApi() {
    }

    public static Map<String, Object> fetchOrders(String json) {

        Map<String, Object> ret = null;
        StoreDetailParser parser = null;

        parser = new StoreDetailParser();
        ret = parser.parseDishes(json);

        return ret;
    }

    public static Map<String, Object> fetchOrderDetail(String json) {

        Map<String, Object> ret = null;
        StoreDetailParser parser = null;

        parser = new StoreDetailParser();
        ret = parser.parseDishList(json);

        return ret;
    }

}
