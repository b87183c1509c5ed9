package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.OrderParser;

import java.util.Map;

public class ShopApi extends BaseApi {

    public ShopApi() {
    }

    public static Map<String, Object> fetchShop(String json) {

        Map<String, Object> ret = null;
        OrderParser parser = null;

        parser = new OrderParser();
        ret = parser.parse(json);

        return ret;
    }

    public Map<String, Object> fetchShopList(String json) {

        Map<String, Object> ret = null;
        OrderParser parser = null;

        parser = new OrderParser();
        ret = parser.parsePayInfo(json);

        return ret;
    }

    public Map<String, Object> fetchShopStats(String json) {

        Map<String, Object> ret = null;
        OrderParser parser = null;

        parser = new OrderParser();
        ret = parser.parseUnionPay(json);

        return ret;
    }

}
