package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.CodeInfoParser;

import java.util.Map;

public class MenuApi extends BaseApi {

    public MenuApi() {
    }

    public static Map<String, Object> fetch(String json) {

        Map<String, Object> ret = null;
        CodeInfoParser parser = null;

        parser = new CodeInfoParser();
        ret = parser.parseCodeInfo(json);

        return ret;
    }

}
