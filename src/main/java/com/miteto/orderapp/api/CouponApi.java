package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.StoreParser;

import java.util.Map;

public class CouponApi extends BaseApi {

    public CouponApi() {
    }

    public static Map<String, Object> fetchCoupons(String json) {

        Map<String, Object> ret = null;
        StoreParser parser = null;

        parser = new StoreParser();
        ret = parser.parseStoreList(json);

        return ret;
    }

    public static Map<String, Object> fetchCouponDetail(String json) {

        Map<String, Object> ret = null;
        StoreParser parser = null;

        parser = new StoreParser();
        ret = parser.parseTags(json);

        return ret;
    }

    public static Map<String, Object> fetchCouponUsage(String json) {

        Map<String, Object> ret = null;
        StoreParser parser = null;

        parser = new StoreParser();
        ret = parser.parseStore(json);

        return ret;
    }

}
