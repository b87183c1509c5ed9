/*
 * Turns a store-coupon reply into a coupon limit, an optional StoreBean with the store's name and
 * address, and a list of CouponBean. Entries are put in that order, so an exception midway keeps
 * the earlier ones and drops the rest.
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.CouponBean;
import com.miteto.orderapp.bean.StoreBean;
import com.miteto.orderapp.payment.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreCouponParser extends BaseResponseParser {

    public Map<String, Object> parseCoupons(String responseInfo) {
        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            if (jsonStr == null) {
                return result;
            }

            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject storeObj = jsonObj
                    .optJSONObject("storeinfo");
            String maxCouponCount = jsonObj.optString("maxcouponcount");
            // The count is parsed only when StringUtils.isNumeric accepts the text, for example
            // "5" stores the Integer 5; any text it rejects stores 0.
            if (StringUtils.isNumeric(maxCouponCount)) {
                result.put("maxcouponcount",
                        Integer.parseInt(maxCouponCount));
            } else {
                result.put("maxcouponcount", 0);
            }
            if (storeObj != null) {
                StoreBean bean = new StoreBean();

                // Both fields are required once "storeinfo" is present; a missing one throws and
                // skips both "storeinfo" and the coupon list.
                bean.setStoreaddress(storeObj
                        .getString("storeaddress"));
                bean.setStorename(storeObj.getString("storename"));
                result.put("storeinfo", bean);
            }

            // The list is stored whenever this point is reached, and is empty if "couponsList" is
            // missing or null.
            List<CouponBean> couponList = new ArrayList<CouponBean>();
            if (!jsonObj.isNull("couponsList")) {

                JSONArray couponsArray = jsonObj
                        .getJSONArray("couponsList");
                for (int i = 0; i < couponsArray.length(); i++) {
                    // A non-object element raises ClassCastException, which the catch(Exception)
                    // below also handles.
                    JSONObject object = (JSONObject) couponsArray.get(i);
                    CouponBean bean = new CouponBean();
                    // Every coupon field is read with getString, so one missing field ends the
                    // loop before the put below and leaves no "couponsList" at all.
                    bean.setCouponid(object.getString("couponid"));
                    bean.setCouponname(object.getString("couponname"));
                    bean.setCouponsn(object.getString("couponsn"));
                    bean.setCouponvalue(object.getString("couponvalue"));
                    bean.setMinamount(object.getString("minamount"));
                    couponList.add(bean);
                }
            }
            result.put("couponsList", couponList);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
