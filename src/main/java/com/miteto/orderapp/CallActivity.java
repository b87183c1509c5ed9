/*
 * Call-the-waiter screen shown as a centered window. The user types a message, picks a preset or
 * dictates one, and callStore posts it with action callStore for the store passed in the intent.
 * onRequestSuccess turns the reply's code and status into button state, a result line and a toast.
 * Voice input uses the iFlytek recognizer: startVoiceRecognition clears resultBuffer, onResults
 * appends each batch, and onEnd copies the text into the message box when recognition ended
 * without an error. A one-second Timer task starts on each call and is cancelled before restarting
 * and in onDestroy.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechListener;
import com.iflytek.speech.SpeechUser;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.miteto.orderapp.api.StatusApi;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

public class CallActivity extends BaseActivity implements View.OnClickListener,
		RecognizerDialogListener {

	private EditText messageEdit;
	private ImageView closeView;
	private TextView resultView = null;

	private String recognizerParams;
	private RecognizerDialog recognizerDialog;
	private StringBuilder resultBuffer;
	Button callButton;
	Timer countDownTimer;

	/**
	 * Value before any call; startCountDown resets it to 60.
	 */
	int countDown = 10;
	private String storeId;
	private LinearLayout callLayout;
	private TextView callPhoneView;
	private String callPhone;
	private String callStatus;
	Handler handler = new CallCountdownHandler(this);

	@Override
	protected void initConfig() {
		// Reads storeId and callPhone from the starting intent. loadingEnabled lets the base hooks
		// close the loading dialog, exitDirectly makes back finish at once, and the base title bar
		// is hidden.
		storeId = getIntent().getStringExtra("storeId");
		callPhone = getIntent().getStringExtra("callPhone");
		loadingEnabled = true;
		exitDirectly = true;
		hideTitleBar = true;
	}

	@Override
	protected void initViews() {

		Window dialogWindow = getWindow();

		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window is sized from the stored screen size; for example, 1920 by 1080 gives 1344 px
		// high and 972 px wide.
		lp.height = (int) (OrderApplication.screenHeight * 0.7);
		lp.width = (int) (OrderApplication.screenWidth * 0.9);
		dialogWindow.setAttributes(lp);

		this.setContentLayoutRes(R.layout.activity_call);

		closeView = (ImageView) contentView.findViewById(R.id.closeIv);
		closeView.setOnClickListener(this);

		messageEdit = (EditText) contentView.findViewById(R.id.searchEt);
		resultView = (TextView) contentView.findViewById(R.id.resultTv);
		callButton = (Button) contentView.findViewById(R.id.callBt);
		callLayout = (LinearLayout) contentView.findViewById(R.id.callLayout);
		callPhoneView = (TextView) contentView.findViewById(R.id.callTv);
		// The phone row appears only when a number was passed.
		if (StringUtils.isNotEmpty(callPhone)) {
			callLayout.setVisibility(View.VISIBLE);
			callPhoneView.setText(callPhone);
		} else {
			callLayout.setVisibility(View.GONE);
		}

		recognizerParams = "appid=" + AppConfig.appKey;
		recognizerDialog = new RecognizerDialog(this, recognizerParams);
		recognizerDialog.setListener(this);

		// speechListener is a field initializer, so it already exists here even though it is
		// declared lower in the class.
		SpeechUser.getUser().login(this, null, null,
				recognizerParams, speechListener);

	}

	/**
	 * Only one timer runs at a time: the old one is cancelled before a new one starts firing
	 * immediately and then every 1000 ms.
	 */
	public void startCountDown() {
		countDown = 60;
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new Timer();
		countDownTimer.schedule(new CallCountdownTask(this), 0L, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so its task does not keep running after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onRequestSuccess(String result) {
		super.onRequestSuccess(result);
		Map dataMap = StatusApi.fetch(result);
		if (dataMap != null && dataMap.size() != 0) {
			// A code of -1 means the request was refused, and the server message is shown.
			// Otherwise status picks the reply: 3 means waiting, 4 means staff are on the way, 1
			// means no order at this store, and 2 means not at the store, which also disables the
			// button. Any other status shows the result line with whatever text it already had.
			int status = Integer.parseInt(dataMap.get("code").toString());
			if (status == -1) {
				ToastUtils.showToast(activity, dataMap.get("message").toString(),
						false);
			} else {
				callStatus = dataMap.get("status").toString();
				if (StringUtils.isNotEmpty(callStatus)) {
					resultView.setVisibility(View.VISIBLE);
					if (callStatus.equals("3")) {
						callButton.setClickable(true);
						callButton.setText("再次呼叫");
						resultView.setText("请耐心等待,我们马上处理");
						ToastUtils.showToast(activity, "请耐心等待,我们马上处理",
								false);
					} else if (callStatus.equals("4")) {
						callButton.setClickable(true);
						callButton.setText("呼叫成功");
						resultView.setText("服务人员已经过去,请稍等");
						ToastUtils.showToast(activity, "服务人员已经过去,请稍等",
								false);

					} else if (callStatus.equals("1")) {
						callButton.setClickable(true);
						resultView.setText("本店没有与您相关的订单,无法呼叫");
						ToastUtils.showToast(activity, "本店没有与您相关的订单,无法呼叫",
								false);
					} else if (callStatus.equals("2")) {
						callButton.setClickable(false);
						resultView.setText("您未到店,暂时无法呼叫");
						ToastUtils.showToast(activity, "您未到店,暂时无法呼叫", false);
					}
				}

			}
		}
	}

	public void startVoiceRecognition() {
		// Configured before each show, and the buffer is replaced so text from an earlier session
		// is not carried over.
		recognizerDialog.setEngine("sms", "asr_ptt=0",
				null);
		recognizerDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		resultBuffer = new StringBuilder();
		recognizerDialog.show();
	}

	private SpeechListener speechListener = new SpeechErrorListener(this);

	@Override
	public void onResults(ArrayList<RecognizerResult> results,
			boolean isLast) {
		// Each callback's results are joined and appended, so the buffer holds the whole utterance
		// across batches, including the last one.
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult result : results) {
			builder.append(result.text);
		}

		resultBuffer.append(builder);
	}

	@Override
	public void onEnd(SpeechError error) {
		// A failed session leaves the message box as it was.
		if (error == null) {
			messageEdit.setText(resultBuffer.toString());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.closeIv:
			finish();
			break;

		case R.id.voiceIb:
			this.startVoiceRecognition();
			break;

		case R.id.callBt:
			this.callStore();
			break;
		// The numbered views fill the box with preset requests, replacing any typed text.
		case R.id.tv1Tv:
			messageEdit.setText("需要添加米饭,请快速处理");
			break;
		case R.id.tv2Tv:
			messageEdit.setText("需要添加茶水,请快速处理");
			break;
		case R.id.tv3Tv:
			messageEdit.setText("准备结账,请打印账单");
			break;
		case R.id.tv4Tv:
			messageEdit.setText("需要烟灰缸,请快速处理");
			break;
		case R.id.tv5Tv:
			messageEdit.setText("需要添加菜品,请快速处理");
			break;
		case R.id.tv6Tv:
			messageEdit.setText("需要打包,请快速处理");
			break;
		case R.id.tv7Tv:
			messageEdit.setText("需要添加碗筷,请快速处理");
			break;
		case R.id.tv8Tv:
			messageEdit.setText("等了很长时间时间了还没上菜,请快速处理");
			break;
		case R.id.tv9Tv:
			messageEdit.setText("请服务员过来一趟");
			break;

		default:
			break;
		}
	}

	private void callStore() {
		// An empty message stops with a toast. A stored user id of "-1" means no login and opens
		// LoginActivity instead. The countdown starts before the post, and a null storeId is sent
		// as an empty string.
		if (StringUtils.isEmpty(messageEdit.getText().toString())) {
			ToastUtils.showToast(activity, "请填写呼叫内容", false);
		} else {
			String userid = prefHelper.getString(AppConfig.ConfigKeys.USER_ID,
					"-1");
			if (!userid.equals("-1")) {

				this.startCountDown();

				AjaxParams params = new AjaxParams();

				params.put("action", "callStore");
				params.put("message", messageEdit.getText().toString());
				params.put("userid", userid);
				params.put("storeid", storeId == null ? "" : storeId);

				this.initHttpCallBack();
				http.postXsData(serverUrl, params, httpCallBack);
			} else {
				ToastUtils.showToast(activity, "请登陆", true);
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.putExtra("login", "1");
				this.openActivity(intent);
			}
		}
	}
}
