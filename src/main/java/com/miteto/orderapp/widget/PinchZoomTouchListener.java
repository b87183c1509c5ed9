/*
 * Turns a two-finger pinch on the gallery into zoom calls on its selected PhotoImageView, scaling
 * relative to the image scale and finger spacing captured when the gesture began.
 */
package com.miteto.orderapp.widget;

import android.view.MotionEvent;
import android.view.View;

class PinchZoomTouchListener implements View.OnTouchListener {
    final PhotoGallery gallery;
    float startDistance;
    float startScale;

    PinchZoomTouchListener(PhotoGallery gallery) {
        this.gallery = gallery;
    }

    public boolean onTouch(View view, MotionEvent event) {
        View selectedView = gallery.getSelectedView();
        if (selectedView instanceof PhotoImageView) {
            gallery.currentImage = (PhotoImageView) selectedView;
            float dy;
            // A new gesture clears the baseline spacing and records the image's current scale.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.startDistance = 0.0F;
                startScale = gallery.currentImage.getScale();
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
                float dx = event.getX(0) - event.getX(1);
                dy = event.getY(0) - event.getY(1);
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                // The first two-finger move sets the baseline and later moves zoom by the ratio,
                // e.g. baseline 200 px, now 300 px and start scale 1.5 give 2.25; a zero spacing
                // leaves the baseline unset, which avoids dividing by zero.
                if (startDistance == 0.0F) {
                    startDistance = distance;
                } else {
                    float ratio = distance / startDistance;
                    gallery.currentImage.zoomTo(ratio * this.startScale, event.getX(1) + dx / 2, event.getY(1) + dy / 2); // 两指的中点
                }
            }
        }

        // False leaves the event unconsumed, so the gallery's own touch handling still runs.
        return false;
    }
}
