package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.NoticeParser;

import java.util.Map;

public class StoreApi extends BaseApi {

    public NoticeParser client = null;

    public StoreApi() {
        client = new NoticeParser();
    }

    public Map<String, Object> fetch(String json) {
        return client.parse(json);
    }

    public Map<String, Object> fetchRaw(String json) {
        return client.parseNoticeDetail(json);
    }

}
