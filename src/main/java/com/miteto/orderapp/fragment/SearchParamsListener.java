/*
 * Lets a search page receive updated query parameters as a key-value map.
 */
package com.miteto.orderapp.fragment;

import java.util.Map;

/**
 * 更新查询条件
 * 
 */
public interface SearchParamsListener {

	public void updateParams(Map<String, Object> params);
	
}
