/*
 * Static fetch passes a JSON reply to a new StoreCouponParser's parseCoupons and returns its map
 * unchanged.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.StoreCouponParser;

import java.util.Map;

public class StoreCouponApi extends BaseApi {

    public StoreCouponApi() {
    }

    public static Map<String, Object> fetch(String json) {
        return new StoreCouponParser().parseCoupons(json);
    }

}
