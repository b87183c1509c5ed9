/*
 * Steps a scroller animation once per message, passes each change in position to the wheel, and
 * resends the same message until the scroller finishes.
 */
package com.miteto.orderapp.widget;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {

    final WheelView wheelView;

    WheelScrollHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    public void handleMessage(Message message) {
        wheelView.scroller.computeScrollOffset();
        int currY = wheelView.scroller.getCurrY();
        int delta = wheelView.lastScrollY - currY;
        wheelView.lastScrollY = currY;
        if (delta != 0) {
            wheelView.doScroll(delta);
        }

        // Snaps to the final position once within one pixel of it, so the loop ends.
        if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
            currY = wheelView.scroller.getFinalY();
            wheelView.scroller.forceFinished(true);
        }

        if (!wheelView.scroller.isFinished()) {
            wheelView.animationHandler.sendEmptyMessage(message.what);
        } else if (message.what == 0) {
            wheelView.justify();
        } else {
            wheelView.finishScrolling();
        }

    }
}
