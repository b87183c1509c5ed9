package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.StatusParser;

import java.util.Map;

public class SessionApi {

    public SessionApi() {
    }

    public static Map<String, Object> fetch(String json) {

        Map<String, Object> ret = null;
        StatusParser parser = null;

        parser = new StatusParser();
        ret = parser.parseStatus(json);

        return ret;
    }


}
