/*
 * Handles message 1 by showing the fragment that getOrCreateFragment returns for the static
 * MainTabActivity.selectedTab; every other message is ignored.
 */
package com.miteto.orderapp;

import android.os.Handler;
import android.os.Message;

class MainTabHandler extends Handler {
  final MainTabActivity activity;

  MainTabHandler(MainTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        activity.showHideFragment(activity.getOrCreateFragment(MainTabActivity.selectedTab));
        break;
      default:
        break;
    }
  }
}
