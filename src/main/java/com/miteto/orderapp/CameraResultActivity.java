/*
 * Looks up the store that matches a scanned QR code. initViews takes the result extra, and
 * loadData then posts it as code with action getStoreByCode; a reply that carries a store shows
 * its name. A failed request or a code of -1 shows a toast asking the user to scan again.
 */
package com.miteto.orderapp;

import android.widget.TextView;

import com.miteto.orderapp.bean.StoreBean;
import com.miteto.orderapp.api.StoreApi;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class CameraResultActivity extends BaseActivity {

	private TextView resultView;
	private AjaxParams requestParams;
	private String scanResult;
	private StoreBean store;

	@Override
	protected void initConfig() {
		hideTitleBar = true;
		exitDirectly = true;
		titleText = "二维码扫描结果";
	}

	@Override
	protected void initViews() {
		this.setContentLayoutRes(R.layout.activity_cameraresult);

		resultView = (TextView) contentView.findViewById(R.id.resultTv);

		// Runs before loadData in onCreate, so the code is set when the request is built.
		scanResult = this.getIntent().getExtras().getString("result");

	}

	@Override
	protected void loadData() {
		this.initHttpCallBack();
		requestParams = new AjaxParams();
		requestParams.put("action", "getStoreByCode");
		requestParams.put("code", scanResult);
		http.postXsData(serverUrl, requestParams, httpCallBack);
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		super.onRequestFailure(t, errorNo, strMsg);
		ToastUtils.showToast(activity, "条件不符,请重新扫描", true);
	}

	@Override
	protected void onRequestSuccess(String result) {
		super.onRequestSuccess(result);

		Map dataMap = StoreApi.fetchStore(result);
		// A null map changes nothing, and a reply without a store leaves the text untouched.
		if (dataMap != null) {
			int status = Integer.parseInt(dataMap.get("code").toString());
			if (status == -1) {
				ToastUtils.showToast(activity, "条件不符,请重新扫描", false);
			} else {
				store = (StoreBean) dataMap.get("data");
				if (store != null) {
					resultView.setText(store.getStorename());
				}
			}
		}
	}
}
