/*
 * Collects parsers for user replies behind one lazily created shared instance. parseUserInfo
 * builds a UserInfoBean with placeholder texts for empty fields, an eating history and the latest
 * order; parseUserId extracts "userid"; parseAck and parseAction only run validation. Every method
 * returns the result field that validateResponse has just replaced.
 */
package com.miteto.orderapp.parser;

import android.text.TextUtils;

import com.miteto.orderapp.bean.UserInfoBean;
import com.miteto.orderapp.payment.ImageUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser extends BaseResponseParser {

    /**
     * Because the result field lives on this one object, each parse call points result at a new
     * map, and maps already returned are left as they were.
     */
    private static UserInfoParser instance;

    public Map<String, Object> parseUserInfo(String responseInfo) {
        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            if (jsonStr == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            UserInfoBean userInfo = new UserInfoBean();
            // Without a "userinfo" object, the else branch below still gives the bean its three
            // placeholder texts, and it is stored under "data".
            JSONObject userObj = jsonObject.optJSONObject("userinfo");
            if (userObj != null) {
                // TextUtils.isEmpty treats null and "" alike, so an empty tel gets the placeholder
                // text; "like" and "username" follow the same rule.
                if (!TextUtils.isEmpty(userObj.optString("tel"))) {
                    userInfo.tel = userObj.optString("tel");
                } else {
                    userInfo.tel = "暂时没有填写电话";
                }
                if (!TextUtils.isEmpty(userObj.optString("like"))) {

                    userInfo.like = userObj.optString("like");
                } else {

                    userInfo.like = "暂时没有填写偏好";
                }
                if (!TextUtils.isEmpty(userObj.optString("username"))) {
                    userInfo.user_name = userObj.optString("username");
                } else {
                    userInfo.user_name = "暂时没有填写名字";
                }

                userInfo.userHead = userObj.optString("userhead");
                userInfo.integral = userObj.optString("integral");
                // isNull is true for both a missing key and JSON null, so either case skips the
                // history.
                if (!userObj.isNull("eatlist")) {

                    JSONArray eatArray = userObj.optJSONArray("eatlist");

                    for (int i = 0; i < eatArray.length(); i++) {
                        UserInfoBean.EatHistory bean = new UserInfoBean.EatHistory();
                        // Null entries are skipped, so the history can be shorter than the array.
                        if (!eatArray.isNull(i)) {
                            JSONObject eatObj = eatArray.optJSONObject(i);
                            bean.storeid = eatObj.optString("storeid");
                            bean.image = ImageUtils.getImageUrl(eatObj.optString("image"));
                            bean.date = eatObj.optString("date");
                            bean.address = eatObj.optString("address");
                            // The store name is kept in the bean's comment field.
                            bean.comment = eatObj.optString("storename");
                            bean.money = eatObj.optString("money");
                            bean.storephone = eatObj.optString("storephone");

                            userInfo.eatlist.add(bean);
                        }

                    }

                }

                // The order date is copied as it stands, while the address falls back to a fixed
                // text when it is missing or null.
                if (!userObj.isNull("neworder")){
                    JSONObject orderobj = userObj.optJSONObject("neworder");
                    userInfo.neworder_date = orderobj.optString("date");
                    if (!orderobj.isNull("address")){
                        userInfo.neworder_address = orderobj.optString("address");
                    } else {
                        userInfo.neworder_address = "未知的地方";
                    }
                }
            } else {
                userInfo.tel = "暂时没有填写电话";
                userInfo.like = "暂时没有填写偏好";
                userInfo.user_name = "暂时没有填写名字";
            }


            // On success "data" is stored even when "userinfo" was absent, so callers get a bean
            // rather than no entry.
            result.put("data", userInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Map<String, Object> parseUserId(String responseInfo) {
        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            if (jsonStr == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getString throws when "userid" is missing; the catch then returns the map without
            // "data".
            result.put("data", jsonObject.getString("userid"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * The result carries only the reply's code and message, is null for an empty reply, and is an
     * empty map when the reply has no code.
     */
    public Map<String, Object> parseAck(String responseInfo) {
        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            if (jsonStr == null) {
                return result;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns exactly what parseAck would for the same reply.
     */
    public Map<String, Object> parseAction(String responseInfo) {

        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            if (jsonStr == null) {
                return result;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * one.
     */
    public static UserInfoParser getInstance() {
        if (instance == null) {
            instance = new UserInfoParser();
        }
        return instance;
    }

}
