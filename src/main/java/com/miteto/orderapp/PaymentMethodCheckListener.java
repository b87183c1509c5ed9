/*
 * Turns the checked payment radio button into SubmitOrderActivity.paymentType by looking up an
 * index in AppConfig.paymentTypes.
 */
package com.miteto.orderapp;

import android.widget.RadioGroup;

import com.miteto.orderapp.payment.AppConfig;

class PaymentMethodCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SubmitOrderActivity activity;
    PaymentMethodCheckListener(final SubmitOrderActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        // The three known buttons map to indices 0, 1 and 2, and any other id keeps index 0. This
        // means paymentTypes needs at least three entries.
        int paymentIndex = 0;
        switch (checkedId) {
            case R.id.daoDianRb:// 到店付款
                paymentIndex = 0;
                break;
            case R.id.zhifubaoRb:// 支付宝付款
                paymentIndex = 1;
                break;
            case R.id.yinlianRb:// 银联支付
                paymentIndex = 2;
                break;
        }
        activity.paymentType = AppConfig.paymentTypes[paymentIndex];
    }
}
