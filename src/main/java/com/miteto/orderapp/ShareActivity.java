/*
 * Presents a share panel for four social platforms through ShareSDK: Sina Weibo, QQ, WeChat and
 * WeChat Moments. initViews binds the four buttons and gives each one an icon based on whether its
 * platform reports isValid. loadData starts a background task, shortens the share text and sets up
 * the HTTP callback. A click, when the network is up, builds that platform's share parameters from
 * static fields on OrderApplication (title, text, URL, image path), falls back to a bundled asset
 * image when needed, attaches a result listener and shares. Platform events can be routed to the
 * UI thread through handler via postPlatformMessage.
 */
package com.miteto.orderapp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.FileUtils;
import com.miteto.orderapp.payment.NetworkUtils;
import com.miteto.orderapp.payment.PathUtils;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.view.UnbindDialog;

import java.io.IOException;

import net.tsz.afinal.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Among the share paths, shareEnabled is checked only by shareToWeibo. The other three share
 * whenever their platform is valid.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 标识分享是否可用
	 */
	public	boolean	shareEnabled	=	true;
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	protected void initConfig() {
		hideTitleBar = true;
		exitDirectly = true;
	}

	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.layout_share_popwindow);
		// A resource id of 0 removes the content view's background, so only the popup layout's own
		// drawing shows.
		contentView.setBackgroundResource(0);

		// The SDK must be initialised before any getPlatform call. refreshPlatformIcons
		// initialises it again with the same context.
		ShareSDK.initSDK(this);
		weiboButton = (Button) findViewById(R.id.sina_weibo);
		qqButton = (Button) findViewById(R.id.qq_share);
		wechatButton = (Button) findViewById(R.id.weixin_friend);
		momentsButton = (Button) findViewById(R.id.weixin_circle);

		weiboButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		momentsButton.setOnClickListener(this);

		// This must run after the four findViewById calls, because the update methods write to
		// those button fields.
		refreshPlatformIcons(this);
	}

	@Override
	protected void loadData() {
		startBackgroundThread();

		// 截断分享文字,如果分享文字不少于74个字符，则截取前74个
		if (OrderApplication.shareText.length() >= 74) {
			OrderApplication.shareText = OrderApplication.shareText.substring(0, 74);
		}
		initHttpCallBack();
	}

	@Override
	protected void onRequestSuccess(String content) {
		super.onRequestSuccess(content);
		JSONObject json;
		// optString returns an empty string when "code" is absent, so a reply with no code still
		// shows the success toast. Only an explicit "-1" suppresses it. Malformed JSON is printed
		// and otherwise ignored.
		if (StringUtils.isNotEmpty(content)) {
			try {
				json = new JSONObject(content);
				String linkCode = json.optString("code");
				if (!"-1".equals(linkCode)) {
					ToastUtils.showToast(activity, "分享成功,继续分享,分享两次就可以获取一个视频豆", false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void startBackgroundThread() {
		new Thread(new ShareBackgroundTask(this)).start();
	}

	@Override
	public void onClick(View v) {
		
		
		
		// When offline, only the cancel button works and every other button shows a no-network
		// toast. When online, ids not listed below are ignored.
		if (NetworkUtils.isConnected(activity)) {
			switch (v.getId()) {
			case R.id.sina_weibo:
				shareToWeibo(this);
				break;
			case R.id.weixin_friend:
				shareToWechat(this);
				break;
			case R.id.weixin_circle:
				shareToMoments(this);
				break;
			case R.id.qq_share:
				shareToQq(this);
				break;
			case R.id.weibo_cancel:
				finish();
				break;
			default:
				break;
			}
		} else{
			if (v.getId() == R.id.weibo_cancel) {
				finish();
			}else{
				ToastUtils.showToast(activity, "没有网络，请连接网络后重试",false);
			}
			
			
		}
	}

	private void refreshPlatformIcons(Context context) {
		ShareSDK.initSDK(context);
		Platform weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
		Platform qqPlatform = ShareSDK.getPlatform(context, QQ.NAME);
		// WeChat is looked up by the literal name "Wechat", while the other three platforms use
		// the SDK's NAME constants.
		Platform wechatPlatform = ShareSDK.getPlatform("Wechat");
		Platform momentsPlatform = ShareSDK.getPlatform(WechatMoments.NAME);

		updateWeiboButton(context, weiboButton, weiboPlatform);
		updateQqButton(context, qqButton, qqPlatform);
		updateWechatButton(context, wechatButton, wechatPlatform);
		updateMomentsButton(context, momentsButton, momentsPlatform);
	}

	private void updateMomentsButton(Context context,
			Button button, Platform platform) {
		// A valid platform gets the "_true" icon and any other result gets the "_false" icon. The
		// three sibling methods follow the same pattern.
		if (platform.isValid()) {
			setButtonIcon(context, button,
					R.drawable.share_weixinline_true);
		} else {
			setButtonIcon(context, button,
					R.drawable.share_weixinline_false);
		}
	}

	private void updateWechatButton(Context context,
			Button button, Platform platform) {
		if (platform.isValid()) {
			setButtonIcon(context, button,
					R.drawable.share_weixin_true);
		} else {
			setButtonIcon(context, button,
					R.drawable.share_weixin_false);
		}
	}

	private void updateQqButton(Context context, Button button,
			Platform platform) {
		if (platform.isValid()) {
			setButtonIcon(context, button, R.drawable.share_qq_true);
		} else {
			setButtonIcon(context, button, R.drawable.share_qq_false);
		}
	}
	
	final void updateWeiboButton(Context context,
			Button button, Platform platform) {
		// Unlike the sibling methods, this one also treats a null platform as unauthorised.
		if ((platform != null) && (platform.isValid())) {
			setButtonIcon(context, button, R.drawable.share_sina_true);
		}else{
			setButtonIcon(context,button,R.drawable.share_sina_false);
		}
	}

	/**
	 * 修改按钮的图片资源
	 * @param context
	 * @param button
	 * @param iconRes
	 */
	private void setButtonIcon(Context context,
			Button button, int iconRes) {
		Drawable icon = context.getResources().getDrawable(
				iconRes);
		// The icon goes in the top slot, above the button text, at its intrinsic size. The other
		// three slots are cleared.
		button.setCompoundDrawablesWithIntrinsicBounds(null,
				icon, null, null);
	}

	/**
	 * 分享到新浪
	 * @param context
	 */
	public void shareToWeibo(Context context) {
		SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
		// Weibo gets a single text made of the share text, the label "查看:" and the share URL, so
		// the link stays in the post body.
		shareParams.text = (OrderApplication.shareText + "查看:" + OrderApplication.shareUrl);
		shareParams.imagePath = OrderApplication.shareImagePath;
		shareParams.imageUrl = OrderApplication.shareUrl;
		// With no stored image, the bundled xs_share.png is copied to cache and the share's
		// "newsTemp" file in the disk cache directory is used instead. On IOException the image
		// path stays empty and the share still goes ahead.
		if (!TextUtils.isEmpty(OrderApplication.shareImagePath)) {
			shareParams.imagePath = OrderApplication.shareImagePath;
		} else {
			try {
				FileUtils.saveStreamToCache(context,
						getAssets().open("xs_share.png"));

				shareParams.imagePath = Utils.getDiskCacheDir(
						context, "share") + "/newsTemp";
				// Storing the path back lets later Weibo and QQ shares skip the asset copy,
				// because they only check that the path is non-empty.
				OrderApplication.shareImagePath = shareParams.imagePath;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Platform platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		platform.setPlatformActionListener(new ShareErrorCodeListener(this));

		// An unauthorised account starts the authorisation flow instead of sharing. The share is
		// not retried after authorisation completes.
		if (platform.isValid()) {
			if(shareEnabled)
			platform.share(shareParams);
		} else {
			authorizeWeibo(context);
			ToastUtils.showToast(context, "请先授权", false);
		}
		// The panel closes on every path, including the one that has just launched authorisation.
		finish();
	}

	private void shareToMoments(Context context) {
		WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
		if (!TextUtils.isEmpty(OrderApplication.shareTitle)) {
			shareParams.title = OrderApplication.shareTitle;
		} else {
			// A single space stands in for an empty title, so the title is never left blank.
			shareParams.title = " ";
		}
		if (!TextUtils.isEmpty(OrderApplication.shareUrl)) {
			shareParams.url = OrderApplication.shareUrl;
		} else {
			shareParams.url = AppConfig.SHARE_URL;
		}
		// If the text is empty it falls back to the title, which may itself be empty.
		if (!TextUtils.isEmpty(OrderApplication.shareText)) {
			shareParams.text = OrderApplication.shareText;
		} else {
			shareParams.text = OrderApplication.shareTitle;
		}
		// Unlike the Weibo and QQ paths, the stored image must also pass PathUtils.isValidPath.
		// The fallback path is not written back to OrderApplication.
		if ((!TextUtils.isEmpty(OrderApplication.shareImagePath))
				&& (PathUtils.isValidPath(OrderApplication.shareImagePath))) {
			shareParams.imagePath = OrderApplication.shareImagePath;
		} else {
			try {
				FileUtils.saveStreamToCache(context,
						getAssets().open("xs_share.png"));

				shareParams.imagePath = Utils.getDiskCacheDir(
						context, "share") + "/newsTemp";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		shareParams.shareType = 4;
		Platform platform = ShareSDK.getPlatform(context, WechatMoments.NAME);
		platform.setPlatformActionListener(new ShareFinishListener(this));
		
		
		// The icon is refreshed on both branches. The panel closes only after a share is
		// dispatched, so an unavailable client leaves it open with a toast.
		if (platform.isValid()) {
			updateMomentsButton(context, momentsButton, platform);
			platform.share(shareParams);
			finish();
		} else {
			updateMomentsButton(context, momentsButton, platform);
			ToastUtils.showToast(activity, getResources().getString(R.string.wechat_client_inavailable), false);
		}
	}

	private void shareToWechat(Context context) {
		// Uses the generic Platform.ShareParams through setters. The fallbacks for title, URL,
		// text and image match the Moments path.
		Platform.ShareParams shareParams = new Platform.ShareParams();
		if (!TextUtils.isEmpty(OrderApplication.shareTitle)) {
			shareParams.setTitle(OrderApplication.shareTitle);
		} else {
			shareParams.setTitle(" ");
		}
		if (!TextUtils.isEmpty(OrderApplication.shareUrl)) {
			shareParams.setUrl(OrderApplication.shareUrl);
		} else {
			shareParams.setUrl(AppConfig.SHARE_URL);
		}
		if (!TextUtils.isEmpty(OrderApplication.shareText)) {
			shareParams.text = OrderApplication.shareText;
		} else {
			shareParams.text = OrderApplication.shareTitle;
		}

		if ((!TextUtils.isEmpty(OrderApplication.shareImagePath))
				&& (PathUtils.isValidPath(OrderApplication.shareImagePath))) {
			shareParams.imagePath = OrderApplication.shareImagePath;
		} else {
			try {
				FileUtils.saveStreamToCache(context,
						getAssets().open("xs_share.png"));

				shareParams.imagePath = Utils.getDiskCacheDir(
						context, "share") + "/newsTemp";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		shareParams.setShareType(4);
		Platform platform = ShareSDK.getPlatform("Wechat");
		platform.setPlatformActionListener(new ShareFinishListener(this));
		if (platform.isValid()) {
			updateWechatButton(context, wechatButton, platform);
			platform.share(shareParams);
			finish();
		} else {
			updateWechatButton(context, wechatButton, platform);
			ToastUtils.showToast(activity,getResources().getString(R.string.wechat_client_inavailable),false);
		
		}
	}

	private void shareToQq(Context context) {
		QQ.ShareParams shareParams = new QQ.ShareParams();
		if (!TextUtils.isEmpty(OrderApplication.shareTitle)) {
			shareParams.title = OrderApplication.shareTitle;
		} else {
			shareParams.title = " ";
		}
		if (!TextUtils.isEmpty(OrderApplication.shareUrl)) {
			// For QQ the link goes into titleUrl, which makes the title the clickable part.
			shareParams.titleUrl = OrderApplication.shareUrl;
		} else {
			shareParams.titleUrl = AppConfig.SHARE_URL;
		}
		if (!TextUtils.isEmpty(OrderApplication.shareText)) {
			shareParams.text = OrderApplication.shareText;
		} else {
			shareParams.text = OrderApplication.shareTitle;
		}
		// Only emptiness is checked here, so a stale stored path is passed through without
		// PathUtils validation.
		if (!TextUtils.isEmpty(OrderApplication.shareImagePath)) {
			shareParams.imagePath = OrderApplication.shareImagePath;
		} else {
			try {
				FileUtils.saveStreamToCache(context,
						getAssets().open("xs_share.png"));

				shareParams.imagePath = Utils.getDiskCacheDir(
						context, "share") + "/newsTemp";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Platform platform = ShareSDK.getPlatform(context,QQ.NAME);
		// QQ results go to ShareToastErrorListener, while the WeChat paths use ShareFinishListener
		// and Weibo uses ShareErrorCodeListener.
		platform.setPlatformActionListener(new ShareToastErrorListener(this));
		if (platform.isValid()) {
			updateQqButton(context, qqButton, platform);
			platform.share(shareParams);
			finish();
		} else {
			updateQqButton(context, qqButton, platform);
			ToastUtils.showToast(activity,getResources().getString(R.string.qq_client_inavailable),false);
		}
	}

	public static abstract interface ShareCallback {
		public abstract void onComplete();
	}

	/**
	 * The handler is bound to this activity and receives the messages built by
	 * postPlatformMessage.
	 */
	public Handler handler = new ShareMessageHandler(this);

	private Button qqButton;
	private Button wechatButton;
	private Button momentsButton;
	public boolean pending;
	private Integer pendingCode = Integer.valueOf(-1);
	Button weiboButton;

	/**
	 * Packs the platform into obj and the event code into what, so the handler can tell which
	 * platform an event belongs to.
	 */
	void postPlatformMessage(Platform platform, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	private void showUnbindDialog(Context context, Platform platform, String platformName) {
		platform.getName();
		UnbindDialog unbindDialog = new UnbindDialog(
				context, R.style.Transparent_Dialog, new WeiboUnbindCallback(this));
		unbindDialog.setMessage("您要解除" + platformName + "的绑定吗？");
		unbindDialog.setCancelText("取消");
		unbindDialog.setConfirmText("解除绑定");
		unbindDialog.setTitleText("解除绑定的微博");
		unbindDialog.setShareParams(context,
				platform, null);
		// Making the dialog non-cancelable stops the back key from dismissing it, so the user must
		// choose one of its two buttons. The title text names Weibo whatever platformName is
		// passed.
		unbindDialog.setCancelable(false);
		unbindDialog.show();
	}

	/**
	 * An unauthorised account starts authorisation with a WeiboAuthListener. An already authorised
	 * one is offered the unbind dialog instead. shareToWeibo calls this only when the platform is
	 * invalid, so from there only the authorisation branch runs.
	 */
	public void authorizeWeibo(Context context) {
		Platform platform = ShareSDK.getPlatform(context,
				SinaWeibo.NAME);
		if (!platform.isValid()) {
			platform.setPlatformActionListener(new WeiboAuthListener(this,
					platform));
			platform.authorize();
		} else {
			showUnbindDialog(context, platform, "新浪微博");
		}
	}
}
