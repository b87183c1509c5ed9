/*
 * Builds a list of StoreAndDishCommentBean from a validated comment-list reply and returns it
 * under "data", with the reply's "datatotal" text alongside. One lazily created instance is handed
 * out by getInstance, so all callers of it share a single result field that each parse replaces.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.StoreAndDishCommentBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListParser extends BaseResponseParser {

    private static CommentListParser instance;

    public Map<String, Object> parseComments(String responseInfo) {
        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            if (jsonStr == null) {
                return result;
            }
            List<StoreAndDishCommentBean> commentList = new ArrayList<StoreAndDishCommentBean>();

            JSONObject jsonObj = new JSONObject(jsonStr);

            // A missing "commentlist" throws JSONException; the catch then returns code and
            // message with neither "data" nor "datatotal", since both are put after the loop.
            JSONArray jsonArray = jsonObj.getJSONArray("commentlist");
            for (int i = 0; i < jsonArray.length(); i++) {

                // An element that is not an object raises ClassCastException, which the
                // JSONException catch does not take, so it reaches the caller.
                JSONObject clObject = (JSONObject) jsonArray.get(i);
                StoreAndDishCommentBean storeAndDishCommentBean = new StoreAndDishCommentBean();
                storeAndDishCommentBean.commentid = clObject
                        .optString("commentid");
                storeAndDishCommentBean.commentdate = clObject
                        .optString("commentdate");
                storeAndDishCommentBean.commentcontent = clObject
                        .optString("commentcontent");
                // The commenter's name comes from the "username" key.
                storeAndDishCommentBean.commentname = clObject
                        .optString("username");
                storeAndDishCommentBean.good = clObject
                        .optString("good");
                storeAndDishCommentBean.middle = clObject
                        .optString("middle");
                storeAndDishCommentBean.bad = clObject
                        .optString("bad");
                // optInt yields 0 when "star" is missing or not a number.
                storeAndDishCommentBean.star = clObject.optInt("star");
                commentList.add(storeAndDishCommentBean);
            }
            String dataTotal = jsonObj.optString("datatotal");
            result.put("data", commentList);
            result.put("datatotal", dataTotal);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Creates the instance on the first call and returns that same object on every later one.
     */
    public static CommentListParser getInstance() {
        if (instance == null) {
            instance = new CommentListParser();
        }
        return instance;
    }

}
