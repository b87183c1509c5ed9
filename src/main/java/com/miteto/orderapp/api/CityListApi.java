/*
 * fetch passes a JSON reply to a new CityListParser's parseCities and returns its map.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.CityListParser;

import java.util.Map;

public class CityListApi extends BaseApi {

    public CityListApi() {
    }

    public Map<String, Object> fetch(String json) {
        return new CityListParser().parseCities(json);
    }

}
