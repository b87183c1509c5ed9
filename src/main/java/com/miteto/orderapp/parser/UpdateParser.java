/*
 * Reads the download URL, version code and optional change log from a validated reply into an
 * UpdateBean, stored under the key "updata".
 */
package com.miteto.orderapp.parser;

import com.miteto.orderapp.bean.UpdateBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateParser extends BaseResponseParser {

    public Map<String, Object> parseUpdate(String responseInfo) {
        String jsonStr;
        try {
            jsonStr = validateResponse(responseInfo);
            if (jsonStr == null) {
                return result;
            }

            JSONObject jsonObj = new JSONObject(jsonStr);
            UpdateBean updateBean = new UpdateBean();
            // "androidversionurl" and "versioncode" are required; getString throws if either is
            // missing, and the catch returns the map without "updata".
            updateBean.setDownloadUrl(jsonObj
                    .getString("androidversionurl"));
            updateBean.setVersionCode(jsonObj
                    .getString("versioncode"));
            // The change log is set only when the key is present and not null; otherwise the bean
            // keeps its own value.
            if (!jsonObj.isNull("versioncontent")) {
                updateBean.setUpdateLog(jsonObj.getString("versioncontent"));
            }

            result.put("updata", updateBean);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;

    }

}
