/*
 * Builds and fills the rows of the delivery-address list: createView inflates a fresh address_item
 * layout, and bindView copies one DeliveryAddressBean into it. The default label is either a red
 * fixed marker or a grey clickable prompt, and the prompt posts a setDefaultAddress request
 * through the activity's shared http, params and httpCallBack. When the activity's isEdit flag is
 * set, each row shows a radio button, and checking it ends the activity with that address as the
 * result. Otherwise the button is hidden.
 */
package com.miteto.orderapp;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miteto.orderapp.adapter.GenericAdapter;
import com.miteto.orderapp.bean.DeliveryAddressBean;

class AddressItemViewBinder implements GenericAdapter.ItemFactory<DeliveryAddressBean> {
final AddressListActivity activity;
AddressItemViewBinder(AddressListActivity activity){
    this.activity=activity;
}
    @Override
    public View createView(LayoutInflater inflater, int position, DeliveryAddressBean item) {
        // Inflating with a null parent means the layout root's layout_ attributes are not applied.
        return inflater.inflate(R.layout.address_item, null);
    }

    @Override
    public void bindView(View view, final int position, DeliveryAddressBean item) {
        TextView usernameTv = (TextView) view.findViewById(R.id.usernameTv);
        usernameTv.setText(item.getUsername());
        TextView phoneTv = (TextView) view.findViewById(R.id.phoneTv);
        phoneTv.setText(item.getPhone());
        TextView defaultTv = (TextView) view.findViewById(R.id.defaultTv);
        // Both branches set text, colour and clickability, so the label never keeps state from
        // another address.
        if (item.isDefault()) {
            defaultTv.setTextColor(Color.RED);
            defaultTv.setText("[默认地址]");
            defaultTv.setClickable(false);
        } else {
            defaultTv.setTextColor(Color.parseColor("#C5C5C5"));
            defaultTv.setClickable(true);
            defaultTv.setText("[点击设为默认]");
            // Each listener captures this row's position, so a tap sends the request for
            // addressList.get(position).
            defaultTv.setOnClickListener(new AddressSetDefaultClickListener(position));
        }
        TextView addressInfoTv = (TextView) view.findViewById(R.id.addressInfoTv);
        addressInfoTv.setText(item.getAddressInfo());
        if (activity.isEdit) {
            RadioButton rb = (RadioButton) view.findViewById(R.id.checkRb);
            rb.setVisibility(View.VISIBLE);
            // The listener is detached before setChecked, so restoring the checked state from
            // isChoosed does not fire AddressCheckedListener, which would finish the activity
            // while rows are still being bound.
            rb.setOnCheckedChangeListener(null);
            if (item.isChoosed()) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            rb.setOnCheckedChangeListener(new AddressCheckedListener(position));
        } else {
            RadioButton rb = (RadioButton) view.findViewById(R.id.checkRb);
            rb.setVisibility(View.GONE);
        }
    }

    /**
     * Fires on any checked-state change of a row's radio button. It saves the address id under
     * "addressid", returns the bean as RESULT_OK, and closes the activity.
     */
    class AddressCheckedListener implements CompoundButton.OnCheckedChangeListener {
        int position = 0;
        public AddressCheckedListener(int position) {
            this.position = position;
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            DeliveryAddressBean bean = activity.addressList.get(position);
            activity.prefHelper.saveString("addressid", bean.getAddressId());
            // The activity's own launch intent is reused as the result, so the caller gets back
            // its original extras plus "addressBean".
            activity.getIntent().putExtra("addressBean", bean);
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
        }
    }

    /**
     * Requests that the address at the captured position become the default. It fills the
     * activity's shared request fields and posts to serverUrl, and the activity's httpCallBack
     * receives the reply.
     */
    class AddressSetDefaultClickListener implements View.OnClickListener {
        private final int position;

        public AddressSetDefaultClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            activity.selectedPosition = position;
            activity.requestAction = "setDefaultAddress";
            // params is not recreated here, so the same map is reused across requests and these
            // three keys overwrite whatever values they held before.
            activity.params.put("action", activity.requestAction);
            activity.params.put("userid", activity.userId);
            activity.params.put("addressid", activity.addressList.get(activity.selectedPosition).getAddressId());
            activity.http.postXsData(activity.serverUrl, activity.params, activity.httpCallBack);
        }
    }
}
