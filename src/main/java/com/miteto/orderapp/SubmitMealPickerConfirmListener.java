/*
 * On confirm, stores the day, time and seat wheels' current items as mealDayIndex, mealTimeIndex
 * and seatIndex. It shows the meal time as its day and time labels joined by a space, and the seat
 * as its label. It reads the same dayLabels and timeLabels as the delivery picker, and seatLabels
 * must cover every seat wheel item.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.WheelView;

class SubmitMealPickerConfirmListener implements CustomDialog.ConfirmListener {
    final SubmitOrderActivity activity;
    private final WheelView dayWheel;
    private final WheelView timeWheel;
    private final WheelView seatWheel;
    SubmitMealPickerConfirmListener(final SubmitOrderActivity activity,
            final WheelView dayWheel, final WheelView timeWheel, final WheelView seatWheel) {
        super();
        this.activity = activity;
        this.dayWheel = dayWheel;
        this.timeWheel = timeWheel;
        this.seatWheel = seatWheel;
    }

    @Override
    public void onConfirm() {
        activity.mealDayIndex = dayWheel.getCurrentItem();
        activity.mealTimeIndex = timeWheel.getCurrentItem();
        activity.seatIndex = seatWheel.getCurrentItem();
        activity.mealTimeText.setText(activity.dayLabels[activity.mealDayIndex] + " " + activity.timeLabels[activity.mealTimeIndex]);
        activity.seatText.setText(activity.seatLabels[activity.seatIndex]);
    }
}
