package com.miteto.orderapp.parser;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用户积分
 */
public class IntegralParser extends BaseResponseParser
{
	/**
	 * @param ret
	 * @return
	 * 解析用户积分
	 */
	public Map<String, Object> parseIntegral(String ret)
	{
		try
		{
			String json = validateResponse(ret);
			if (json == null)
				return result;
			
			JSONObject objJson = new JSONObject(json);
			result.put("integral", objJson.getString("integral"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
