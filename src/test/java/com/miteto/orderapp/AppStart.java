/*
 * Starts the app the way a launcher would, against the local order server, and prints what the
 * first screen shows. It resolves the launcher activity through the package manager and taps
 * through the guide pages on a first run. It then starts each screen that the current one launched
 * until a MainTabActivity is reached. Once the home data has arrived, it prints the visible texts
 * of the window and of each dialog still showing.
 */
package com.miteto.orderapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.miteto.orderapp.payment.AppConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动应用(README 的 Start): 本机订单服务器(ServerSupport), 清单里的启动界面, 引导页交给主界面, 打印首页显示的文字.
 * 名字不以 Test 结尾, 平常的测试不运行它: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // 高屏: 首页的推荐菜也在屏内
public class AppStart extends ServerSupport {

	@Test
	public void start() throws Exception {
		System.out.println("order server: " + AppConfig.SERVER_URL + ", location: " + System.getProperty("amap.location"));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
		// The first launcher match is used; its class comes back only as a name, so it is loaded
		// by reflection.
		Activity activity = start(found.get(0).activityInfo.name, launcher);

		// 第一次运行: 引导页, 点最后一页进入
		if (activity instanceof WelcomeActivity && ((WelcomeActivity) activity).viewPager.isShown()) {
			ViewPager guide = ((WelcomeActivity) activity).viewPager;
			System.out.println("guide pages: " + guide.getAdapter().getCount());
			// The entry button sits on the last guide page, which the pager builds only after
			// being moved there, hence the wait for changeIv.
			guide.setCurrentItem(guide.getAdapter().getCount() - 1);
			waitFor(() -> guide.findViewById(R.id.changeIv) != null);
			guide.findViewById(R.id.changeIv).performClick();
		}
		// Each screen before the main one must have started the next one; the loop ends only at a
		// MainTabActivity.
		while (!(activity instanceof MainTabActivity)) {
			Intent next = nextStarted(activity);
			activity = start(next.getComponent().getClassName(), next);
		}

		// 首页数据(getHomeInfo)到了再打印
		final ListView recommend = (ListView) activity.findViewById(R.id.recommendLv);
		waitFor(() -> recommend.getAdapter().getCount() > 0);
		StringBuilder texts = new StringBuilder();
		collectTexts(activity.getWindow().getDecorView(), texts);
		System.out.println(activity.getClass().getSimpleName() + " shows:" + texts);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				texts.setLength(0);
				collectTexts(dialog.getWindow().getDecorView(), texts);
				System.out.println("dialog:" + texts);
			}
		}
	}

	private static Activity start(String className, Intent intent) throws Exception {
		System.out.println("start " + className);
		// setup() takes the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent).setup().get();
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// Views that are not shown or lie wholly off screen are skipped together with their
		// children, so only text that would be visible is printed, depth first.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
