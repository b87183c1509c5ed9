package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.AdvImageBean;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.bean.HomeInfoBean;
import com.miteto.orderapp.bean.UpdateBean;
import com.miteto.orderapp.payment.ImageUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页数据Parser
 */
public class HomeInfoParser extends BaseResponseParser {

    private static HomeInfoParser instance;

    public Map<String, Object> parse(String jsonStr) {
        try {
            String data = validateResponse(jsonStr);
            if (data == null) {
                return result;
            }
            JSONObject jsonObject = new JSONObject(data);

            // 版本更新信息
            JSONObject versionObj = jsonObject.optJSONObject("versioninfo");
            if(versionObj != null) {
                UpdateBean bean = new UpdateBean();
                bean.setDownloadUrl(versionObj.optString("androidversionurl"));
                bean.setVersionCode(versionObj.optString("versioncode"));
                if(!versionObj.isNull("versioncontent")) {
                    bean.setUpdateLog(versionObj.optString("versioncontent"));
                }
                result.put("updata", bean);
            }
            result.put("strategyurl", jsonObject.optString("strategyurl"));

            HomeInfoBean homeInfoBean = new HomeInfoBean();
            // 广告
            JSONArray adJsons = jsonObject.optJSONArray("imagelist");
            for (int i = 0; adJsons != null && i < adJsons.length(); i++) {
                AdvImageBean advImageBean = new AdvImageBean();

                JSONObject object = adJsons.optJSONObject(i);

                advImageBean.setImageData(object.optString("dataid"));
                advImageBean.setImageUrl(ImageUtils.getImageUrl(object.optString("imagepath"), 1));
                advImageBean.setType(object.optString("type"));
                advImageBean.setDetail(object.optString("desc"));
                homeInfoBean.recommendlist.add(advImageBean);
            }

            // 推荐菜品
            JSONArray recommendDishJsons = jsonObject.optJSONArray("cmddish");
            if(recommendDishJsons != null){
                for (int i = 0; i < recommendDishJsons.length(); i++) {
                    JSONObject dishObj = recommendDishJsons.optJSONObject(i);
                    if(dishObj != null) {
                        DishBean dishBean = new DishBean();
                        dishBean.setDishid(dishObj.optString("dishid"));
                        dishBean.setDishname(dishObj.optString("dishname"));
                        dishBean.setDishimage(ImageUtils.getImageUrl(dishObj.optString("dishimage"), 1));
                        dishBean.setDishIntro(dishObj.optString("dishdesc"));
                        dishBean.setStoreid(dishObj.optString("storeid"));
                        dishBean.setStoreName(dishObj.optString("storename"));
                        dishBean.setDishPrice(dishObj.optString("dishnewprice"));
                        dishBean.setDishpopular(dishObj.optString("disholdprice"));
                        dishBean.setVisits(dishObj.optString("viewcount"));
                        homeInfoBean.recommendDishList.add(dishBean);
                    }
                }
            }

            result.put("data", homeInfoBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static HomeInfoParser getInstance() {
        if(instance == null){
            instance = new HomeInfoParser();
        }
        return instance;
    }
}
