/*
 * Returns the tapped city to the calling screen. It puts the city into the launching intent as
 * "addressBean", saves its description under "choose_city", sets RESULT_OK and closes the
 * activity.
 */
package com.miteto.orderapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChooseCityItemClickListener implements android.widget.AdapterView.OnItemClickListener{
	final ChooseCityActivity activity;
	ChooseCityItemClickListener(ChooseCityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The activity's own launching intent is reused as the result intent, so extras it already
		// carried go back to the caller too.
		Intent intent = activity.getIntent();
		intent.putExtra("addressBean", activity.cities.get(position));
		activity.prefHelper.putString("choose_city", activity.cities.get(position).getCityDesc());			
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
