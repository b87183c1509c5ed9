/*
 * Static fetch passes a JSON reply to a new ImageParser's parseImageList and returns its map.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.ImageParser;

import java.util.Map;

public class ImageApi extends BaseApi {

    public ImageApi() {
    }

    public static Map<String, Object> fetch(String json) {
        return new ImageParser().parseImageList(json);
    }

}
