package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.SearchParser;

import java.util.Map;

public class NoticeApi {

    public NoticeApi() {
    }

    public static Map<String, Object> fetch(String json) {

        Map<String, Object> ret = null;
        SearchParser parser = null;

        parser = new SearchParser();
        ret = parser.parseSearchFilter(json);

        return ret;
    }

}
