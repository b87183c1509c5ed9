/*
 * fetch passes a JSON reply to a new AddressListParser's parseAddresses and returns its map.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.AddressListParser;

import java.util.Map;

public class AddressListApi extends BaseApi {

    public AddressListApi() {
    }

    public Map<String, Object> fetch(String json) {
        return new AddressListParser().parseAddresses(json);
    }

}
