/*
 * Drives a dropdown menu's mask animation: the content background stays transparent while the
 * animation plays and switches to the half-transparent colour when it ends, leaving the popup
 * open.
 */
package com.miteto.orderapp.widget;

import android.view.animation.Animation;

import com.miteto.orderapp.R;

class MaskFadeListener implements Animation.AnimationListener {
    final DropdownMenu owner;

    MaskFadeListener(DropdownMenu menu) {
        this.owner = menu;
    }

    public void onAnimationStart(Animation animation) {
        owner.content.setBackgroundColor(owner.activity.getResources().getColor(R.color.transparent));
    }

    public void onAnimationEnd(Animation animation) {
        owner.content.setBackgroundColor(owner.activity.getResources().getColor(R.color.halftransparent));
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
