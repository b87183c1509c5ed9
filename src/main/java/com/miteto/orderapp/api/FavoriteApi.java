package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.ImageParser;

import java.util.Map;

public class FavoriteApi extends BaseApi {

    public FavoriteApi() {
    }

    public static Map<String, Object> fetch(String json) {

        Map<String, Object> ret = null;
        ImageParser parser = null;

        parser = new ImageParser();
        ret = parser.parseImageList(json);

        return ret;
    }

}
