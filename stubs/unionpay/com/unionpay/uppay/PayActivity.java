// Stand-in for the UnionPay UPPay SDK's payment screen, written for this project: this is billing and no payment
// service can be reached, so it finishes at once with the extra "pay_result" = "fail" (unpaid), unless a test has
// set the next answer with setNextResult (e.g. "success"). No UI.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	// 仅供测试: 下一次支付的结果, 用一次即清空
	private static String nextResult;

	public static void setNextResult(String result) {
		nextResult = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", nextResult != null ? nextResult : "fail");
		nextResult = null;
		setResult(RESULT_OK, data);
		finish();
	}
}
