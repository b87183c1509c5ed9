package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.StoreCouponParser;

import java.util.Map;

public class CityApi extends BaseApi {

    public CityApi() {
    }

    public static Map<String, Object> fetch(String json) {

        Map<String, Object> ret = null;
        StoreCouponParser parser = null;

        parser = new StoreCouponParser();
        ret = parser.parseCoupons(json);

        return ret;
    }

}
