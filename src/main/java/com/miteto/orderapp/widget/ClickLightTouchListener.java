/*
 * Switches the owning image view to its pressed look on touch-down and back to its normal look on
 * release or cancel; other actions are ignored.
 */
package com.miteto.orderapp.widget;

import android.view.MotionEvent;
import android.view.View;

class ClickLightTouchListener implements View.OnTouchListener {

    final XsClickLightImageView view;

    ClickLightTouchListener(XsClickLightImageView view) {
        this.view = view;
    }

    public boolean onTouch(View touchedView, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setClickedState();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.view.setNormalState();
        }

        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }
}
