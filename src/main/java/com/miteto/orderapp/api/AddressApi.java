package com.miteto.orderapp.api;

import com.miteto.orderapp.parser.DishDetailParser;

import java.util.Map;

public class AddressApi extends BaseApi {

	public AddressApi(){}
	public static Map<String, Object> fetch(String json){
		Map<String, Object> ret = null;
		DishDetailParser parser = null;
		
		parser = new DishDetailParser();
		ret = parser.parseDishDetail(json);
		
		return ret;
	}
	
}
