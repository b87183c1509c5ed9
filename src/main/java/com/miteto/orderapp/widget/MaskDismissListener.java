/*
 * Drives the closing animation of a dropdown menu's mask: the content background turns transparent
 * when the animation starts, and the popup window is dismissed only once it ends.
 */
package com.miteto.orderapp.widget;

import android.view.animation.Animation;

import com.miteto.orderapp.R;

class MaskDismissListener implements Animation.AnimationListener {
    final DropdownMenu owner;

    MaskDismissListener(DropdownMenu menu) {
        this.owner = menu;
    }

    public void onAnimationStart(Animation animation) {
        owner.content.setBackgroundColor(owner.activity.getResources().getColor(R.color.transparent));
    }

    public void onAnimationEnd(Animation animation) {
        owner.popup.dismissWindow();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
