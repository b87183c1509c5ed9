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

            JSONObject object = jsonObject.getJSONObject("orderinfo");
            MyOrderDetailBean myOrderDetailBeans = new MyOrderDetailBean();
            if (TextUtils.isEmpty(object.optString("storeaddress"))) {
                myOrderDetailBeans.address = "暂无店铺地址";
            } else {
                myOrderDetailBeans.address = object.optString("storeaddress");
            }
            if (object.has("storeid")) {
                myOrderDetailBeans.storeid = object.optString("storeid");
            } else {
                myOrderDetailBeans.storeid = "";
            }
            myOrderDetailBeans.lon = object.optString("lon");
            myOrderDetailBeans.lat = object.optString("lat");
            myOrderDetailBeans.time = object.optString("time");
            if (!object.isNull("eatnumber")) {
                myOrderDetailBeans.eatnumber = object.optString("eatnumber");
            }
            if (!object.isNull("comment") && !TextUtils.isEmpty(object.optString("comment"))) {
                myOrderDetailBeans.comment = object.optString("comment");
            } else {
                myOrderDetailBeans.comment = "暂无备注";
            }
            myOrderDetailBeans.orderType = object.optString("ordertype");
            myOrderDetailBeans.paytype = object.optInt("paytype");
            myOrderDetailBeans.status = object.optString("status");
            myOrderDetailBeans.tablenumber = object.optString("tablenumber");
            myOrderDetailBeans.consumemoney = object.optString("consumemoney");
            myOrderDetailBeans.favoravlemoney = object.optString("favorablemoney");
            myOrderDetailBeans.favoravname = object.optString("favorname");
            myOrderDetailBeans.paymoney = object.optString("paymoney");
            myOrderDetailBeans.username = object.optString("username");
            if(!object.isNull("supportsellout")) {
                myOrderDetailBeans.setSupportsellout(object.optString("supportsellout"));
            }
            myOrderDetailBeans.sellout = object.optString("sellout");
            myOrderDetailBeans.phone = object.optString("phone");
            myOrderDetailBeans.storePhone = object.optString("storephone");
            myOrderDetailBeans.addressinfo = object.optString("addressinfo");

            if (!object.isNull("dishlist")) {
                JSONArray dishlist = object.getJSONArray("dishlist");
                for (int j = 0; j < dishlist.length(); j++) {
                    DishBean myOrderBeans = new DishBean();
                    if(!dishlist.isNull(j)) {
                        JSONObject object1 = dishlist.getJSONObject(j);

                        myOrderBeans.setDishid(object1.optString("dishid"));
                        myOrderBeans.setDishname(object1.optString("dishname"));
                        myOrderBeans.setDishimage(ImageUtils.getImageUrl(object1.optString("dishimage")));
                        // 按重量计的数量可带小数, 购买份数取整(进一)
                        myOrderBeans.setBugCount((int) Math.ceil(object1.optDouble("dishnumber", 1)));
                        myOrderBeans.setDishnumber(object1.optString("dishnumber"));
                        myOrderBeans.setDishPrice(object1.optString("dishprice"));
                        myOrderBeans.setPeopleid(object1.optString("peopleid"));

                        myOrderBeans.setSupportSellOut(myOrderDetailBeans.getSupportsellout());
                        if (!object1.isNull("cateid")) {
                            myOrderBeans.setCateId(object1.optString("cateid"));
                        }
                        if(!object1.isNull("peoplename")){
                            myOrderBeans.setPeoplename(object1.optString("peoplename"));
                        }
                        if(object1.has("unit") && !object1.isNull("unit")) {
                            myOrderBeans.setUnit(object1.optString("unit"));
                        }

                        myOrderDetailBeans.mDishList.add(myOrderBeans);
                    }
                }
            }
            result.put("data", myOrderDetailBeans);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static MyOrderDetailParser getInstance() {
        if(instance == null){
            instance = new MyOrderDetailParser();
        }
        return instance;
    }
}
