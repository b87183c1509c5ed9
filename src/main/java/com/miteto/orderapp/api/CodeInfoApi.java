/*
 * Static fetch passes a JSON reply to a new CodeInfoParser's parseCodeInfo and returns its map.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.CodeInfoParser;

import java.util.Map;

public class CodeInfoApi extends BaseApi {

    public CodeInfoApi() {
    }

    public static Map<String, Object> fetch(String json) {
        return new CodeInfoParser().parseCodeInfo(json);
    }

}
