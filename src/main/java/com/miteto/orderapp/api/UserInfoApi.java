package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.CityListParser;

import java.util.Map;

public class UserInfoApi extends BaseApi {

    public UserInfoApi() {
    }

    public Map<String, Object> fetch(String json) {

        Map<String, Object> ret = null;
        CityListParser parser = null;

        parser = new CityListParser();
        ret = parser.parseCities(json);

        return ret;
    }

}
