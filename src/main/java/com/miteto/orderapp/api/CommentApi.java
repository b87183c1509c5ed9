package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.IntegralParser;

import java.util.Map;

public class CommentApi extends BaseApi {

    public CommentApi() {
    }

    public static Map<String, Object> fetch(String json) {

        Map<String, Object> ret = null;
        IntegralParser parser = null;

        parser = new IntegralParser();
        ret = parser.parseIntegral(json);

        return ret;
    }

}
