package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.AddressListParser;

import java.util.Map;

public class TopicApi extends BaseApi {

    public TopicApi() {
    }

    public Map<String, Object> fetch(String json) {

        Map<String, Object> ret = null;
        AddressListParser parser = null;

        parser = new AddressListParser();
        ret = parser.parseAddresses(json);

        return ret;
    }

}
