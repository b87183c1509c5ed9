/*
 * Turns touch gestures into wheel movement: drags scroll the wheel directly, while flings start
 * the shared scroller and hand the animation to the wheel's message loop.
 */
package com.miteto.orderapp.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView wheelView;

    WheelGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * A touch during an animated scroll stops it and drops pending messages; only in that case
     * does it claim the gesture.
     */
    public boolean onDown(MotionEvent event) {
        if (wheelView.isScrollingPerformed) {
            wheelView.scroller.forceFinished(true);
            wheelView.clearMessages();
            return true;
        } else {
            return false;
        }
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheelView.startScrolling();
        // distanceY is the previous position minus the current one, so negating it moves the wheel
        // with the finger.
        wheelView.doScroll((int) (-distanceY));
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Absolute position, e.g. item 3 at height 40 with offset 10 gives 130; the handler
        // measures its deltas from it.
        wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollingOffset;
        int maxY;
        if (wheelView.isCyclic) {
            maxY = Integer.MAX_VALUE;
        } else {
            maxY = wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
        }

        int minY;
        if (wheelView.isCyclic) {
            minY = -maxY;
        } else {
            minY = 0;
        }

        // Velocity is negated and halved; cyclic wheels fling without bounds, others stay between
        // 0 and the total height of all items.
        wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) (-velocityY) / 2, 0, 0, minY, maxY);
        wheelView.setNextMessage(0);
        return true;
    }

}
