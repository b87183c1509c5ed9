package com.miteto.orderapp.fragment;

import android.app.Dialog;
import android.content.Context;

import com.miteto.orderapp.widget.AlertDialogBuilder;

/**
 * Listener for the dialog of automatically locate user location.
 */
class LocationDialogListener implements AlertDialogBuilder.ItemClickCallback {
    final MainFragment fragment;

    LocationDialogListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Context context, AlertDialogBuilder builder,
                            Dialog dialog, int position) {
        // Every position other than 0 opens the city chooser, not only position 1.
        if (position == 0) {
            // Try to locate the user once more.
            fragment.loadHomeData(true, true);
        } else {
            fragment.openCityChooser();
        }
    }
}
