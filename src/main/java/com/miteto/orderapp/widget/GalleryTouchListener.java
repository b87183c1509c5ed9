/*
 * Adds two-finger pinch zoom to the gallery's selected image. Touch-down records the image's
 * scale. The first two-finger move fixes the starting finger distance, and later moves zoom by the
 * ratio of the current distance to that start, centred between the fingers. It always returns
 * false, so the gallery still gets every event for its own scrolling.
 */
package com.miteto.orderapp.widget;

import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener {
	float startScale;
	float startDistance;
	final XsPhotoGallery gallery;

	GalleryTouchListener(XsPhotoGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View childView = gallery.getSelectedView();
		if (childView instanceof PhotoImageView) {
			gallery.selectedImage = (PhotoImageView) childView;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startDistance = 0;
				startScale = gallery.selectedImage.getScale();
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (event.getPointerCount() == 2) {
					float dX = event.getX(0) - event.getX(1);
					float dY = event.getY(0) - event.getY(1);
					float distance = (float) Math.sqrt(dX * dX + dY * dY);
					if (startDistance == 0) {
						startDistance = distance;
					} else {
						// Example: fingers start 200 px apart at scale 2 and are now 300 px apart,
						// so the ratio is 1.5 and the image zooms to 3.
						float newScale = (distance / startDistance);
						gallery.selectedImage.zoomTo(startScale * newScale,
								event.getX(1) + dX / 2, event.getY(1) + dY / 2); // 两指的中点
					}
				}
			}
		}
		return false;
	}
}
