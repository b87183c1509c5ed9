/*
 * Static fetch passes a JSON reply to a new UpdateParser's parseUpdate and returns its map.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.UpdateParser;

import java.util.Map;

public class UpdateApi extends BaseApi {

    public UpdateApi() {
    }

    public static Map<String, Object> fetch(String json) {
        return new UpdateParser().parseUpdate(json);
    }

}
