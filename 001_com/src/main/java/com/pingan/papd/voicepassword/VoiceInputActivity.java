/*
 * Drives a screen where the user holds a mic image and speaks a random text, and the voiceprint
 * SDK uses it to register (1), log in (2), verify (3) or reset (4), as chosen by the function
 * extra, while the source extra (1 or 2) decides where the screen leads afterwards. At creation it
 * asks YzsUtil for a random text keyed by area code plus phone, and the reply callback shows that
 * text. A press held for 500 ms starts recording, and recording stops on release (200 ms later) or
 * on a 20 s handler timeout. OnVprResponse then runs the check call for the current function,
 * whose callback updates the UI and, on success, calls onVoiceInputDone to navigate. The
 * isRecording and isProcessing flags block a new recording until the previous one has been fully
 * answered, and failCount raises a limit dialog after repeated login or verify failures.
 */
package com.pingan.papd.voicepassword;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.speech.VPR.ILoginByMobileTicketResponseListener;
import com.ixrovo.speech.VPR.IVprAudioResponseListener;
import com.ixrovo.speech.VPR.IVprRandTextResponseListener;
import com.ixrovo.speech.tools.YzsUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.dialog.BaseConfirmDialog;
import com.ixrovo.support.ui.dialog.ConfirmDialog;
import com.ixrovo.widgetutil.VoiceAnimationView;
import com.valrato.permission.PermissionDataTracert;
import com.valrato.permission.PermissionWrapper;
import com.valrato.ui.MessageTipsView;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.startup.StartupManager;
import com.pingan.papd.ui.activities.login.logic.LastUserInfoManager;
import com.pingan.papd.utils.DialogUtil;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Voice input activity
 *
 * <p>source: 1 (voice password settings), 2 (startup)
 * function: regist(1), login(2), verify(3), reset(4)
 */
@Instrumented
public class VoiceInputActivity extends BaseActivity implements View.OnClickListener, NoLeakHandler.HandlerCallback,
		IVprAudioResponseListener, IVprRandTextResponseListener {

	private static final String TAG = "VoiceInputActivity";

	/**
	 * Milliseconds between a finished registration and leaving the screen; because it is static,
	 * the 2000 written by showSetDoneDialog stays in place for later instances in the same
	 * process.
	 */
	private static int dismissDelay = 1000;

	/**
	 * Callers must pass nonzero source and function, since onCreate treats 0 as a missing extra;
	 * for example, the verify limit dialog calls createIntent(ctx, 1, 4) to open the reset flow.
	 */
	public static Intent createIntent(Context context, int source, int function) {
		Intent intent = new Intent(context, VoiceInputActivity.class);
		intent.putExtra("extra_source", source);
		intent.putExtra("extra_function", function);
		return intent;
	}

	private String lastUserName;
	private String lastUserCode;
	/**
	 * Key passed to every YzsUtil call; with area code "86" and phone "123" it becomes "86123".
	 */
	private String accountKey;

	private ImageView backButton;
	private TextView skipButton;
	private TextView retryButton;
	private TextView tipsText;

	private LinearLayout newInfoLayout;
	private TextView resultText;
	private RelativeLayout voiceResultLayout;
	/**
	 * Played on the result board each time recording starts; its listener turns the text orange at
	 * the start and swaps the board background at the end.
	 */
	ScaleAnimation boardScaleAnimation;
	RotateAnimation rotateAnimation;

	private ImageView inputImage;
	private ImageView statusImage;
	private ImageView ringImage;

	private RelativeLayout inputLayout;
	private MessageTipsView inputTipsView;
	private RelativeLayout voiceLayout;
	private TextView errorTipsText;
	private VoiceAnimationView voiceAnimationView;

	/**
	 * Stays true only between startVoiceRecording and stopVoiceRecording.
	 */
	private boolean isRecording;
	/**
	 * Set when recording starts and cleared only once a result or failure has been handled, so it
	 * outlives isRecording while the server check runs; both flags must be false before a press
	 * can record again.
	 */
	private boolean isProcessing;

	/**
	 * Empty until OnVprRandTextResponse stores a value; startRecordIfPermitted refuses to record
	 * while it is empty.
	 */
	private String randomText;

	private String setTipsText;
	private String verifyTipsText;
	private String inputTip;
	private String emptyTip;
	private String tooShortTip;

	private int source;
	private int function;

	/**
	 * Counts login or verify failures for showErrorLimitDialog and is reset to 0 when its dialog
	 * closes.
	 */
	private int failCount = 0;

	private static final int MSG_WHAT_RECORD_TIMEOUT = 0;
	/**
	 * Built with this activity as callback, so the delayed timeout message arrives in
	 * handleMessage.
	 */
	private NoLeakHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		source = getIntent().getIntExtra("extra_source", 0);
		function = getIntent().getIntExtra("extra_function", 0);
		// A zero means the intent lacked that extra, so the activity is asked to finish.
		if (source == 0 || function == 0){
			finish();
		}

		PajkLogger.info(TAG, String.format("mSource: %d, mFunction: %d", source,
                function));

		handler = new NoLeakHandler(this);
		setContentView(R.layout.activity_voice_input);

		// The string resources hold a literal backslash-n, which is turned into a real line break
		// here.
		setTipsText = getString(R.string.voice_input_title_set_tips).replace("\\n", "\n");
		verifyTipsText = getString(R.string.voice_input_title_verify_tips).replace("\\n", "\n");
		inputTip = getString(R.string.voice_input_tips1);
		emptyTip = getString(R.string.voice_input_empty);
		tooShortTip = getString(R.string.voice_input_too_short);

		lastUserName = LastUserInfoManager.getPhone(this);
		lastUserCode = LastUserInfoManager.getPhoneArea(this);

		accountKey = lastUserCode + lastUserName;

		bindViews();

		// Register and reset track the record-page load and the others track the login-page load;
		// status is "1" when opened from startup (source 2) and "2" otherwise, and stage is added
		// only for registration.
		if (function == 1 || function == 4) {
			HashMap<String, Object> map = new HashMap<>();
			if (source == 2) { // new
				map.put("status", "1");
				if (function == 1) {
					map.put("stage", "newhand");
				}
			} else {
				map.put("status", "2"); //set
				if (function == 1) {
					map.put("stage", "mypage");
				}
			}
			EventHelper.trackEventWithMapAndKey(this, "pajk_loginpage_voice_record_onload", null, map);

		} else {
			HashMap<String, Object> mapValue = new HashMap<>();
			if (source == 2) { // new
				mapValue.put("status", "1");
			} else { //set
				mapValue.put("status", "2");
			}
			EventHelper.trackEventWithMapAndKey(this, "pajk_loginpage_voice_login_onload", null, mapValue);
		}

		// Init runs before loadRandomText, which is the first YzsUtil request made here.
		YzsUtil.Init();
		loadRandomText();

		// The result is not used here; permission is checked again and requested when the user
		// presses to record.
		PermissionWrapper.hasRecordAudioPermission(this);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		// A white status bar is set only on API 23 and above.
		if(Build.VERSION.SDK_INT >= 23)
		{
			PajkStatusBar.initStatusBar(getWindow());
			PajkStatusBar.setStatusBarColor(getWindow(), 0xFFFFFFFF);
		}
		super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending timeout message so that handleMessage cannot stop recording after the
		// screen is gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		stopRingAnimation();
		resetRecordingState();
		dismissSuccessDialog();
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.titleBack);
		skipButton = (TextView) findViewById(R.id.titleSkip);
		retryButton = (TextView) findViewById(R.id.titleRetry);
		tipsText = (TextView) findViewById(R.id.txtTips);

		newInfoLayout = (LinearLayout) findViewById(R.id.layoutNewInfo);
		resultText = (TextView) findViewById(R.id.txtResult);
		voiceResultLayout = (RelativeLayout) findViewById(R.id.layoutVoiceResult);

		inputImage = (ImageView) findViewById(R.id.imgInput);
		statusImage = (ImageView) findViewById(R.id.imgStatus);
		ringImage = (ImageView) findViewById(R.id.imgRing);

		inputLayout = (RelativeLayout) findViewById(R.id.layoutInput);
		inputTipsView = (MessageTipsView) findViewById(R.id.txtInputTips);

		voiceLayout = (RelativeLayout) findViewById(R.id.layoutVoice);
		errorTipsText = (TextView) findViewById(R.id.txtErrorTips);
		voiceAnimationView = (VoiceAnimationView) findViewById(R.id.inputAnimationView);

		skipButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		retryButton.setVisibility(View.GONE);
		retryButton.setOnClickListener(this);

		// Skip is shown only for new-user registration reached from startup; every other case gets
		// a back button instead.
		if (source == 2 && function == 1) { // new
			skipButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		} else {
			skipButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}

		// input UI
		if (function == 1 || function == 4) {
			tipsText.setText(setTipsText);
		} else if (function == 3 || function == 2) {
			tipsText.setText(verifyTipsText);
		}
		inputTipsView.setText(inputTip);

		inputImage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					// Recording starts only if the finger stays down for 500 ms, so a shorter tap
					// never reaches startRecordIfPermitted.
					case MotionEvent.ACTION_DOWN:
						view.postDelayed(longPressRunnable, 500);
						break;
					// When nothing is in progress, removing the callback cancels a long press that
					// has not fired yet; otherwise stopVoiceRecording runs 200 ms after release,
					// and it returns at once if recording has already stopped.
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						if (!isRecording && !isProcessing) {
							view.removeCallbacks(longPressRunnable);
							PajkLogger.info("Remove the callback.");
						} else {
							view.postDelayed(new Runnable() {
								@Override
								public void run() {
									stopVoiceRecording();
								}
							}, 200);
						}
						// Each release or cancel updates pressDuration and sends the release
						// event, including taps that never started recording.
						trackRecordEvent(false);
						break;
					default:
						break;
				}

				// Consuming every event keeps this view receiving the rest of the gesture,
				// including UP and CANCEL.
				return true;
			}
		});

		initAnimations();
	}

	/**
	 * Both animations are loaded once and reused by showRecordingState, resetRecordingState and
	 * startRingAnimation, which cancel them before reuse.
	 */
	private void initAnimations() {
		boardScaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.voice_input_board_scale);
		boardScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				resultText.setTextColor(getResources().getColor(R.color.login_color_orange));
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				voiceResultLayout.setBackgroundResource(R.drawable.login_voice_show_bg2);
			}
		});

		rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.voice_verify_rotate);
	}

	/**
	 * Kept in a single field so that the same instance posted on ACTION_DOWN can be removed on
	 * release.
	 */
	private Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			startRecordIfPermitted();
		}
	};

	/**
	 * Cancels any animation still running from a previous attempt before restarting the board
	 * scale, so each recording begins from the start of the animation.
	 */
	private void showRecordingState() {
		statusImage.setImageResource(R.drawable.icon_voice_mic);
		voiceLayout.setBackgroundColor(0xffffffff);

		inputTipsView.setVisibility(View.GONE);

		if (boardScaleAnimation.hasStarted()) {
			boardScaleAnimation.cancel();
		}

		if (rotateAnimation.hasStarted()) {
			rotateAnimation.cancel();
		}

		voiceResultLayout.startAnimation(boardScaleAnimation);
	}

	/**
	 * Undoes showRecordingState and hides the ring; it is used on stop, on audio failure and on
	 * destroy.
	 */
	private void resetRecordingState() {
		voiceLayout.setBackgroundColor(0x00000000);

		if (boardScaleAnimation.hasStarted()) {
			boardScaleAnimation.cancel();
		}

		if (rotateAnimation.hasStarted()) {
			rotateAnimation.cancel();
		}

		ringImage.setVisibility(View.GONE);

		voiceResultLayout.clearAnimation();
		voiceResultLayout.setBackgroundResource(R.drawable.login_voice_show_bg);
		resultText.setTextColor(getResources().getColor(R.color.login_other_btn_text_black));
	}

	/**
	 * The ring spins while the server checks the recording, and stopRingAnimation hides it when an
	 * answer or a new random text arrives.
	 */
	private void startRingAnimation() {
		ringImage.setVisibility(View.VISIBLE);
		ringImage.startAnimation(rotateAnimation);
	}

	private void stopRingAnimation() {
		ringImage.clearAnimation();
		ringImage.setVisibility(View.GONE);
		ringImage.setVisibility(View.GONE);
	}

	/**
	 * The cast requires anim_check_ok to be a frame-animation drawable.
	 */
	private void showCheckOkAnimation() {
		statusImage.setImageResource(R.drawable.anim_check_ok);
		final AnimationDrawable runningAnim = (AnimationDrawable) statusImage.getDrawable();
		runningAnim.start();
	}

	/**
	 * An 8-character text is split in two, so "12345678" shows as "1234 5678"; any other length,
	 * including "" used to clear the board, is shown as it is.
	 */
	private void showResultText(String text) {
		if (text.length() == 8) {
			// 转换首尾 4 位数字-空格-4位数字
			String modSentence = String.format("%s %s", text.substring(0, 4), text.substring(4, 8));
			resultText.setText(modSentence);
		} else {
			resultText.setText(text);
		}
	}

	// record timeout: stop the voice input
	@Override
	public void handleMessage(Message msg) {
		// MSG_WHAT_RECORD_TIMEOUT is the only message sent to this handler, so msg.what is not
		// checked.
		stopVoiceRecording();
	}

	/**
	 * pressStartTime is set when recording really starts, and pressDuration on every release;
	 * result handlers show tooShortTip when pressDuration is under 1000 ms.
	 */
	private long pressStartTime = 0;
	private long pressDuration = 0;

	private void trackRecordEvent(boolean isPress) {
		HashMap<String , Object> mapValue = new HashMap<>();
		String eventId = "";
		if (isPress) {
			pressStartTime = new Date().getTime();
		} else {
			// For example, recording started at 10000 and released at 10800 gives 800, which is
			// below the 1000 ms threshold used elsewhere.
			pressDuration = new Date().getTime() - pressStartTime;
		}

		// Status and stage follow the same rules as the load events in onCreate; only the event id
		// changes between press and release.
		if (function == 1 || function == 4) {
			if (source == 2) { // new
				mapValue.put("status", "1");
				if (function == 1) {
					mapValue.put("stage", "newhand");
				}
			} else {
				mapValue.put("status", "2");
				if (function == 1) {
					mapValue.put("stage", "mypage");
				}
			}

			if (isPress) {
				eventId = "pajk_loginpage_voice_record_voice_click";
			} else {
				eventId = "pajk_loginpage_voice_login_record_release";
			}
			EventHelper.trackEventWithMapAndKey(this, eventId, null, mapValue);
		} else {
			if (source == 2) { // new
				mapValue.put("status", "1");
			} else {
				mapValue.put("status", "2");
			}
			if (isPress) {
				eventId = "pajk_loginpage_voice_login_record_click";
			} else {
				eventId = "pajk_loginpage_voice_login_record_release";
			}
			EventHelper.trackEventWithMapAndKey(this, eventId, null, mapValue);
		}
		PajkLogger.debug(TAG, "eventId:" + eventId + " mapValue:" + mapValue.toString());
	}

	private void startRecordIfPermitted() {
		// No text to read means there is nothing to record against, so a press is ignored until
		// OnVprRandTextResponse has run.
		if (TextUtils.isEmpty(randomText)) {
			PajkLogger.error(TAG, "Have not receive the random number!");
			return;
		}

		// This blocks a second recording while an earlier one is still recording or waiting for
		// its check.
		if (isRecording || isProcessing) {
			PajkLogger.error(TAG, "Current is in process!");
			return;
		}

		//检查权限
		boolean granted = PermissionWrapper.hasRecordAudioPermission(mContext);
		// Scene and page name only label the permission-status event: voice login when opened from
		// startup, voice-password setup otherwise.
		String scene = "";
		String pageName = "";
		if(source == 2) {
			scene = "voicelogin";
			pageName = "windowvoicelogin";
		} else {
			scene = "setvoicepassword";
			pageName = "windowvoiceinput";
		}
		Map<String, Object> map = PermissionDataTracert.buildTrackParams("recordaudio", scene, pageName);
		if (granted) {
			map.put("permissionstatus", "1");
		} else {
			map.put("permissionstatus", "2");
		}
		EventHelper.trackEventWithMap(mContext, "pajk_syspermion_status", map);

		// Without permission this method only asks for it and does not record, so the user has to
		// press again.
		if (granted) {
			startVoiceRecording();
		} else {
			PermissionWrapper.requestRecordAudioPermission(this);
		}
	}

	private void startVoiceRecording() {
		trackRecordEvent(true);

		// Clears any earlier timeout before scheduling a new one, so only the current recording
		// can be stopped by it.
		handler.removeCallbacksAndMessages(null);
		// Recording is stopped after at most 20000 ms (20 s) even if the finger is never lifted.
		handler.sendEmptyMessageDelayed(MSG_WHAT_RECORD_TIMEOUT, 20000);

		// Both flags are set before the SDK starts, so another long press that fires meanwhile is
		// rejected.
		isRecording = true;
		isProcessing = true;

		showRecordingState();
		showErrorTip("");
		voiceAnimationView.startVoiceAnimation();

		// A SecurityException means the record permission was revoked; any other failure gets a
		// generic toast. isProcessing is cleared on failure; isRecording is cleared when the
		// release or the timeout stops recording.
		try {
			startVprInput();
			// Each volume value reported by the SDK drives the height of the recording animation.
			YzsUtil.SetVprVolumeChangeListener(volume -> voiceAnimationView.setVoiceValue(volume));
		}catch (SecurityException se) {
			ThrowableExtension.printStackTrace(se);
			isProcessing = false;
			LocalUtils.showToast(mContext, R.string.login_voice_no_permission);
		}catch (Exception e){
			ThrowableExtension.printStackTrace(e);
			isProcessing = false;
			LocalUtils.showToast(mContext, R.string.voice_input_error);
		}
	}

	private void stopVoiceRecording() {
		// The release-posted stop and the timeout can both arrive, and this guard makes the second
		// call do nothing; isProcessing stays true until the result callback clears it.
		if (!isRecording) {
			return;
		}
		isRecording = false;

		resetRecordingState();
		// cancel the scheduled message to remove in case of stop in advance
		handler.removeCallbacksAndMessages(null);
		try{
			// Failures while stopping are only printed, so the UI reset above still stands.
			YzsUtil.StopVprAudioInput();
		}catch (Exception e){
			ThrowableExtension.printStackTrace(e);
		}
		voiceAnimationView.stopVoiceAnimation();
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.titleBack:
				finish();
				break;
			case R.id.titleRetry:
				// Retry asks the SDK to rebuild the session for this account and function; on
				// success it clears the board, fetches a new random text and hides retry, and on
				// failure it shows the error, plus the too-short tip if the last press was under
				// 1000 ms.
				YzsUtil.VprReBuild(accountKey, function, (success, errorCode) -> {
					runOnUiThread(() -> {
						if (success) {
							showResultText("");
							loadRandomText();
							showErrorTip("");
							retryButton.setVisibility(View.GONE);
							inputTipsView.setText(inputTip);
						} else {
							if(pressDuration < 1000) {
								inputTipsView.setVisibility(View.VISIBLE);
								inputTipsView.setText(tooShortTip);
							}
							showErrorTip(getErrorMessage(mContext, errorCode));
						}
					});
				});
				break;
			case R.id.titleSkip:
				// Skip reports the newhand stage, moves on to the main screen and closes this one.
				HashMap<String,Object> mapValue = new HashMap<>();
				mapValue.put("stage", "newhand");
				EventHelper.trackEventWithMapAndKey(mContext, "pajk_loginpage_voice_record_skip_click", null, mapValue);
				StartupManager.gotoMain(this);
				EventHelper.trackSimpleEvent(getApplicationContext(), "pajk_newuser_finishinfo_input");
				finish();
				break;
		}
	}

	private void loadRandomText() {
		PajkLogger.info(TAG, "getVprRandomNumber for " + function);
		// Clearing the text first blocks presses until the new text arrives; a function outside 1
		// to 4 sends no request and leaves it empty.
		randomText = "";

		switch (function) {
			case 1:
				YzsUtil.GetVprRandTextForRegist(accountKey, this);
				break;
			case 2:
				YzsUtil.GetVprRandTextForLogin(accountKey, this);
				break;
			case 3:
				YzsUtil.GetVprRandTextForVerify(accountKey, this);
				break;
			case 4:
				YzsUtil.GetVprRandTextForReset(accountKey, this);
				break;
		}
	}

	@Override
	public void OnVprRandTextResponse(boolean bFinalSuccess, String randText, int nSdkResponseErrCode) {
		PajkLogger.info(TAG, "OnVprRandTextResponse: " + randText);
		// The text is stored before success is checked, while UI work is moved to the main thread
		// because this callback may arrive elsewhere.
		randomText = randText;
		runOnUiThread(() -> {
			// This also ends the ring that keeps spinning after a partial registration or reset
			// success, since those paths reload the text.
			stopRingAnimation();
			if (bFinalSuccess && !TextUtils.isEmpty(randText)) {
				showResultText(randText);
			} else {
				PajkLogger.error(TAG, "OnVprRandTextResponse error: " + nSdkResponseErrCode);
				showErrorTip(R.string.voice_rand_error);
			}
		});
	}

	private void startVprInput() {
		PajkLogger.info(TAG, "startVprInput");
		// Picks the SDK audio call that matches the function; any other value starts nothing.
		switch (function) {
			case 1:
				YzsUtil.StartVprAudioInputForRegiste(accountKey, this);
				break;
			case 2:
				YzsUtil.StartVprAudioInputForLogin(accountKey, this);
				break;
			case 3:
				YzsUtil.StartVprAudioInputForVerify(accountKey, this);
				break;
			case 4:
				YzsUtil.StartVprAudioInputForReset(accountKey, this);
				break;
		}
	}

	@Override
	public void OnVprResponse(boolean bSuccess, String vsrLog) {
		runOnUiThread(() -> {
			// The audio was accepted, so the ring shows that a check is running and checkVprInput
			// sends it for the function's check.
			if (bSuccess) {
				PajkLogger.info(TAG, "OnVprResponse OK");
				// play the animation to inform that voice processing
				startRingAnimation();
				checkVprInput();
			} else {
				PajkLogger.info(TAG, "OnVprResponse error");
				showErrorTip(R.string.voice_input_error);
				// Clearing isProcessing here allows a new press right away after an audio failure.
				isProcessing = false;
				resetRecordingState();
				if (pressDuration < 1000) {
					inputTipsView.setText(tooShortTip);
				} else {
					inputTipsView.setText(inputTip);
				}
				inputTipsView.setVisibility(View.VISIBLE);
				// Only login and verify count toward the failure limit dialog.
				if (function == 3 || function == 2) {
					showErrorLimitDialog();
				}
			}
		});
	}

	private void checkVprInput() {
		PajkLogger.info(TAG, "checkVprInput for: " + function);
		// Each branch's callback moves its UI work to the main thread and clears isProcessing once
		// the outcome is known.
		switch (function) {
			case 1:
				YzsUtil.CheckVprRandTextForRegist(accountKey, (final boolean finalSuccess, final boolean sinSuccess, final int remainOps, final int errorCode, final String resData) -> {
					PajkLogger.info(TAG, String.format("CheckVprRandTextForRegist Response. finalSuccess：%b, sinSuccess: %b, remainOps: %d, errorCode: %d",
							finalSuccess, sinSuccess, remainOps, errorCode));
					runOnUiThread(() -> handleRegisterResult(finalSuccess, sinSuccess, remainOps, errorCode, resData));
				});
				break;
			case 2:
				// Login takes two steps: the check returns a mobile ticket, and
				// loginByMobileTicket exchanges it; isProcessing stays true until the second
				// callback, or until the check fails.
				YzsUtil.CheckVprRandTextForLogin(accountKey, (success, mobileTicket, errorCode) -> {
					runOnUiThread(() -> {
						PajkLogger.info(TAG, String.format("CheckVprRandTextForLogin! success: %b, ticket: %s, errorCode: %d",
								success, mobileTicket, errorCode));
						if (success && !TextUtils.isEmpty(mobileTicket)) {
							YzsUtil.loginByMobileTicket(accountKey, mobileTicket, new ILoginByMobileTicketResponseListener() {
								@Override
								public void OnResponse(boolean success, int errorCode) {
									runOnUiThread(() -> {
										stopRingAnimation();
										if (success) {
											showCheckOkAnimation();
											onVoiceInputDone();
										} else {
											PajkLogger.error(TAG, "loginByMobileTicket error: " + errorCode);
											// Error code 50250042 gets its own string, and every
											// other code goes through getErrorMessage.
											if (errorCode == 50250042) {
												showErrorTip(R.string.login_merge_process);
											}else {
												showErrorTip(getErrorMessage(mContext, errorCode));
											}
										}
										isProcessing = false;
									});
								}
							});
						} else {
							PajkLogger.info(TAG, "CheckVprRandTextForVerify failed!");
							showErrorTip(getErrorMessage(mContext, errorCode));
							stopRingAnimation();
							isProcessing = false;
							showErrorLimitDialog();
						}
					});
				});
				break;
			case 3:
				// Verify needs only the check result: success plays the check mark and navigates,
				// and failure counts toward the limit dialog.
				YzsUtil.CheckVprRandTextForVerify(accountKey, (success, errorCode) -> {
					runOnUiThread(() -> {
						stopRingAnimation();
						isProcessing = false;
						if (success) {
							showCheckOkAnimation();
							onVoiceInputDone();
						} else {
							showErrorTip(getErrorMessage(mContext,errorCode));
							PajkLogger.info(TAG, "CheckVprRandTextForVerify failed: " + errorCode);
							showErrorLimitDialog();
						}
					});
				});
				break;
			case 4:
				// Reset returns the same kind of multi-step progress as registration and is
				// handled by handleResetResult.
				YzsUtil.CheckVprRandTextForReset(accountKey, (final boolean finalSuccess, final boolean sinSuccess, final int remainOps, final int errorCode, final String resetTicket) -> {
					PajkLogger.info(TAG, String.format("CheckVprRandTextForReset Response. finalSuccess：%b, sinSuccess: %b, remainOps: %d",
							finalSuccess, sinSuccess, remainOps));
					runOnUiThread(() -> handleResetResult(finalSuccess, sinSuccess, remainOps, errorCode));
				});
				break;
		}
	}

	/*
	* 处理声纹注册结果
	 */
	private void handleRegisterResult(boolean finalSuccess, boolean sinSuccess, int remainOps, int errorCode, String resData) {
		// finalSuccess means all required recordings are done; sinSuccess means this one was
		// accepted with remainOps still to go; anything else is an error for this attempt.
		if (finalSuccess) { //输入完成,声纹设置成功
			PajkLogger.info(TAG, "OnVprRegisterResponse full completed!");
			stopRingAnimation();
			showCheckOkAnimation();
			showSetDoneDialog(resData);

			if(function == 1) {
				Intent intent = new Intent("action_voice_status_change");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}

			// Runs dismissDelay ms later: 1000 by default, or 2000 once showSetDoneDialog has
			// shown its dialog, which it does before this delay is read.
			errorTipsText.postDelayed(new Runnable() {
							@Override
							public void run() {
								onVoiceInputDone();
								dismissSuccessDialog();
							}
						} , dismissDelay);
		} else if (sinSuccess) {//当前部分成功
			PajkLogger.info(TAG, "OnVprRegisterResponse partial success!");
			// With remainOps 2, the format string gets 2; retry is shown only while more
			// recordings remain, and a new random text is fetched for the next one.
			String tips = String.format(getResources().getString(R.string.voice_input_again_tips), remainOps);
			inputTipsView.setText(tips);
			inputTipsView.setVisibility(View.VISIBLE);
			if (remainOps > 0) {
				retryButton.setVisibility(View.VISIBLE);
			} else {
				retryButton.setVisibility(View.GONE);
			}
			showResultText("");
			loadRandomText();
		} else {
			PajkLogger.info(TAG, "OnVprRegisterResponse partial error: " + errorCode);
			showErrorTip(getErrorMessage(mContext, errorCode));
			stopRingAnimation();
			// The too-short tip is chosen when the last press lasted under 1000 ms, otherwise the
			// normal input tip comes back.
			if (pressDuration < 1000) {
				inputTipsView.setText(tooShortTip);
			} else {
				inputTipsView.setText(inputTip);
			}
			inputTipsView.setVisibility(View.VISIBLE);
		}
		// reset the processing state once the session is done
		isProcessing = false;
	}

	private void handleResetResult(boolean finalSuccess, boolean sinSuccess, int remainOps, int errorCode) {
		// Unlike registration there is no summary dialog here: navigation happens at once and a
		// success tip is set.
		if (finalSuccess) { //输入完成,声纹设置成功
			PajkLogger.info(TAG, "OnVprRegisterResponse full completed!");
			stopRingAnimation();
			showCheckOkAnimation();
			onVoiceInputDone();
			showErrorTip(R.string.voice_register_success);

			if (function == 1) {
				Intent intent = new Intent("action_voice_status_change");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}

		} else if (sinSuccess) {//当前部分成功
			// The partial-success and error paths match handleRegisterResult.
			PajkLogger.info(TAG, "OnVprRegisterResponse partial success!");
			String tips = String.format(getResources().getString(R.string.voice_input_again_tips), remainOps);
			inputTipsView.setText(tips);
			inputTipsView.setVisibility(View.VISIBLE);
			if (remainOps > 0) {
				retryButton.setVisibility(View.VISIBLE);
			} else {
				retryButton.setVisibility(View.GONE);
			}
			showResultText("");
			loadRandomText();
		} else {
			PajkLogger.info(TAG, "OnVprRegisterResponse partial error: " + errorCode);
			showErrorTip(getErrorMessage(mContext, errorCode));
			stopRingAnimation();
			if (pressDuration < 1000) {
				inputTipsView.setText(tooShortTip);
			} else {
				inputTipsView.setText(inputTip);
			}
			inputTipsView.setVisibility(View.VISIBLE);
		}
		// reset the processing state once the session is done
		isProcessing = false;
	}

	// done: back to the source
	private void onVoiceInputDone() {
		PajkLogger.info(TAG, String.format("onVoiceInputDone for source: %d function: %d",
				source, function));
		// From settings (source 1), register and reset open result page type 1 and verify opens
		// type 2, each closing this screen, while login does nothing; from startup (source 2),
		// register goes to the main screen and login runs the after-login startup.
		if (source == 1) {
			switch (function) {
				case 1:
					startActivity(VoiceResultActivity.createIntent(this, 1));
					finish();
					break;
				case 3:
					startActivity(VoiceResultActivity.createIntent(this, 2));
					finish();
					break;
				case 2:
		    		break;
				case 4:
					startActivity(VoiceResultActivity.createIntent(this, 1));
					finish();
					break;
			}
		} else if (source == 2) {
			switch (function) {
				case 1:
					HashMap<String,Object> mapValue = new HashMap<>();
					if (function == 1) {
						mapValue.put("stage", "newhand");
					} else if (function == 1) {
						mapValue.put("stage", "mypage");
					}
					EventHelper.trackEventWithMapAndKey(mContext, "pajk_loginpage_voice_record_finish_input", null, mapValue);
					StartupManager.gotoMain(this);
					EventHelper.trackSimpleEvent(getApplicationContext(), "pajk_newuser_finishinfo_input");
					break;
				case 2:
					runStartup(true);
					break;
			}
		}
	}

	private void runStartup(boolean isLoginSuccess) {
		// A new StartupManager is built for each call and told whether login succeeded.
		StartupManager startupManager = new StartupManager(this);
		startupManager.afterLogin(isLoginSuccess);
	}

	private void showErrorLimitDialog() {
		// The pre-increment shows the dialog on the third failure, when the count reaches 3, which
		// is more than 2; the first two failures only count, and closing the dialog resets the
		// count.
		if (++failCount > 2) {
			final ConfirmDialog dialog = new ConfirmDialog(mContext);
			// This is reached only for login and verify: login offers SMS login with the stored
			// phone and area code, and verify offers a switch to the reset flow.
			if (function == 2) {
				dialog.setMessageResId(R.string.voice_verify_error_limit_login);
				dialog.setConfirmText(R.string.voice_jump_verify_code);
				dialog.setCancelText(R.string.voice_retry);
				dialog.setClickListener(new BaseConfirmDialog.DialogButtonClickListener() {
					@Override
					public boolean onCancel() {
						EventHelper.trackSimpleEvent(mContext, "pajk_loginpage_voice_login_fail_try_click");
						return super.onConfirm();
					}

					@Override
					public boolean onConfirm() {
						ExecuteSchemeUtil.gotoSmsLogin(mContext, lastUserName, lastUserCode);
						dialog.dismiss();
						EventHelper.trackSimpleEvent(mContext, "pajk_loginpage_voice_login_fail_verify_login_click");
						return true;
					}
				});
				EventHelper.trackSimpleEvent(this, "pajk_loginpage_voice_login_fail_onload");
			} else if (function == 3){
				dialog.setMessageResId(R.string.voice_verify_error_limit);
				dialog.setConfirmText(R.string.voice_reset);
				dialog.setCancelText(R.string.cancel);

				dialog.setClickListener(new BaseConfirmDialog.DialogButtonClickListener() {
					@Override
					public boolean onConfirm() {
						// Opens this screen again with source 1 and function 4 (reset) and closes
						// the current one.
						Intent it = createIntent(mContext, 1, 4);
						dialog.dismiss();
						finish();
						startActivity(it);
						return true;
					}
				});
			}
			// Whichever button closes the dialog, the next limit dialog again needs three new
			// failures.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					failCount = 0;
				}
			});
			dialog.show();
		}
	}

	/**
	 * Takes a computed message; an empty string clears the tip.
	 */
	private void showErrorTip(String text) {
		errorTipsText.setText(text);
	}

	/**
	 * Resource-id variant used for fixed messages.
	 */
	private void showErrorTip(int resId){
		errorTipsText.setText(resId);
	}

	/**
	 * Held so that dismissSuccessDialog can close it on the delayed finish or on destroy.
	 */
	private Dialog successDialog;

	private void showSetDoneDialog(String resData) {
		// resData must be exactly two lines such as "a\nb", filling the two text views; anything
		// else shows no dialog and leaves dismissDelay unchanged.
		if (TextUtils.isEmpty(resData)) return;

		String[] nameAndDate = resData.split("\n");
		if (nameAndDate.length != 2) return;

		// Closes any earlier dialog so that only one is held in successDialog.
		dismissSuccessDialog();
		View view = DialogUtil.inflateLayout(this, R.layout.dialog_voice_set_done);
		TextView txtMessage = (TextView) view.findViewById(R.id.txtMessage);
		TextView txtMessage2 = (TextView) view.findViewById(R.id.txtMessage2);
		txtMessage.setText(nameAndDate[0]);
		txtMessage2.setText(nameAndDate[1]);

		successDialog = new Dialog(this, R.style.cneter_dialog);
		successDialog.setContentView(view);
		// The dialog cannot be cancelled by the user and is closed only by dismissSuccessDialog.
		successDialog.setCancelable(false);
		successDialog.show();
		dismissDelay = 2000;
	}

	private void dismissSuccessDialog() {
		// The reference is cleared only when the dialog was showing.
		if (successDialog != null && successDialog.isShowing()) {
			successDialog.dismiss();
			successDialog = null;
		}
	}

	/**
	 * 获取错误码对应的提示
	 *
	 * @param nErrorCode
	 */
	private String getErrorMessage(Context context, int nErrorCode) {
		// The listed codes are grouped onto three local messages, and every other code falls back
		// to ApiErrorMessage.
		switch (nErrorCode) {
			case 50301000:
			case 50301001:
			case 50301002:
			case 50301003:
			case 50301008:
			case 50301009:
			case 50301010:
			case 50301011:
			case 50301013:
			case 50301014:
			case 50301016:
			case 50301017:
			case 50301025:
				return getString(R.string.voice_error_server);
			case 50301007:
			case 50301023:
				return getString(R.string.voice_error_risk);
			case 50301018:
			case 50301019:
			case 50301020:
				return getString(R.string.voice_error_vsr_vpr);
			default:
				return ApiErrorMessage.getErrorMessage(mContext,nErrorCode);
		}
	}

	@Override
	public void finish() {
		// The trace agent is notified after the platform finish.
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void OnPrintVprResponse(String arg0) {
	}

	@Override
  public void onPause() {
    // Each lifecycle override reports to ActivityInfo around the matching super call for tracing.
    ActivityInfo.pauseActivity(getClass().getName());
    super.onPause();
  }

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
