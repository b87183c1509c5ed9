/*
 * Lists the cities held in SystemConfig.cityList and marks the one whose description matches the
 * city name from ImageUtils; taps go to ChooseCityItemClickListener.
 */
package com.miteto.orderapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miteto.orderapp.adapter.BaseListAdapter;
import com.miteto.orderapp.bean.AddressBean;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.payment.SystemConfig;

import java.util.List;

public class ChooseCityActivity extends BaseActivity {

	private ListView cityListView;
	List<AddressBean> cities = null;
	private LayoutInflater inflater;
	private CityAdapter cityAdapter;
	private String currentCity = "";

	@Override
	protected void initConfig() {
		titleText = resources.getString(R.string.choosecity_title);
		// Read once here, so the check mark shows the city that was current when the screen
		// opened.
		currentCity = ImageUtils.getCityName(activity);
		exitDirectly = true;
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_choosecity);
		inflater = getLayoutInflater();
		cityListView = (ListView) contentView.findViewById(R.id.city_list);
		cityAdapter = new CityAdapter(activity);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new ChooseCityItemClickListener(this));
	}

	@Override
	protected void loadData() {
		// A null or empty global list gives the adapter no data, and the list stays blank.
		if (SystemConfig.cityList != null && SystemConfig.cityList.size() > 0) {
			cities = SystemConfig.cityList;
			cityAdapter.setData(cities);
		}
	}

	private class CityAdapter extends BaseListAdapter<AddressBean> {
		public CityAdapter(Activity activity) {
			super(activity);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its inflated layout, so both its text and its mark are reset,
			// because it may still carry another city's mark.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_list_item, null);
			}
			((TextView) convertView.findViewById(R.id.city_name)).setText(dataList.get(position).getCityDesc());
			ImageView selectImg = ((ImageView) convertView.findViewById(R.id.select_img));
			// Uses an exact string comparison with the city description; only a matching row shows
			// the mark.
			if (currentCity.equals(dataList.get(position).getCityDesc())) {
				selectImg.setVisibility(View.VISIBLE);
			} else {
				selectImg.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

}
