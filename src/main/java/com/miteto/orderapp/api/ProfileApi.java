package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.RecommendParser;

import java.util.Map;

public class ProfileApi extends BaseApi {

    public ProfileApi() {
    }

    public static Map<String, Object> fetch(String json) {

        Map<String, Object> ret = null;
        RecommendParser parser = null;

        parser = new RecommendParser();
        ret = parser.parse(json);

        return ret;
    }

}
