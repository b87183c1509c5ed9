/*
 * Converts a dish-detail reply into several result entries: a DishBean under "dishBean", plus
 * image, related-dish, comment, recommendation and step lists when the reply carries them.
 * Everything is read from the "dishInfo" object; without it only the code and message from
 * validation come back. Entries are added one after another, so a failure part way keeps the
 * earlier ones, and the catch then marks the whole result as failed.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.AdvImageBean;
import com.miteto.orderapp.bean.CommentBean;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.bean.DishStepBean;
import com.miteto.orderapp.bean.RecommendBean;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.payment.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DishDetailParser extends BaseResponseParser {

    public Map<String, Object> parseDishDetail(String responseInfo) {
        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            if (jsonStr == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optJSONObject gives null when "dishInfo" is missing or not an object, which skips
            // all the parsing below.
            JSONObject dishObj = jsonObject.optJSONObject("dishInfo");
            if (dishObj != null) {
                // /解析菜品信息
                DishBean dish = new DishBean();

                JSONArray imagesArray = dishObj
                        .optJSONArray("imageslist");
                if (imagesArray != null && imagesArray.length() > 0) {
                    List<AdvImageBean> lists = new ArrayList<AdvImageBean>();
                    for (int i = 0; i < imagesArray.length(); i++) {
                        // Elements that are not objects are skipped instead of failing the parse.
                        JSONObject js = imagesArray.optJSONObject(i);
                        if (js != null) {
                            AdvImageBean bean = new AdvImageBean();
                            // The URL is built by ImageUtils.getImageUrl with a second argument of
                            // 2, unlike the one-argument calls used for the other images here.
                            bean.setImageUrl(ImageUtils.getImageUrl(js.optString("imagepath"), 2));
                            bean.setDetail(js.optString("imagename"));
                            lists.add(bean);
                        }
                    }
                    // The dish's main image is the first parsed image; if no element of a
                    // non-empty array was an object, the list is empty, get(0) throws, and the
                    // catch marks the result failed.
                    dish.setDishimage((lists.get(0)).getImageUrl());
                    result.put("imageslist", lists);
                }
                dish.setDishname(dishObj.optString("dishname"));
                dish.setDishPrice(dishObj.optString("price"));
                dish.setDishDiscount(dishObj.optString("discount"));
                // isNull is true both for a missing key and for JSON null, so either case falls
                // back to a grade of "4".
                if (!dishObj.isNull("grade")) {
                    dish.setDishgrade(dishObj.optString("grade"));
                } else {
                    dish.setDishgrade("4");
                }
                dish.setSupportSellOut(dishObj.optString("supportsellout"));
                dish.setStoreName(dishObj.optString("storename"));
                dish.setStoreImage(ImageUtils.getImageUrl(dishObj.optString("storeimage")));
                dish.setStoreAddress(dishObj.optString("storeaddress"));
                dish.setFunction(dishObj.optString("function"));

                if (dishObj.isNull("dishtag")) {
                    // A fixed tag text stands in when "dishtag" is missing or null; "dishintro"
                    // below falls back to a fixed text in the same way.
                    dish.setDishTag("很好吃,很赞!");
                } else {
                    dish.setDishTag(dishObj.optString("dishtag"));
                }

                if (!dishObj.isNull("dishintro")) {
                    dish.setDishIntro(dishObj.optString("dishintro"));
                } else {

                    dish.setDishIntro("店里面的东西都很不错,价格实惠,欢迎大家多多光顾");
                }
                // Without a usable "unit" the bean keeps whatever unit it already had.
                if (dishObj.has("unit") && !dishObj.isNull("unit")) {
                    dish.setUnit(dishObj.optString("unit"));
                }
                dish.setGood(dishObj.optString("good"));
                dish.setMiddle(dishObj.optString("middle"));
                dish.setBad(dishObj.optString("bad"));
                // The dish bean is stored before any list is read, so it survives a later failure
                // in one of them.
                result.put("dishBean", dish);
                if (!dishObj.isNull("relativedishinfo")) {
                    // getJSONArray throws if the value is not an array, and getJSONObject throws
                    // for a non-object element; either sends control to the catch, leaving no
                    // "relativedishinfo" entry.
                    JSONArray relatiArray = dishObj
                            .getJSONArray("relativedishinfo");
                    List<DishBean> dishBeans = new ArrayList<DishBean>();
                    for (int i = 0; i < relatiArray.length(); i++) {
                        JSONObject relaObject = relatiArray.getJSONObject(i);
                        DishBean bean = new DishBean();
                        bean.setDishid(relaObject.optString("dishid"));
                        bean.setDishimage(ImageUtils.getImageUrl(relaObject.optString("dishimage")));
                        bean.setDishPrice(relaObject.optString("dishprice"));
                        dishBeans.add(bean);
                    }

                    result.put("relativedishinfo", dishBeans);
                }

                if (!dishObj.isNull("comments")) {
                    JSONArray commentArray = dishObj
                            .getJSONArray("comments");
                    List<CommentBean> commentBeans = new ArrayList<CommentBean>();
                    for (int i = 0; i < commentArray.length(); i++) {
                        // A non-object element raises ClassCastException here, which the
                        // catch(Exception) below also handles.
                        JSONObject commentObject = (JSONObject) commentArray
                                .get(i);
                        CommentBean bean = new CommentBean();
                        bean.setCommentName(commentObject
                                .optString("username"));
                        bean.setCommenDate(commentObject
                                .optString("date"));
                        bean.setCommentInfo(commentObject
                                .optString("content"));

                        // Each count is copied only when StringUtils.isNumeric accepts its text;
                        // otherwise the bean keeps its own value for that count.
                        if (StringUtils.isNumeric(commentObject
                                .optString("middle"))) {
                            bean.setMiddleCount(commentObject
                                    .optString("middle"));
                        }
                        if (StringUtils.isNumeric(commentObject
                                .optString("good"))) {
                            bean.setGoodCount(commentObject
                                    .optString("good"));
                        }
                        if (StringUtils.isNumeric(commentObject
                                .optString("bad"))) {
                            bean.setBadCount(commentObject
                                    .optString("bad"));
                        }
                        commentBeans.add(bean);
                    }
                    result.put("comments", commentBeans);
                }
                if (!dishObj.isNull("recommendlist")) {
                    /**
                     * 推荐菜品
                     * */
                    JSONArray rdArray = dishObj
                            .getJSONArray("recommendlist");
                    List<RecommendBean> rdBeans = new ArrayList<RecommendBean>();
                    for (int i = 0; i < rdArray.length(); i++) {
                        JSONObject rdObject = (JSONObject) rdArray.get(i);
                        RecommendBean bean = new RecommendBean();
                        bean.setDishid(rdObject.optString("dishid"));
                        bean.setDishName(rdObject.optString("dishname"));
                        bean.setImages(ImageUtils.getImageUrl(rdObject.optString("image")));
                        rdBeans.add(bean);
                    }
                    result.put("recommendlist", rdBeans);
                }
                // Unlike the lists above, this one uses optJSONArray, so a value that is not an
                // array is passed over quietly, and any array present always yields a "steplist"
                // entry, even an empty one.
                JSONArray stepList = dishObj.optJSONArray("steplist");
                if (stepList != null) {
                    List<DishStepBean> lists = new ArrayList<DishStepBean>();
                    for (int i = 0; i < stepList.length(); i++) {
                        JSONObject js = stepList.optJSONObject(i);
                        if (js != null) {
                            DishStepBean bean = new DishStepBean();
                            bean.setStepId(js.optString("stepId"));
                            bean.setStepindex(js.optString("stepindex"));
                            bean.setStepImage(js.optString("stepImage"));
                            bean.setStepContent(js.optString("stepContent"));
                            lists.add(bean);
                        }
                    }
                    result.put("steplist", lists);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            // The message becomes a fixed retry text, and the code is stored as the Integer -1,
            // replacing the string code put by validateResponse, so a caller comparing it with the
            // text "-1" will not match this case.
            result.put("message", "数据异常,请重试!!!");
            result.put("code", -1);
        }
        return result;

    }

}
