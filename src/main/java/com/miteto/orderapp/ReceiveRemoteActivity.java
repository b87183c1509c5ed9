/*
 * Handles a link opened from outside the app: it reads the intent's data URL, may start another
 * screen and always finishes itself, so it shows nothing of its own. A URL with the scan prefix
 * and without the exclude marker names a store, or a store and a dish joined by "@@", and opens
 * the store or dish screen. Any other URL falls back to a store id saved from an earlier scan when
 * running as the platform app, or otherwise to a store id decoded from a resource.
 */
package com.miteto.orderapp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.StoreIdDecoder;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.payment.PreferenceHelper;
import com.miteto.orderapp.payment.StringUtils;

public class ReceiveRemoteActivity extends Activity {
	private StoreIdDecoder storeIdDecoder = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		storeIdDecoder = new StoreIdDecoder(AppConfig.DECODE_KEY);
		String url = this.getIntent().getDataString();

		if (StringUtils.isNotEmpty(url)
				&& url.startsWith(AppConfig.SCAN_URL_PREFIX)
				&& !url.contains(AppConfig.excludeMarker)) {

			String store = url.substring(AppConfig.SCAN_URL_PREFIX.length());
			// Drops one trailing slash, so a URL ending in the prefix followed by "12/" yields
			// store "12".
			if (store.endsWith("/")) {
				store = store.substring(0, store.length() - 1);
			}

			if (store.contains("@@")) {
				// Example: "12@@34" splits into store "12" and dish "34"; any other number of
				// parts opens nothing.
				String[] storeAndDishIds = store.split("@@");
				if (storeAndDishIds != null) {
					if (storeAndDishIds.length == 2) {
						Intent intent = new Intent(ReceiveRemoteActivity.this,
								DishDetailsActivity.class);
						intent.putExtra("dishId", storeAndDishIds[1]);
						intent.putExtra("storeId", storeAndDishIds[0]);
						// As the platform app, the scanned store id is saved under "scan_storeid"
						// so a later launch without a store URL can reopen it.
						if (ImageUtils.isPlatformApp(this)) {
							PreferenceHelper prefHelper = new PreferenceHelper(
									this);
							prefHelper.saveString("scan_storeid",
									storeAndDishIds[0]);
						}
						startActivity(intent);
					}
				}
			} else {
				Intent intent = new Intent(ReceiveRemoteActivity.this,
						StoreActivity.class);
				intent.putExtra("storeId", store);
				if (ImageUtils.isPlatformApp(this)) {
					PreferenceHelper prefHelper = new PreferenceHelper(this);
					prefHelper.saveString("scan_storeid", store);
				}
				startActivity(intent);
			}
		} else {
			if (ImageUtils.isPlatformApp(this)) {
				PreferenceHelper prefHelper = new PreferenceHelper(this);
				String scanStoreId = prefHelper.getString("scan_storeid", "");
				// With no store saved from a scan, nothing is started and the activity just
				// finishes.
				if (!scanStoreId.equals("")) {
					Intent intent = new Intent(ReceiveRemoteActivity.this,
							MainTabActivity.class);
					intent.putExtra("storeId",
							prefHelper.getString("scan_storeid", ""));
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(ReceiveRemoteActivity.this,
						StoreActivity.class);
				// If decoding throws, the trace is printed and the store screen still starts,
				// without a "storeId" extra.
				try {
					intent.putExtra("storeId", storeIdDecoder.decode(this
							.getResources().getString(R.string.app_storeid)));
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(intent);
			}

		}
		this.finish();
	}
}
