/*
 * Handles messages posted to MainFragment's handler. For what == 11, which
 * CityLocationListener.cancel sends, it shows the location-failure toast; other codes are ignored.
 * A no-argument Handler binds to the Looper of the thread that creates it.
 */
package com.miteto.orderapp.fragment;

import android.os.Handler;
import android.os.Message;

import com.miteto.orderapp.R;
import com.miteto.orderapp.payment.ToastUtils;

/**
 * Handler to handle location messages for {@link MainFragment}.
 */
class LocationMessageHandler extends Handler {
    final MainFragment fragment;

    LocationMessageHandler(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // location failed
            case 11:
                ToastUtils.showToast(fragment.context, R.string.location_fail, true);
                break;
        }
    }
}
