/*
 * Static fetch passes a JSON reply to a new DishDetailParser's parseDishDetail and returns its
 * map.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.DishDetailParser;

import java.util.Map;

public class DishDetailApi extends BaseApi {

	public DishDetailApi(){}
	public static Map<String, Object> fetch(String json){
		return new DishDetailParser().parseDishDetail(json);
	}
	
}
