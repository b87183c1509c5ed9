/*
 * Handles a tap on a scanned result. Text containing an http or https address is opened with
 * ACTION_VIEW. Any other text is sent as a web search query. The capture screen is closed
 * afterwards in both cases.
 */
package com.miteto.orderapp;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CaptureUrlClickListener implements View.OnClickListener{
	final CaptureActivity activity;
	private final String url;
	CaptureUrlClickListener(CaptureActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		if(url.contains("http://")||url.contains("https://")){ 
			Uri uri = Uri.parse(url);  
			Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
			activity.startActivity(intent);
		}
		else{
			Intent intent = new Intent();  
	        intent.setAction(Intent.ACTION_WEB_SEARCH);  
	        intent.putExtra(SearchManager.QUERY, url);  
	        activity.startActivity(intent); 
		}
	    
		// finish runs after either startActivity call.
		activity.finish();		
	}
}
