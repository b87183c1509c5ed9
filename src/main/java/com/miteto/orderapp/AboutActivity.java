/*
 * Shows the app's about screen with its version name, and turns the title bar's right-hand icon
 * into a text button that opens sharing. The static helpers look up the PackageInfo of the app's
 * own package through the PackageManager. Other screens can call them with any Context.
 * getPackageInfo returns null when the lookup throws NameNotFoundException.
 */
package com.miteto.orderapp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import java.text.MessageFormat;

public class AboutActivity extends BaseActivity {
	TextView versionText;

	@Override
	protected void initConfig() {
		titleText = resources.getString(R.string.about_title);
		exitDirectly = true;
		// The right-hand icon is hidden and the text view shown in its place, so the title bar has
		// a share label rather than an image.
		findViewById(R.id.rightIv).setVisibility(View.GONE);
		findViewById(R.id.rightTv).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.rightTv)).setText("分享饭小二");
		findViewById(R.id.rightTv).setOnClickListener(new AboutShareListener(this));
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_about);
		versionText = (TextView) contentView.findViewById(R.id.versionTv);
		// MessageFormat puts the version name into the about_name resource pattern as argument 0.
		String s = MessageFormat.format(resources.getString(R.string.about_name), AboutActivity.getVersionName(activity));
		versionText.setText(s);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onRequestSuccess(String result) {
	}
	
	/**
     * 获取apk的版本号
     * 
     * @param context
     * @return versionName
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取PackageInfo
     * 
     * @param context
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            // Flags 0 asks for no optional sections; versionName is part of the basic PackageInfo.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }
}
