package com.miteto.orderapp.api;

import org.json.JSONException;

import com.miteto.orderapp.parser.BaseResponseParser;

public class ResultChecker extends BaseResponseParser {
	
	public boolean hasResult(String result) {
		boolean hasResult = true;
		try {
			if (this.validateResponse(result) == null)
				hasResult = false;
		} catch (JSONException e) {
			e.printStackTrace();
			hasResult = false;
		}
		return hasResult;
	}
}
