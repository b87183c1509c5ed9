/*
 * Reads the user's points value from a response and stores it under "integral" in the inherited
 * result map.
 */
package com.miteto.orderapp.parser;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用户积分
 */
public class IntegralParser extends BaseResponseParser
{
	/**
	 * @param responseInfo
	 * @return
	 * 解析用户积分
	 */
	public Map<String, Object> parseIntegral(String responseInfo)
	{
		try
		{
			String json = validateResponse(responseInfo);
			if (json == null)
				return result;
			
			JSONObject objJson = new JSONObject(json);
			// getString throws when "integral" is absent; the exception is caught and result is
			// returned without that key.
			result.put("integral", objJson.getString("integral"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
