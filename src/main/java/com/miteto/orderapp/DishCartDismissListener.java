/*
 * A cancel handler for a CustomDialog that dismisses the dialog it was built with, and does
 * nothing when that dialog is null.
 */
package com.miteto.orderapp;

import com.miteto.orderapp.widget.CustomDialog;

class DishCartDismissListener implements CustomDialog.CancelListener {
  final DishCartActivity activity;
  private final CustomDialog dialog;

  DishCartDismissListener(DishCartActivity activity, CustomDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onCancel() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
