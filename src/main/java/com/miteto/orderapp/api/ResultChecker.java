/*
 * Reduces the inherited validateResponse check to a yes-or-no answer: false when it returns null
 * or throws JSONException, which is printed, and true otherwise.
 */
package com.miteto.orderapp.api;

import org.json.JSONException;

import com.miteto.orderapp.parser.BaseResponseParser;

public class ResultChecker extends BaseResponseParser {
	
	public boolean hasResult(String responseInfo) {
		boolean hasResult = true;
		try {
			if (this.validateResponse(responseInfo) == null)
				hasResult = false;
		} catch (JSONException e) {
			e.printStackTrace();
			hasResult = false;
		}
		return hasResult;
	}
}
