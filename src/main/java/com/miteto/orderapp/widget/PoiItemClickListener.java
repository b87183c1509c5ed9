/*
 * Closes the POI list on a tap and passes the tapped PoiItem to the dialog's listener, which must
 * already be set because it is called without a null check.
 */
package com.miteto.orderapp.widget;

import android.view.View;
import android.widget.AdapterView;

class PoiItemClickListener implements AdapterView.OnItemClickListener {

    final PoiListDialog dialog;

    PoiItemClickListener(PoiListDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        dialog.listener.onPoiSelected(dialog, dialog.poiItems.get(position));
    }
}
