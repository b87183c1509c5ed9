package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.MenuParser;

import java.util.Map;

public class PayApi {

    public PayApi() {
    }

    public static Map<String, Object> fetchPay(String json) {

        Map<String, Object> ret = null;
        MenuParser parser = null;

        parser = new MenuParser();
        ret = parser.parse(json);

        return ret;
    }

    public static Map<String, Object> fetchRefund(String json) {

        Map<String, Object> ret = null;
        MenuParser parser = null;

        parser = new MenuParser();
        ret = parser.parseMenuDetail(json);

        return ret;
    }

}
