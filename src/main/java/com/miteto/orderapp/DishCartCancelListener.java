/*
 * A dialog button handler that closes the dialog and leaves the cart data and the adapter
 * untouched.
 */
package com.miteto.orderapp;

import android.content.DialogInterface;

class DishCartCancelListener implements DialogInterface.OnClickListener {
  final DishCartActivity.DishCartAdapter adapter;

  DishCartCancelListener(DishCartActivity.DishCartAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
