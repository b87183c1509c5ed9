/*
 * On confirm, copies the day and time wheels' current items into SubmitOrderActivity.dayIndex and
 * timeIndex and shows them as text. For example, indices 1 and 3 show dayLabels[1] + " " +
 * timeLabels[3]. Each wheel's item count must not exceed its label array's length.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.WheelView;

class SubmitDeliveryPickerConfirmListener implements CustomDialog.ConfirmListener {
    final SubmitOrderActivity activity;
    private final WheelView dayWheel;
    private final WheelView timeWheel;

    SubmitDeliveryPickerConfirmListener(final SubmitOrderActivity activity, final WheelView dayWheel, final WheelView timeWheel) {
        super();
        this.activity = activity;
        this.dayWheel = dayWheel;
        this.timeWheel = timeWheel;
    }

    @Override
    public void onConfirm() {
        activity.dayIndex = dayWheel.getCurrentItem();
        activity.timeIndex = timeWheel.getCurrentItem();
        activity.dayTimeText.setText(activity.dayLabels[activity.dayIndex] + " " + activity.timeLabels[activity.timeIndex]);
    }
}
