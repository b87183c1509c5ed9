package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.UpdateParser;

import java.util.Map;

public class FeedbackApi extends BaseApi {

    public FeedbackApi() {
    }

    public static Map<String, Object> fetch(String json) {

        Map<String, Object> ret = null;
        UpdateParser parser = null;

        parser = new UpdateParser();
        ret = parser.parseUpdate(json);

        return ret;
    }

}
