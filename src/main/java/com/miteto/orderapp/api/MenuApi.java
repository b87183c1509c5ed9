/*
 * Parses menu JSON with a new MenuParser on each call, returning either the menu-list map or one
 * menu's detail map.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.MenuParser;

import java.util.Map;

public class MenuApi {

    public MenuApi() {
    }

    public static Map<String, Object> fetchMenuList(String json) {
        return new MenuParser().parse(json);
    }

    public static Map<String, Object> fetchMenuDetail(String json) {
        return new MenuParser().parseMenuDetail(json);
    }

}
