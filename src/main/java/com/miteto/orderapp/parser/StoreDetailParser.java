/*
 * Parses two reply shapes into result maps. parseDishes reads a store page with its total,
 * favourite message, dishes, other stores, categories and the store's own fields; parseDishList
 * reads a plain dish list whose items name their own store. Both depend on validateResponse to
 * create the result map, and both put entries in order, so an exception keeps what was already
 * stored.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.CategoryBean;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.bean.StoreBean;
import com.miteto.orderapp.payment.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailParser extends BaseResponseParser {

    public Map<String, Object> parseDishes(String responseInfo) {
        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            JSONObject jsonObj = new JSONObject(jsonStr);
            // "datatotal" is required; getString throws when it is missing, and then none of the
            // entries below are stored.
            result.put("datatotal", jsonObj.getString("datatotal"));

            // isNull covers both a missing key and JSON null, so these two entries appear only
            // when the reply has real values.
            if (!jsonObj.isNull("favmessage")) {
                result.put("favmessage", jsonObj.getString("favmessage"));
            }
            if (!jsonObj.isNull("favmessageid")) {
                result.put("favmessageid", jsonObj.getString("favmessageid"));
            }
            if (!jsonObj.isNull("dishlist")) {
                JSONArray jsonArray = jsonObj.optJSONArray("dishlist");
                List<DishBean> dishList = new ArrayList<DishBean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element must be a JSON object; a failed cast lands in the
                    // catch(Exception) and leaves "dishlist" unset, since the list is put after
                    // the loop.
                    JSONObject dishObj = (JSONObject) jsonArray.get(i);
                    DishBean dishBean = new DishBean();
                    dishBean.setDishid(dishObj.optString("dishid"));
                    dishBean.setDishname(dishObj.optString("dishname"));
                    dishBean.setDishType(dishObj.optString("dishtype"));
                    dishBean.setDishimage(ImageUtils.getImageUrl(dishObj.optString("image")));
                    dishBean.setDishPrice(dishObj.optString("price"));
                    dishBean.setDishDiscount(dishObj.optString("discount"));
                    // Here the popularity field takes the "good" value.
                    dishBean.setDishpopular(dishObj.optString("good"));
                    if(dishObj.has("unit")&&!dishObj.isNull("unit")){
                        dishBean.setUnit(dishObj.optString("unit"));
                    }

                    // The click count falls back to "0" both when the key is absent and when it
                    // holds null: {"clicknumber":null} gives "0", while {"clicknumber":"12"} gives
                    // "12".
                    if(dishObj.has("clicknumber")){

                        if(!dishObj.isNull("clicknumber")){
                            dishBean.setClickNumber(dishObj.optString("clicknumber"));

                        }else {
                            dishBean.setClickNumber("0");
                        }
                    }else {

                        dishBean.setClickNumber("0");
                    }

                    dishBean.setDishCollectionnumber(dishObj.optString("collectionnumber"));
                    dishBean.setCateId(dishObj.optString("cateid"));
                    dishList.add(dishBean);

                }
                result.put("dishlist", dishList);
            }
            if (!jsonObj.isNull("otherstorelist")) {
                JSONArray otherList = jsonObj.optJSONArray("otherstorelist");
                List<StoreBean> otherstorelist = new ArrayList<StoreBean>();
                for (int j = 0; j < otherList.length(); j++) {
                    JSONObject storeObject = (JSONObject) otherList.get(j);
                    StoreBean bean = new StoreBean();
                    bean.setStoreid(storeObject.optString("storeid"));
                    bean.setStorename(storeObject.optString("storename"));
                    bean.setStoreimage(ImageUtils.getImageUrl(storeObject.optString("storeimage")));
                    bean.setStoreaddress(storeObject.optString("storeaddress"));
                    bean.setStorephone(storeObject.optString("storephone"));
                    otherstorelist.add(bean);
                }
                result.put("otherstorelist", otherstorelist);
            }
            // A present "catelist" yields an entry even when it holds no categories.
            if (!jsonObj.isNull("catelist")) {
                JSONArray cateArray = jsonObj.optJSONArray("catelist");
                List<CategoryBean> categoryList = new ArrayList<CategoryBean>();
                // optJSONArray returns null when "catelist" holds something other than an array,
                // which leaves the stored list empty.
                if (cateArray != null && cateArray.length() != 0) {
                    for (int i = 0; i < cateArray.length(); i++) {
                        JSONObject cateObj = (JSONObject) cateArray.get(i);
                        CategoryBean categoryBean = new CategoryBean();
                        categoryBean.setCateId(cateObj.optString("cateid"));
                        categoryBean.setCateName(cateObj.optString("name"));
                        categoryBean.setDishcount(cateObj.optString("dishcount"));
                        categoryList.add(categoryBean);
                    }
                }
                result.put("catelist", categoryList);
            }
            // These store fields are read last, so they are absent from the result whenever any
            // list above throws.
            result.put("storename", jsonObj.optString("storename"));
            result.put("supportsellout", jsonObj.optString("supportsellout"));
            result.put("logo", ImageUtils.getImageUrl(jsonObj.optString("logo")));
            result.put("storephone", jsonObj.optString("storephone"));
            result.put("storeaddress",
                    jsonObj.optString("storeaddress"));
            result.put("lon", jsonObj.optString("lon"));
            result.put("lat", jsonObj.optString("lat"));
            result.put("storestyle",
                    jsonObj.optString("storestyle"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Reads a dish list whose items each carry a store id and name, keeping "datatotal" as text.
     */
    public Map<String, Object> parseDishList(String responseInfo) {
        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            if (jsonStr == null) {
                return result;
            }
            JSONObject resultObject = new JSONObject(jsonStr);
            result.put("datatotal", resultObject
                    .optString("datatotal"));
            JSONArray jsonArray = resultObject
                    .optJSONArray("dishlist");
            // optJSONArray is null when "dishlist" is missing or not an array; then only code,
            // message and "datatotal" come back.
            if (jsonArray != null) {
                List<DishBean> dishList = new ArrayList<DishBean>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Elements that are not objects are skipped.
                    JSONObject js = jsonArray.optJSONObject(i);
                    if (js != null) {
                        DishBean bean = new DishBean();
                        bean.setDishid(js.optString("dishid"));
                        bean.setDishname(js.optString("dishname"));
                        // The image URL is built by ImageUtils.getImageUrl with a second argument
                        // of 1.
                        bean.setDishimage(ImageUtils.getImageUrl(js.optString("dishimage"), 1));
                        bean.setDishIntro(js.optString("dishdesc"));
                        bean.setStoreid(js.optString("storeid"));
                        bean.setStoreName(js.optString("storename"));
                        bean.setDishPrice(js
                                .optString("dishnewprice"));
                        // In this reply the popular field holds "disholdprice" and visits holds
                        // "viewcount", unlike parseDishes, where popular comes from "good".
                        bean.setDishpopular(js
                                .optString("disholdprice"));
                        bean.setVisits(js
                                .optString("viewcount"));
                        dishList.add(bean);
                    }

                }
                result.put("dishlist", dishList);
            }

        } catch (JSONException e) {
            // Only JSONException is caught here; other runtime exceptions reach the caller.
            e.printStackTrace();
        }
        return result;

    }

}
