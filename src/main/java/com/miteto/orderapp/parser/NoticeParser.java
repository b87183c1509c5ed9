/*
 * Parses validated notice responses in two ways. parse builds a short list of NewBean under "data"
 * along with "datatotal", and parseNoticeDetail builds one full NewBean under "noticeinfo" that
 * also carries store location and contact fields. Lookups are lenient optX calls, so absent fields
 * become empty strings. The class has no shared-instance accessor.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.NewBean;
import com.miteto.orderapp.payment.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心Parser
 */
public class NoticeParser extends BaseResponseParser {
    public Map<String, Object> parse(String jsonStr) {
        try {
            String data = validateResponse(jsonStr);
            if (data == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(data);
            // Written before the list, so "datatotal" is present even when the list is missing or
            // empty.
            result.put("datatotal", jsonObject.optString("datatotal"));
            // 简要消息列表
            JSONArray noticeArray = jsonObject.optJSONArray("noticelist");
            // Stays null unless "noticelist" is an array with at least one entry.
            List<NewBean> noticeBeans = null;
            if(noticeArray != null && noticeArray.length() != 0){
                noticeBeans = new ArrayList<NewBean>();
                for (int i = 0; i < noticeArray.length(); i++) {
                    JSONObject noticeObj = noticeArray.optJSONObject(i);
                    // Non-object entries are skipped. If every entry is skipped, an empty list is
                    // still stored.
                    if(noticeObj != null) {
                        NewBean bean = new NewBean();
                        bean.setNewId(noticeObj.optString("noticeid"));
                        bean.setNewTitle(noticeObj.optString("noticetitle"));
                        bean.setNewDate(noticeObj.optString("noticedate"));
                        // Store images pass 1 to getImageUrl, in both the list and the detail.
                        bean.setStoreImgPath(ImageUtils.getImageUrl(noticeObj.optString("storeimage"), 1));
                        bean.setStoreName(noticeObj.optString("storename"));
                        noticeBeans.add(bean);
                    }
                }
            }
            // Always put, so "data" may map to null. Callers must check the value for null, not
            // just whether the key exists.
            result.put("data", noticeBeans);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Map<String, Object> parseNoticeDetail(String jsonStr) {
        try {
            String data = validateResponse(jsonStr);
            if (data == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(data);
            // 消息详情
            JSONObject noticeObj = jsonObject.optJSONObject("noticeinfo");
            // Only an object under "noticeinfo" produces a bean. Otherwise result gets no
            // "noticeinfo" key.
            if(noticeObj != null) {
                NewBean bean = new NewBean();
                bean.setNewId(noticeObj.optString("noticeid"));
                bean.setNewTitle(noticeObj.optString("noticetitle"));
                bean.setNewDate(noticeObj.optString("noticedate"));
                bean.setNewContent(noticeObj.optString("noticecontent"));
                bean.setStoreImgPath(ImageUtils.getImageUrl(noticeObj.optString("storeimage"), 1));
                bean.setStoreId(noticeObj.optString("storeid"));
                bean.setStoreName(noticeObj.optString("storename"));
                bean.setStoreDistance(noticeObj.optString("storedistance"));
                bean.setStoreAddress(noticeObj.optString("storeaddress"));
                bean.setStorePhone(noticeObj.optString("storephone"));
                // lon and lat are kept as strings, exactly as sent.
                bean.setLon(noticeObj.optString("lon"));
                bean.setLat(noticeObj.optString("lat"));

                result.put("noticeinfo", bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
