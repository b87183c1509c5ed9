/*
 * Opens PictureDetailActivity at the tapped position with the whole imageBeans list and a title
 * made of the menu name plus 做法. Nothing happens while imageBeans is null.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class MenuDetailsItemClickListener implements AdapterView.OnItemClickListener {
  final MenuDetailsActivity activity;

  MenuDetailsItemClickListener(MenuDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (activity.imageBeans != null) {
      Intent intent = new Intent(activity.activity, PictureDetailActivity.class);
      // The cast to Serializable throws a ClassCastException if the list object does not implement
      // that interface.
      intent.putExtra("data", (Serializable) activity.imageBeans);
      intent.putExtra("position", position);
      intent.putExtra("title", activity.menu.getMenuName() + "做法");
      activity.startActivity(intent);
    }
  }
}
