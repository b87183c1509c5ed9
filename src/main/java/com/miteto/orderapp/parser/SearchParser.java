/*
 * Parses the search filter response into three lists, search keywords and menu tags as TagBean and
 * cities as AddressBean, plus the "returntomain" string, all stored in the inherited result map.
 * Each list key is put even when its array is missing, holding an empty list, and a JSONException
 * stops parsing so keys not yet put stay absent.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.AddressBean;
import com.miteto.orderapp.bean.TagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关键字搜索使用
 */
public class SearchParser extends BaseResponseParser {

    /**
     * 搜索关键字、菜单及城市列表
     *
     * @param responseInfo
     * @return
     */
    public Map<String, Object> parseSearchFilter(String responseInfo) {
        try {
            String json = validateResponse(responseInfo);
            if (json == null)
                return result;
            // A malformed body makes the constructor throw before any key is put.
            JSONObject objJson = new JSONObject(json);

            JSONArray searchArray = objJson.optJSONArray("searchkey");
            List<TagBean> searchList = new ArrayList<TagBean>();
            // optJSONArray returns null when "searchkey" is absent or not an array; the loop is
            // then skipped and an empty list is stored.
            if (searchArray != null) {
                for (int i = 0; i < searchArray.length(); i++) {
                    JSONObject jsonObject = searchArray.optJSONObject(i);
                    TagBean tag = new TagBean();
                    tag.setTagId(jsonObject.optString("tagid"));
                    tag.setTag(jsonObject.optString("tagname"));
                    searchList.add(tag);
                }
            }
            result.put("searchkey", searchList);

            // optString yields an empty string when the key is missing.
            result.put("returntomain", objJson.optString("returntomain"));

            JSONArray menuArray = objJson.optJSONArray("menulist");
            List<TagBean> menuList = new ArrayList<TagBean>();
            if (menuArray != null) {
                for (int i = 0; i < menuArray.length(); i++) {
                    JSONObject jsonObject = menuArray.optJSONObject(i);
                    TagBean tag = new TagBean();
                    tag.setTagId(jsonObject.optString("tagid"));
                    tag.setTag(jsonObject.optString("tagname"));
                    menuList.add(tag);
                }
            }
            result.put("menulist", menuList);

            JSONArray cityArray = objJson.optJSONArray("citylist");
            List<AddressBean> addressList = new ArrayList<AddressBean>();
            if (cityArray != null) {
                for (int i = 0; i < cityArray.length(); i++) {
                    JSONObject jsonObject = cityArray.optJSONObject(i);
                    // Unlike the two tag loops, null or non-object city entries are skipped here.
                    if (jsonObject != null) {
                        AddressBean address = new AddressBean();
                        address.setCityCode(jsonObject.optString("citycode"));
                        address.setCityDesc(jsonObject.optString("citydesc"));
                        addressList.add(address);
                    }
                }
            }

            result.put("citylist", addressList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
