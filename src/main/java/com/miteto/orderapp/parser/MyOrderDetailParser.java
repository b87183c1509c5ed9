/*
 * Builds one MyOrderDetailBean, with its dish entries, from the "orderinfo" object of a validated
 * response and stores it under "data" in the inherited result map. Order-level values are read
 * first, including supportsellout, which every DishBean then copies, so that order of steps must
 * hold. Most missing text fields become empty strings and a few fall back to fixed placeholder
 * text. A missing "orderinfo" or a non-array "dishlist" throws JSONException, which is logged and
 * leaves "data" unset. All callers share one instance from getInstance.
 */
package com.miteto.orderapp.parser;

import android.text.TextUtils;

import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.bean.MyOrderDetailBean;
import com.miteto.orderapp.payment.ImageUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单详情Parser
 */
public class MyOrderDetailParser extends BaseResponseParser {

    private static MyOrderDetailParser instance;

    public Map<String, Object> parse(String jsonString) {
        try {
            String data = validateResponse(jsonString);
            if (data == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(data);

            // getJSONObject throws when "orderinfo" is absent or not an object, which skips
            // everything below.
            JSONObject object = jsonObject.getJSONObject("orderinfo");
            MyOrderDetailBean detailBean = new MyOrderDetailBean();
            // An absent or empty store address is replaced by a fixed placeholder string.
            if (TextUtils.isEmpty(object.optString("storeaddress"))) {
                detailBean.address = "暂无店铺地址";
            } else {
                detailBean.address = object.optString("storeaddress");
            }
            // An absent key gives an empty storeid rather than leaving the field unset.
            if (object.has("storeid")) {
                detailBean.storeid = object.optString("storeid");
            } else {
                detailBean.storeid = "";
            }
            detailBean.lon = object.optString("lon");
            detailBean.lat = object.optString("lat");
            detailBean.time = object.optString("time");
            // When eatnumber is absent or JSON null, the bean's field keeps its default value.
            if (!object.isNull("eatnumber")) {
                detailBean.eatnumber = object.optString("eatnumber");
            }
            // isNull is checked first because optString would turn a JSON null into the text
            // "null". JSON null and an empty string both fall back to the placeholder text.
            if (!object.isNull("comment") && !TextUtils.isEmpty(object.optString("comment"))) {
                detailBean.comment = object.optString("comment");
            } else {
                detailBean.comment = "暂无备注";
            }
            detailBean.orderType = object.optString("ordertype");
            // optInt yields 0 when paytype is absent or not numeric.
            detailBean.paytype = object.optInt("paytype");
            detailBean.status = object.optString("status");
            detailBean.tablenumber = object.optString("tablenumber");
            detailBean.consumemoney = object.optString("consumemoney");
            // Key "favorablemoney" goes into field favoravlemoney and "favorname" into
            // favoravname.
            detailBean.favoravlemoney = object.optString("favorablemoney");
            detailBean.favoravname = object.optString("favorname");
            detailBean.paymoney = object.optString("paymoney");
            detailBean.username = object.optString("username");
            // Must run before the dish loop, which copies this value into every dish.
            if(!object.isNull("supportsellout")) {
                detailBean.setSupportsellout(object.optString("supportsellout"));
            }
            detailBean.sellout = object.optString("sellout");
            detailBean.phone = object.optString("phone");
            detailBean.storePhone = object.optString("storephone");
            detailBean.addressinfo = object.optString("addressinfo");

            if (!object.isNull("dishlist")) {
                // Throws if "dishlist" is present but not an array, which loses the whole order
                // detail.
                JSONArray dishlist = object.getJSONArray("dishlist");
                for (int j = 0; j < dishlist.length(); j++) {
                    DishBean dishBean = new DishBean();
                    // A null entry is skipped, and the DishBean created just above is discarded.
                    if(!dishlist.isNull(j)) {
                        JSONObject dishObj = dishlist.getJSONObject(j);

                        dishBean.setDishid(dishObj.optString("dishid"));
                        dishBean.setDishname(dishObj.optString("dishname"));
                        dishBean.setDishimage(ImageUtils.getImageUrl(dishObj.optString("dishimage")));
                        // 按重量计的数量可带小数, 购买份数取整(进一)
                        dishBean.setBugCount((int) Math.ceil(dishObj.optDouble("dishnumber", 1)));
                        // The raw dishnumber text is kept next to the rounded count. For example,
                        // "1.5" gives a count of 2 and a number of "1.5", while a missing key
                        // gives a count of 1 and a number of "".
                        dishBean.setDishnumber(dishObj.optString("dishnumber"));
                        dishBean.setDishPrice(dishObj.optString("dishprice"));
                        dishBean.setPeopleid(dishObj.optString("peopleid"));

                        // Each dish gets the order-level flag read before the loop.
                        dishBean.setSupportSellOut(detailBean.getSupportsellout());
                        if (!dishObj.isNull("cateid")) {
                            dishBean.setCateId(dishObj.optString("cateid"));
                        }
                        if(!dishObj.isNull("peoplename")){
                            dishBean.setPeoplename(dishObj.optString("peoplename"));
                        }
                        // unit stays unset when the key is absent or JSON null.
                        if(dishObj.has("unit") && !dishObj.isNull("unit")) {
                            dishBean.setUnit(dishObj.optString("unit"));
                        }

                        detailBean.mDishList.add(dishBean);
                    }
                }
            }
            // Put only when every strict lookup above has succeeded.
            result.put("data", detailBean);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the instance on the first call and returns that same instance afterwards.
     */
    public static MyOrderDetailParser getInstance() {
        if(instance == null){
            instance = new MyOrderDetailParser();
        }
        return instance;
    }
}
