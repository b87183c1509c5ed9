package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.WheelView;

class SubmitOrderPickerConfirmListener implements CustomDialog.ConfirmListener {
    final SubmitOrderActivity activity;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    SubmitOrderPickerConfirmListener(final SubmitOrderActivity activity,
            final WheelView dayWheel, final WheelView hourWheel, final WheelView minuteWheel) {
        super();
        this.activity = activity;
        this.dayWheel = dayWheel;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
    }

    @Override
    public void onConfirm() {
        activity.mealDayIndex = dayWheel.getCurrentItem();
        activity.mealTimeIndex = hourWheel.getCurrentItem();
        activity.seatIndex = minuteWheel.getCurrentItem();
        activity.mealTimeText.setText(activity.dayLabels[activity.mealDayIndex] + " " + activity.timeLabels[activity.mealTimeIndex]);
        activity.seatText.setText(activity.seatLabels[activity.seatIndex]);
    }
}
