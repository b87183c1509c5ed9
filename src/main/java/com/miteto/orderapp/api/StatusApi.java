/*
 * Static fetch passes a JSON reply to a new StatusParser's parseStatus and returns its map.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.StatusParser;

import java.util.Map;

public class StatusApi {

    public StatusApi() {
    }

    public static Map<String, Object> fetch(String json) {
        return new StatusParser().parseStatus(json);
    }


}
