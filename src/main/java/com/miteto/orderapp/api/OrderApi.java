/*
 * Parses order JSON with a new OrderParser on each call: fetchOrders is static, while payment info
 * and union pay parsing need an instance.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.OrderParser;

import java.util.Map;

public class OrderApi extends BaseApi {

    public OrderApi() {
    }

    public static Map<String, Object> fetchOrders(String json) {
        return new OrderParser().parse(json);
    }

    public Map<String, Object> fetchPayInfo(String json) {
        return new OrderParser().parsePayInfo(json);
    }

    public Map<String, Object> fetchUnionPay(String json) {
        return new OrderParser().parseUnionPay(json);
    }

}
