package com.miteto.orderapp;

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
        return inflater.inflate(R.layout.address_item, null);
    }

    @Override
    public void bindView(View view, final int position, DeliveryAddressBean item) {
        TextView tv0 = (TextView) view.findViewById(R.id.usernameTv);
        tv0.setText(item.getUsername());
        TextView tv1 = (TextView) view.findViewById(R.id.phoneTv);
        tv1.setText(item.getPhone());
        TextView tv2 = (TextView) view.findViewById(R.id.defaultTv);
        if (item.isDefault()) {
            tv2.setTextColor(Color.RED);
            tv2.setText("[默认地址]");
            tv2.setClickable(false);
        } else {
            tv2.setTextColor(Color.parseColor("#C5C5C5"));
            tv2.setClickable(true);
            tv2.setText("[点击设为默认]");
            tv2.setOnClickListener(new AddressSetDefaultClickListener(position));
        }
        TextView tv3 = (TextView) view.findViewById(R.id.addressInfoTv);
        tv3.setText(item.getAddressInfo());
        if (activity.isEdit) {
            RadioButton rb = (RadioButton) view.findViewById(R.id.checkRb);
            rb.setVisibility(View.VISIBLE);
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

    class AddressCheckedListener implements CompoundButton.OnCheckedChangeListener {
        int position = 0;
        public AddressCheckedListener(int position) {
            this.position = position;
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            DeliveryAddressBean bean = activity.addressList.get(position);
            activity.prefHelper.saveString("addressid", bean.getAddressId());
            activity.getIntent().putExtra("addressBean", bean);
            activity.setResult(-1, activity.getIntent());
            activity.finish();
        }
    }

    class AddressSetDefaultClickListener implements View.OnClickListener {
        private final int position;

        public AddressSetDefaultClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            activity.selectedPosition = position;
            activity.requestAction = "setDefaultAddress";
            activity.params.put("action", activity.requestAction);
            activity.params.put("userid", activity.userId);
            activity.params.put("addressid", activity.addressList.get(activity.selectedPosition).getAddressId());
            activity.http.postXsData(activity.serverUrl, activity.params, activity.httpCallBack);
        }
    }
}
