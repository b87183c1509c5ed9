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
		contentView.setBackgroundResource(0);

		ShareSDK.initSDK(this);
		weiboButton = (Button) findViewById(R.id.sina_weibo);
		qqButton = (Button) findViewById(R.id.qq_share);
		wechatButton = (Button) findViewById(R.id.weixin_friend);
		momentsButton = (Button) findViewById(R.id.weixin_circle);

		weiboButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		momentsButton.setOnClickListener(this);

		refreshPlatformIcons(this);
	}

	@Override
	protected void loadData() {
		startBackgroundThread();

		String localText;

		// 截断分享文字,如果分享文字不少于74个字符，则截取前74个
		if (OrderApplication.shareText.length() >= 74) {
			localText = OrderApplication.shareText.substring(0, 74);
			OrderApplication.shareText = localText;
		}
		initHttpCallBack();
	}

	@Override
	protected void onRequestSuccess(String content) {
		super.onRequestSuccess(content);
		JSONObject localJSONObject1;
		boolean flag = false;
		if (StringUtils.isNotEmpty(content)) {
			try {
				localJSONObject1 = new JSONObject(content);
				String linkCode = localJSONObject1.optString("code");
				if (!"-1".equals(linkCode)) {
					ToastUtils.showToast(activity, "分享成功,继续分享,分享两次就可以获取一个视频豆", flag);
				}
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
		}
	}

	private void startBackgroundThread() {
		new Thread(new ShareBackgroundTask(this)).start();
	}

	@Override
	public void onClick(View paramView) {
		
		
		
		if (NetworkUtils.isConnected(activity)) {
			switch (paramView.getId()) {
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
			if (paramView.getId() == R.id.weibo_cancel) {
				finish();
			}else{
				ToastUtils.showToast(activity, "没有网络，请连接网络后重试",false);
			}
			
			
		}
	}

	private void refreshPlatformIcons(Context context) {
		ShareSDK.initSDK(context);
		Platform platformWei = ShareSDK.getPlatform(SinaWeibo.NAME);
		Platform platformqq = ShareSDK.getPlatform(context, QQ.NAME);
		Platform platformWechat = ShareSDK.getPlatform("Wechat");
		Platform platformMoments = ShareSDK.getPlatform(WechatMoments.NAME);

		updateWeiboButton(context, weiboButton, platformWei);
		updateQqButton(context, qqButton, platformqq);
		updateWechatButton(context, wechatButton, platformWechat);
		updateMomentsButton(context, momentsButton, platformMoments);
	}

	private void updateMomentsButton(Context paramContext,
			Button paramButton, Platform paramPlatform) {
		if (paramPlatform.isValid()) {
			setButtonIcon(paramContext, paramButton,
					R.drawable.share_weixinline_true);
		} else {
			setButtonIcon(paramContext, paramButton,
					R.drawable.share_weixinline_false);
		}
	}

	private void updateWechatButton(Context paramContext,
			Button paramButton, Platform paramPlatform) {
		if (paramPlatform.isValid()) {
			setButtonIcon(paramContext, paramButton,
					R.drawable.share_weixin_true);
		} else {
			setButtonIcon(paramContext, paramButton,
					R.drawable.share_weixin_false);
		}
	}

	private void updateQqButton(Context paramContext, Button paramButton,
			Platform paramPlatform) {
		if (paramPlatform.isValid()) {
			setButtonIcon(paramContext, paramButton, R.drawable.share_qq_true);
		} else {
			setButtonIcon(paramContext, paramButton, R.drawable.share_qq_false);
		}
	}
	
	final void updateWeiboButton(Context paramContext,
			Button paramButton, Platform paramPlatform) {
		if ((paramPlatform != null) && (paramPlatform.isValid())) {
			setButtonIcon(paramContext, paramButton, R.drawable.share_sina_true);
		}else{
			setButtonIcon(paramContext,paramButton,R.drawable.share_sina_false);
		}
	}

	/**
	 * 修改按钮的图片资源
	 * @param paramContext
	 * @param paramButton
	 * @param paramInt
	 */
	private void setButtonIcon(Context paramContext,
			Button paramButton, int paramInt) {
		Drawable localDrawable = paramContext.getResources().getDrawable(
				paramInt);
		paramButton.setCompoundDrawablesWithIntrinsicBounds(null,
				localDrawable, null, null);
	}

	/**
	 * 分享到新浪
	 * @param paramContext
	 */
	public void shareToWeibo(Context paramContext) {
		SinaWeibo.ShareParams localShareParams = new SinaWeibo.ShareParams();
		localShareParams.text = (OrderApplication.shareText + "查看:" + OrderApplication.shareUrl);
		localShareParams.imagePath = OrderApplication.shareImagePath;
		localShareParams.imageUrl = OrderApplication.shareUrl;
		if (!TextUtils.isEmpty(OrderApplication.shareImagePath)) {
			localShareParams.imagePath = OrderApplication.shareImagePath;
		} else {
			try {
				FileUtils.saveStreamToCache(paramContext,
						getAssets().open("xs_share.png"));

				localShareParams.imagePath = Utils.getDiskCacheDir(
						paramContext, "share") + "/newsTemp";
				OrderApplication.shareImagePath = localShareParams.imagePath;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Platform localPlatform = ShareSDK.getPlatform(paramContext, SinaWeibo.NAME);
		localPlatform.setPlatformActionListener(new ShareErrorCodeListener(this));

		if (localPlatform.isValid()) {
			if(shareEnabled)
			localPlatform.share(localShareParams);
		} else {
			authorizeWeibo(paramContext);
			ToastUtils.showToast(paramContext, "请先授权", false);
		}
		finish();
	}

	private void shareToMoments(Context paramContext) {
		WechatMoments.ShareParams localShareParams = new WechatMoments.ShareParams();
		if (!TextUtils.isEmpty(OrderApplication.shareTitle)) {
			localShareParams.title = OrderApplication.shareTitle;
		} else {
			localShareParams.title = " ";
		}
		if (!TextUtils.isEmpty(OrderApplication.shareUrl)) {
			localShareParams.url = OrderApplication.shareUrl;
		} else {
			localShareParams.url = AppConfig.SHARE_URL;
		}
		if (!TextUtils.isEmpty(OrderApplication.shareText)) {
			localShareParams.text = OrderApplication.shareText;
		} else {
			localShareParams.text = OrderApplication.shareTitle;
		}
		if ((!TextUtils.isEmpty(OrderApplication.shareImagePath))
				&& (PathUtils.isValidPath(OrderApplication.shareImagePath))) {
			localShareParams.imagePath = OrderApplication.shareImagePath;
		} else {
			try {
				FileUtils.saveStreamToCache(paramContext,
						getAssets().open("xs_share.png"));

				localShareParams.imagePath = Utils.getDiskCacheDir(
						paramContext, "share") + "/newsTemp";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		localShareParams.shareType = 4;
		Platform localPlatform = ShareSDK.getPlatform(paramContext, WechatMoments.NAME);
		localPlatform.setPlatformActionListener(new ShareFinishFallbackListener(this));
		
		
		if (localPlatform.isValid()) {
			updateMomentsButton(paramContext, momentsButton, localPlatform);
			localPlatform.share(localShareParams);
			finish();
		} else {
			updateMomentsButton(paramContext, momentsButton, localPlatform);
			ToastUtils.showToast(activity, getResources().getString(R.string.wechat_client_inavailable), false);
		}
	}

	private void shareToWechat(Context paramContext) {
		Platform.ShareParams localShareParams = new Platform.ShareParams();
		if (!TextUtils.isEmpty(OrderApplication.shareTitle)) {
			localShareParams.setTitle(OrderApplication.shareTitle);
		} else {
			localShareParams.setTitle(" ");
		}
		if (!TextUtils.isEmpty(OrderApplication.shareUrl)) {
			localShareParams.setUrl(OrderApplication.shareUrl);
		} else {
			localShareParams.setUrl(AppConfig.SHARE_URL);
		}
		if (!TextUtils.isEmpty(OrderApplication.shareText)) {
			localShareParams.text = OrderApplication.shareText;
		} else {
			localShareParams.text = OrderApplication.shareTitle;
		}

		if ((!TextUtils.isEmpty(OrderApplication.shareImagePath))
				&& (PathUtils.isValidPath(OrderApplication.shareImagePath))) {
			localShareParams.imagePath = OrderApplication.shareImagePath;
		} else {
			try {
				FileUtils.saveStreamToCache(paramContext,
						getAssets().open("xs_share.png"));

				localShareParams.imagePath = Utils.getDiskCacheDir(
						paramContext, "share") + "/newsTemp";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		localShareParams.setShareType(4);
		Platform localPlatform = ShareSDK.getPlatform("Wechat");
		localPlatform.setPlatformActionListener(new ShareFinishListener(this));
		if (localPlatform.isValid()) {
			updateWechatButton(paramContext, wechatButton, localPlatform);
			localPlatform.share(localShareParams);
			finish();
		} else {
			updateWechatButton(paramContext, wechatButton, localPlatform);
			ToastUtils.showToast(activity,getResources().getString(R.string.wechat_client_inavailable),false);
		
		}
	}

	private void shareToQq(Context paramContext) {
		QQ.ShareParams localShareParams = new QQ.ShareParams();
		if (!TextUtils.isEmpty(OrderApplication.shareTitle)) {
			localShareParams.title = OrderApplication.shareTitle;
		} else {
			localShareParams.title = " ";
		}
		if (!TextUtils.isEmpty(OrderApplication.shareUrl)) {
			localShareParams.titleUrl = OrderApplication.shareUrl;
		} else {
			localShareParams.titleUrl = AppConfig.SHARE_URL;
		}
		if (!TextUtils.isEmpty(OrderApplication.shareText)) {
			localShareParams.text = OrderApplication.shareText;
		} else {
			localShareParams.text = OrderApplication.shareTitle;
		}
		if (!TextUtils.isEmpty(OrderApplication.shareImagePath)) {
			localShareParams.imagePath = OrderApplication.shareImagePath;
		} else {
			try {
				FileUtils.saveStreamToCache(paramContext,
						getAssets().open("xs_share.png"));

				localShareParams.imagePath = Utils.getDiskCacheDir(
						paramContext, "share") + "/newsTemp";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Platform localPlatform = ShareSDK.getPlatform(paramContext,QQ.NAME);
		localPlatform.setPlatformActionListener(new ShareToastErrorListener(this));
		if (localPlatform.isValid()) {
			updateQqButton(paramContext, qqButton, localPlatform);
			localPlatform.share(localShareParams);
			finish();
		} else {
			updateQqButton(paramContext, qqButton, localPlatform);
			ToastUtils.showToast(activity,getResources().getString(R.string.qq_client_inavailable),false);
		}
	}

	public static abstract interface ShareCallback {
		public abstract void onComplete();
	}

	public Handler handler = new ShareMessageHandler(this);

	private Button qqButton;
	private Button wechatButton;
	private Button momentsButton;
	public boolean pending;
	private Integer pendingCode = Integer.valueOf(-1);
	Button weiboButton;

	void postPlatformMessage(Platform paramPlatform, int paramInt) {
		Message localMessage = new Message();
		localMessage.what = paramInt;
		localMessage.obj = paramPlatform;
		handler.sendMessage(localMessage);
	}

	private void showUnbindDialog(Context paramContext, Platform paramPlatform, String paramString) {
		paramPlatform.getName();
		UnbindDialog localUnbindDialog = new UnbindDialog(
				paramContext, R.style.Transparent_Dialog, new WeiboUnbindCallback(this));
		localUnbindDialog.setMessage("您要解除" + paramString + "的绑定吗？");
		localUnbindDialog.setCancelText("取消");
		localUnbindDialog.setConfirmText("解除绑定");
		localUnbindDialog.setTitleText("解除绑定的微博");
		localUnbindDialog.setShareParams(paramContext,
				paramPlatform, null);
		localUnbindDialog.setCancelable(false);
		localUnbindDialog.show();
	}

	public void authorizeWeibo(Context paramContext) {
		Platform localPlatform = ShareSDK.getPlatform(paramContext,
				SinaWeibo.NAME);
		if (!localPlatform.isValid()) {
			localPlatform.setPlatformActionListener(new WeiboAuthListener(this,
					localPlatform));
			localPlatform.authorize();
		} else {
			showUnbindDialog(paramContext, localPlatform, "新浪微博");
		}
	}
}
