/*
 * Parses notice JSON, as a list or as one notice's detail, into a result map through one
 * NoticeParser created in the constructor.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.NoticeParser;

import java.util.Map;

public class NoticeApi extends BaseApi {

    public NoticeParser parser = null;

    public NoticeApi() {
        parser = new NoticeParser();
    }

    public Map<String, Object> fetch(String json) {
        return parser.parse(json);
    }

    public Map<String, Object> fetchNoticeDetail(String json) {
        return parser.parseNoticeDetail(json);
    }

}
