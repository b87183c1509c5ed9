/*
 * Scroller that runs every scroll it starts for one configurable duration in place of whatever
 * duration the caller passes.
 */
package com.miteto.orderapp.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    /**
     * Milliseconds; stays 1000 until setDuration is called, and a change affects only scrolls
     * started afterwards.
     */
    private int duration = 1000;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    // The requested duration is ignored in favour of the configured one.
    public void startScroll(int startX, int startY, int dx, int dy, int requestedDuration) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Without this override the four-argument form would fall back to Scroller's own default
     * duration.
     */
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
