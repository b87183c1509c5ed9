/*
 * Switches SubmitOrderActivity between two pay setups. When the button is checked, payMode becomes
 * "2" with the store pay layout shown; when it is unchecked, payMode becomes "1" with the online
 * layout shown. Each branch hides the other layout and relabels daoDianRb. Only for orderMode "2"
 * with a non-empty tableNo does it also show or hide the table layout.
 */
package com.miteto.orderapp;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

class PaymentTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SubmitOrderActivity activity;
    PaymentTypeCheckListener(final SubmitOrderActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        if (isChecked) {
            activity.payMode = "2";
            activity.storePayLayout.setVisibility(View.VISIBLE);
            activity.onlinePayLayout.setVisibility(View.GONE);
            RadioButton daoDianRb = (RadioButton) activity
                    .findViewById(R.id.daoDianRb);
            daoDianRb.setText("到店付款");
            // orderMode must not be null here, since equals is called on it.
            if (activity.orderMode.equals("2")
                    && !TextUtils.isEmpty(activity.tableNo)) {
                // 餐桌单号
                activity.tableLayout.setVisibility(View.VISIBLE);
            }
        } else {
            activity.payMode = "1";
            activity.storePayLayout.setVisibility(View.GONE);
            activity.onlinePayLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the table layout's space, so the views around it do
            // not shift when paying online.
            if (activity.orderMode.equals("2")
                    && !TextUtils.isEmpty(activity.tableNo)) {
                // 餐桌单号 invisible
                activity.tableLayout.setVisibility(View.INVISIBLE);
            }
            RadioButton daoDianRb = (RadioButton) activity
                    .findViewById(R.id.daoDianRb);
            daoDianRb.setText("餐到付款");
        }
    }
}
