/*
 * Exercises the app's utility screens under Robolectric: QR scanning, incoming browser links,
 * ShareSDK sharing, update checks, settings, feedback, about pages and web views, using the server
 * and helpers inherited from ServerSupport. A scan is simulated by encoding text as a QR code with
 * ZXing and handing it to the capture handler's decoder as a greyscale frame. ShareSDK platforms
 * are static, so resetPlatforms clears them before every test. OrderApplication's static share
 * fields are set explicitly by the tests that read them. Asynchronous work is awaited with waitFor
 * or by idling the main looper.
 */
package com.miteto.orderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.android.pushservice.PushManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.miteto.orderapp.decoding.CaptureHandler;
import com.miteto.orderapp.payment.AppConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

// 扫码, 外部链接, 分享, 检查更新, 设置, 反馈, 关于, 网页
@RunWith(RobolectricTestRunner.class)
public class UtilityJobsTest extends ServerSupport {

	@Before
	public void resetPlatforms() {
		// 分享平台是静态的: 每个测试从未授权开始
		for (String name : new String[] { "SinaWeibo", "QQ", "Wechat", "WechatMoments" }) {
			Platform platform = ShareSDK.getPlatform(name);
			// Removing the account, then clearing the account and the listener, leaves all four
			// platforms unauthorised and unable to deliver callbacks left over from an earlier
			// test.
			platform.removeAccount();
			platform.setAccount(null, null);
			platform.setPlatformActionListener(null);
		}
	}

	// ---- 扫码 ----

	@Test
	public void scanStoreAndDishCodes() throws Exception {
		// A store code is the scan prefix plus a store id. Store 1 must open StoreActivity, be
		// remembered as scan_storeid, and close the capture page.
		CaptureActivity capture = scan(AppConfig.SCAN_URL_PREFIX + "1");
		Intent store = next(capture, StoreActivity.class);
		assertEquals("1", store.getStringExtra("storeId"));
		assertEquals("1", prefs().getString("scan_storeid", ""));
		assertTrue(capture.isFinishing());

		// The prefix followed by 3/dishid/302 opens the dish instead, with storeId 3 and dishId
		// 302, and overwrites the remembered store with 3.
		capture = scan(AppConfig.SCAN_URL_PREFIX + "3/dishid/302");
		Intent dish = next(capture, DishDetailsActivity.class);
		assertEquals("3", dish.getStringExtra("storeId"));
		assertEquals("302", dish.getStringExtra("dishId"));
		assertEquals("3", prefs().getString("scan_storeid", ""));
	}

	@Test
	public void scannedOtherTextOffersWebSearchOrBrowser() throws Exception {
		// Text that is neither a store code nor a URL is shown in a dialog, and confirming it
		// starts a web search for that text.
		CaptureActivity capture = scan("饭小二 好吃");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("饭小二 好吃", latestDialogText(R.id.resultTv));
		dialog.findViewById(R.id.goTv).performClick();
		Intent search = shadowOf(capture).getNextStartedActivity();
		assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
		assertEquals("饭小二 好吃", search.getStringExtra(SearchManager.QUERY));
		assertTrue(capture.isFinishing());

		// Both http and https results open the browser with the text as the data URI instead of
		// searching.
		capture = scan("http://www.example.com/menu");
		ShadowDialog.getLatestDialog().findViewById(R.id.goTv).performClick();
		Intent browser = shadowOf(capture).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.com/menu", browser.getDataString());

		capture = scan("https://www.example.com/menu");
		ShadowDialog.getLatestDialog().findViewById(R.id.goTv).performClick();
		assertEquals("https://www.example.com/menu", shadowOf(capture).getNextStartedActivity().getDataString());
	}

	// 打开扫码页, 摄像头就绪后把二维码图像当作一帧预览交给解码
	private CaptureActivity scan(String text) throws Exception {
		// 手机静音, 不放提示音 (Robolectric 的媒体播放器要反射 FileDescriptor, 没有 --add-opens java.base/java.io 不行)
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// setup() drives the activity through create, start and resume.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		SurfaceHolder holder = preview.getHolder();
		// Robolectric's fake surface holder does not report surface creation on its own. Each
		// registered callback therefore gets surfaceCreated by hand, as a camera preview would
		// trigger on a device.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		int size = 240;
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// One byte per pixel, laid out row by row like the luminance plane of a camera preview
		// frame: 240*240 = 57,600 bytes.
		byte[] frame = new byte[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// A set module (dark) becomes 0 and an unset one 255 (white). Pixel (x, y) lands
				// at y*240+x, so (5, 2) is byte 485.
				frame[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
			}
		}
		// Requiring a non-null result makes a failed decode fail here, rather than later as a
		// missing intent or dialog.
		assertNotNull(((CaptureHandler) capture.getHandler()).decodeFrame(frame, size, size));
		// Idling the main looper runs the work queued on the main thread during decoding before
		// the caller inspects the dialog or the started activity.
		shadowOf(Looper.getMainLooper()).idle();
		return capture;
	}

	// ---- 外部链接 ----

	@Test
	public void linkOpensDishOrStore() {
		// In this link form @@ separates the store from the dish, as the asserted extras show:
		// 2@@201 gives store 2 and dish 201.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.SCAN_URL_PREFIX + "2@@201"));
		view.addCategory(Intent.CATEGORY_BROWSABLE);
		// 浏览器里的链接由清单的 intent-filter 交给 ReceiveRemoteActivity
		assertEquals(ReceiveRemoteActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(view, 0).activityInfo.name);
		Activity remote = start(ReceiveRemoteActivity.class, view);
		Intent dish = next(remote, DishDetailsActivity.class);
		assertEquals("2", dish.getStringExtra("storeId"));
		assertEquals("201", dish.getStringExtra("dishId"));
		assertEquals("2", prefs().getString("scan_storeid", ""));
		assertTrue(remote.isFinishing());

		// A trailing slash after the store id (4/) still opens the store, not a dish.
		view = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.SCAN_URL_PREFIX + "4/"));
		remote = start(ReceiveRemoteActivity.class, view);
		Intent store = next(remote, StoreActivity.class);
		assertEquals("4", store.getStringExtra("storeId"));
		assertEquals("4", prefs().getString("scan_storeid", ""));
	}

	// ---- 分享 ----

	@Test
	public void shareAppToWeiboAuthorizesFirst() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.rightTv).performClick();
		Intent intent = next(setting, ShareActivity.class);
		// The settings share button fills OrderApplication's static share fields with the app's
		// URL before ShareActivity opens.
		assertEquals(setting.getString(R.string.share_app_url), OrderApplication.shareUrl);

		Platform weibo = ShareSDK.getPlatform("SinaWeibo");
		// An account is set but the platform is not yet authorised, so the click must authorise
		// first; isValid turning true afterwards shows that it did.
		weibo.setAccount("weibo-1", "小二");
		ShareActivity share = start(ShareActivity.class, intent);
		share.findViewById(R.id.sina_weibo).performClick();
		// The share finishes asynchronously. The test waits until the platform records it, then
		// idles the looper so the completion toast and finish() run.
		waitFor(() -> weibo.getLastShare() != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(weibo.isValid());
		// The shared text is the app's share content, then 查看:, then the URL, joined with no
		// spaces.
		assertEquals(setting.getString(R.string.share_app_content) + "查看:" + setting.getString(R.string.share_app_url),
				weibo.getLastShare().get("text"));
		assertEquals("分享完成", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	@Test
	public void weiboUnbindsThroughDialog() {
		Platform weibo = ShareSDK.getPlatform("SinaWeibo");
		weibo.setAccount("weibo-1", "小二");
		// Authorising before the page opens makes authorizeWeibo take the unbind path.
		weibo.authorize();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		// 已授权时再授权即询问解除绑定
		share.authorizeWeibo(share);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您要解除新浪微博的绑定吗？", latestDialogText(R.id.tv));
		// Confirming the dialog removes the account, so isValid turns false.
		dialog.findViewById(R.id.sure).performClick();
		assertFalse(weibo.isValid());
		assertEquals("解除微博成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wechatWithoutClientIsRefused() {
		// Share info is set here because OrderApplication's fields are static and would otherwise
		// hold a previous test's values.
		OrderApplication.setShareInfo("红烧肉", AppConfig.SHARE_URL, "好吃", "");
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		share.findViewById(R.id.weixin_friend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(share.getString(R.string.wechat_client_inavailable), ShadowToast.getTextOfLatestToast());
		assertNull(ShareSDK.getPlatform("Wechat").getLastShare());
		// Robolectric's package manager has no WeChat client installed, so the page must toast the
		// unavailable message, share nothing and stay open.
		assertFalse(share.isFinishing());
	}

	// ---- 检查更新 ----

	@Test
	public void newerVersionIsDownloaded() throws Exception {
		// The server advertises version 2, which the test expects to be newer than the installed
		// app.
		server.publishVersion("2", "新版本: 更快的点餐");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.updataRl).performClick();
		// The check first asks for confirmation in a custom dialog. The release notes then appear
		// in a second dialog, whose right button starts the download.
		confirmCustomDialog();
		waitFor(() -> "新版本: 更快的点餐".equals(latestDialogText(R.id.message)));
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		// Peeking, not getting, keeps the poll from consuming the install intent read on the next
		// line.
		waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
		Intent install = shadowOf(setting).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file is named after the version (orderapp_2.apk for version 2), and its bytes must
		// match what the server serves.
		assertEquals("orderapp_2.apk", apk.getName());
		assertEquals("orderapp update orderapp_2.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void backCancelsTheUpdateDownload() throws Exception {
		server.publishVersion("2", "新版本: 更快的点餐");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.updataRl).performClick();
		confirmCustomDialog();
		waitFor(() -> "新版本: 更快的点餐".equals(latestDialogText(R.id.message)));
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		Dialog download = ShadowDialog.getLatestDialog();
		assertNotNull(download.findViewById(R.id.update_progress));
		// Back on the progress dialog must dismiss it.
		download.onBackPressed();
		assertFalse(download.isShowing());
	}

	@Test
	public void sameVersionIsCurrent() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.updataRl).performClick();
		confirmCustomDialog();
		// With no newer version published, the check ends in a toast instead of a dialog.
		waitFor(() -> "已是最新版本,无需更新".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void storeOpenedFromScanChecksForUpdate() throws Exception {
		server.publishVersion("2", "新版本: 更快的点餐");
		// scan leaves StoreActivity's intent queued. Opening the store from that intent must run
		// an update check that shows the release notes.
		Intent store = shadowOf(scan(AppConfig.SCAN_URL_PREFIX + "1")).getNextStartedActivity();
		Robolectric.buildActivity(StoreActivity.class, store).setup();
		waitFor(() -> "新版本: 更快的点餐".equals(latestDialogText(R.id.message)));
	}

	// ---- 设置 ----

	@Test
	public void pushSwitchAndClearImageCache() {
		// The image URL is derived from the API base by swapping /orderapp/api for
		// /images/dish101.png, so the same server provides it.
		String image = server.getUrl().replace("/orderapp/api", "/images/dish101.png");
		OrderApplication.imageLoader.display(new ImageView(RuntimeEnvironment.getApplication()), image, null, null, false);
		// The disk cache must hold something before settings opens, so that clearing can later be
		// seen to empty it.
		waitFor(() -> OrderApplication.imageLoader.getDiskCacheSize() > 0);

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CheckBox push = (CheckBox) setting.findViewById(R.id.pushCb);
		// Each click flips both the baidu_push preference and the push service state. Each
		// getBoolean default is the opposite of the expected value, so a missing key fails the
		// assertion.
		assertTrue(push.isChecked());
		push.performClick();
		assertFalse(prefs().getBoolean("baidu_push", true));
		assertFalse(PushManager.isPushEnabled(setting));
		push.performClick();
		assertTrue(prefs().getBoolean("baidu_push", false));
		assertTrue(PushManager.isPushEnabled(setting));

		TextView count = (TextView) setting.findViewById(R.id.clearCountTv);
		// The size label must show something other than 共0B before clearing.
		assertFalse("共0B".equals(count.getText().toString()));
		setting.findViewById(R.id.cleanRl).performClick();
		confirmCustomDialog();
		// The looper is advanced one second before checking the toast, the cache size and the 共0B
		// label, so work queued within that time has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("清除数据完成", ShadowToast.getTextOfLatestToast());
		assertEquals(0, OrderApplication.imageLoader.getDiskCacheSize());
		assertEquals("共0B", count.getText().toString());
	}

	// ---- 意见反馈 ----

	@Test
	public void feedbackIsSent() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.feedbackRl).performClick();
		FeedbackActivity feedback = start(FeedbackActivity.class, shadowOf(setting).getNextStartedActivity());
		EditText content = (EditText) feedback.findViewById(R.id.conEt);
		content.setText("希望多些川菜馆");
		type(feedback, R.id.contactEt, "13800000000");
		feedback.findViewById(R.id.submitBt).performClick();
		// The toast is polled because submission finishes asynchronously. Afterwards the server
		// must hold exactly one feedback with both fields, and the content box must be empty.
		waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.getFeedbacks().length());
		assertEquals("希望多些川菜馆", server.getFeedbacks().getJSONObject(0).getString("content"));
		assertEquals("13800000000", server.getFeedbacks().getJSONObject(0).getString("contact"));
		assertEquals("", content.getText().toString());
	}

	@Test
	public void emptyFeedbackIsRefused() {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		feedback.findViewById(R.id.submitBt).performClick();
		// An empty submission is refused locally with a prompt, and nothing reaches the server.
		assertEquals(feedback.getString(R.string.feedback_submit_content), ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.getFeedbacks().length());
	}

	// ---- 关于, 商务合作 ----

	@Test
	public void aboutAndBusinessPagesShareTheApp() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.aboutRl).performClick();
		AboutActivity about = start(AboutActivity.class, shadowOf(setting).getNextStartedActivity());
		// The version text is the app name followed by V1.0.
		assertEquals("饭小二 V1.0", text(about, R.id.versionTv));
		// Share info is blanked before each share click, so the asserted title and content can
		// only have been set by that page.
		OrderApplication.setShareInfo("", "", "", "");
		about.findViewById(R.id.rightTv).performClick();
		next(about, ShareActivity.class);
		assertEquals(about.getString(R.string.share_app_title), OrderApplication.shareTitle);

		setting.findViewById(R.id.businessRl).performClick();
		JoinUsActivity joinUs = start(JoinUsActivity.class, shadowOf(setting).getNextStartedActivity());
		assertEquals("商务合作", text(joinUs, R.id.titleTv));
		OrderApplication.setShareInfo("", "", "", "");
		joinUs.findViewById(R.id.rightTv).performClick();
		next(joinUs, ShareActivity.class);
		// The about activity is used here only to read the string resource; the value checked was
		// set by the business page.
		assertEquals(about.getString(R.string.share_app_content), OrderApplication.shareText);
	}

	// ---- 网页 ----

	@Test
	public void webPagesLoadTheirUrl() {
		String url = "http://www.orderapp.example/topic/1";
		WebViewActivity web = start(WebViewActivity.class, intent(WebViewActivity.class, "url", url));
		// Both web activities take the address from the url extra and load it unchanged into their
		// WebView.
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.urlWv)).getLastLoadedUrl());

		RestaurantWebActivity restaurant = start(RestaurantWebActivity.class, intent(RestaurantWebActivity.class, "url", url));
		assertEquals(url, shadowOf((WebView) restaurant.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
