/*
 * Maps the dining-option radio group to SubmitOrderActivity.diningOption. The datingRb button sets
 * -1, and any other checked state, including none, sets -2, because the group's checked id is read
 * instead of checkedId.
 */
package com.miteto.orderapp;

import android.widget.RadioGroup;

class DiningOptionCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SubmitOrderActivity activity;
    DiningOptionCheckListener(final SubmitOrderActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        if (radioGroup.getCheckedRadioButtonId() == R.id.datingRb) {
            activity.diningOption = -1;
        } else {
            activity.diningOption = -2;
        }
    }
}
