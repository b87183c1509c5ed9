/*
 * Opens the add-or-update address screen for the tapped address row, passing that row's
 * DeliveryAddressBean as the "addressBean" extra, and stores the row's index on the activity.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miteto.orderapp.bean.DeliveryAddressBean;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
final AddressListActivity activity;
    AddressItemClickListener(AddressListActivity activity)
    {
        super();
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // ListView positions count header rows, so subtracting getHeaderViewsCount gives
                // the index into addressList. For example, with one header, tapping position 3
                // selects index 2. selectedPosition is shared activity state that
                // AddressSetDefaultClickListener also writes.
                activity.selectedPosition = (position - activity.listView.getHeaderViewsCount());
                DeliveryAddressBean bean = activity.addressList.get(activity.selectedPosition);
                Intent intent = new Intent(activity.activity, AddOrUpdateAddressActivity.class);
                intent.putExtra("addressBean", bean);
                activity.startActivityWithAnim(intent, 1240);
    }
}
