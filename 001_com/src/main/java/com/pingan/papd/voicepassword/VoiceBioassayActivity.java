/*
 * Runs a voice liveness check. On create it requests a verification-code image for the last user's
 * phone number. Once a response carries an image key, pressing the mic image starts speech
 * recognition with a 20-second timeout posted to the NoLeakHandler. Releasing cancels it 200 ms
 * later, and a rotating ring then waits for the result. The recognition callback resets the UI on
 * the main thread; on success it stores a local flag and routes to the main screen or the
 * post-login flow, and on failure it shows a string chosen from the error code.
 */
package com.pingan.papd.voicepassword;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.modulebasic.util.ActivityListManager;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.speech.tools.YzsUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.ixrovo.widgetutil.VoiceAnimationView;
import com.valrato.permission.PermissionWrapper;
import com.valrato.ui.MessageTipsView;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.startup.StartupManager;
import com.pingan.papd.ui.activities.login.logic.LastUserInfoManager;

import org.json.JSONObject;

/**
 * 生物活体校验页面
 **/
@Instrumented
public class VoiceBioassayActivity extends BaseActivity implements NoLeakHandler.HandlerCallback {
    private ImageView titleBackView;
    private TextView tipsText;
    private TextView errorText;
    private TextView refreshText;

    private ImageView verifyCodeImage;
    private ImageView inputImage;
    private ImageView statusImage;
    private ImageView ringImage;
    private MessageTipsView inputTipsView;
    private VoiceAnimationView inputAnimationView;

    RotateAnimation rotateAnimation;
    ScaleAnimation scaleAnimation;

    /**
     * asrActive spans press to cancelVoiceInput, asrRunning spans startAsr to its callback or a
     * start failure; either one being true blocks a new recording.
     */
    private boolean asrActive;
    private boolean asrRunning;
    private NoLeakHandler handler;
    /**
     * Set only when a verification-code response carries a non-empty image key; recording is
     * refused until then.
     */
    private boolean verifyImageLoaded;
    private String userName;

    /**
     * Both default to true when the intent lacks the extra, and they pick the route taken after a
     * successful check.
     */
    private boolean autoLogin;
    private boolean loginFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.welvilio.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        autoLogin = getIntent().getBooleanExtra("isAutoLogin", true);
        loginFlag = getIntent().getBooleanExtra("isLogin", true);
        // Messages sent here come back to handleMessage, which cancels input; the only sender is
        // the 20-second timeout.
        handler = new NoLeakHandler(this);
        // This phone number goes into the verification-code request and is passed to recognition
        // as the user name.
        userName = LastUserInfoManager.getPhone(this);
        setContentView(R.layout.activity_voice_bioassay);
        initViews();
        EventHelper.onEvent(this, "pajk_sound_recognition_load");
        YzsUtil.Init();
        requestVerifyCode();
        // Microphone permission is asked for up front; startVoiceInputIfReady asks again on press
        // if it is still missing.
        PermissionWrapper.requestRecordAudioPermission(this);
        ActivityListManager.addActivity(this);
        com.welvilio.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps the timeout from calling cancelVoiceInput after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        hideRingAnimation();
        resetRecordingUi();
    }

    private void initViews() {
        titleBackView = (ImageView) findViewById(R.id.titleBack);
        tipsText = (TextView) findViewById(R.id.txtTips);
        errorText = (TextView) findViewById(R.id.txtErrorTips);
        refreshText = (TextView) findViewById(R.id.txtRefresh);

        verifyCodeImage = (ImageView) findViewById(R.id.imgVerifyCode);
        inputImage = (ImageView) findViewById(R.id.imgInput);
        statusImage = (ImageView) findViewById(R.id.imgStatus);
        ringImage = (ImageView) findViewById(R.id.imgRing);

        inputTipsView = (MessageTipsView) findViewById(R.id.txtInputTips);

        inputAnimationView = (VoiceAnimationView) findViewById(R.id.inputAnimationView);

        titleBackView.setVisibility(View.GONE);

        tipsText.setText(R.string.voice_input_title_bioassay);
        inputTipsView.setText(R.string.voice_input_tips1);

        // Each tap fetches a new code, which clears verifyImageLoaded until the new key arrives.
        verifyCodeImage.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onViewClick(View v) {
                requestVerifyCode();
            }
        });
        // Returning true for every action keeps the gesture's later events, including the release,
        // coming to this listener.
        inputImage.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startVoiceInputIfReady();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // 松手后，延时处理取消
                    view.postDelayed(() -> cancelVoiceInput(), 200);
                    trackRecordLoad(false);
                    return true;
            }
            return true;
        });

        initAnimations();
    }

    private void initAnimations() {
        // 手指按上后，验证码区域的缩放动画
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.voice_verify_image_scale);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // 等待结果时的旋转动画
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.voice_verify_rotate);
    }

    /**
     * Cancelling both animations first lets the scale animation restart on every press.
     */
    private void showRecordingState() {
        statusImage.setImageResource(R.drawable.icon_voice_mic);
        if (scaleAnimation.hasStarted()) {
            scaleAnimation.cancel();
        }
        if (rotateAnimation.hasStarted()) {
            rotateAnimation.cancel();
        }

        verifyCodeImage.startAnimation(scaleAnimation);
        tipsText.setVisibility(View.INVISIBLE);
        refreshText.setVisibility(View.GONE);
        inputTipsView.setVisibility(View.GONE);
    }

    /**
     * Leaves inputTipsView hidden; the recognition callback makes it visible again.
     */
    private void resetRecordingUi() {
        if (scaleAnimation.hasStarted()) {
            scaleAnimation.cancel();
        }
        ringImage.setVisibility(View.GONE);
        tipsText.setVisibility(View.VISIBLE);
        refreshText.setVisibility(View.VISIBLE);
    }

    private void showRingAnimation() {
        ringImage.setVisibility(View.VISIBLE);
        ringImage.startAnimation(rotateAnimation);
    }

    private void hideRingAnimation() {
        ringImage.clearAnimation();
        ringImage.setVisibility(View.GONE);
    }

    private void showCheckOkAnimation() {
        statusImage.setImageResource(R.drawable.anim_check_ok);
        Drawable drawable = statusImage.getDrawable();
        // The cast needs anim_check_ok to be an AnimationDrawable, otherwise a ClassCastException
        // is thrown.
        AnimationDrawable animDrawable = (AnimationDrawable) drawable;
        animDrawable.start();
    }

    @Override
    public void handleMessage(Message msg) {
        cancelVoiceInput();
    }

    /**
     * Passing false logs nothing.
     */
    private void trackRecordLoad(boolean load) {
        if (load) {
            EventHelper.onEvent(this, "pajk_sound_recognition_record_load");
        }
    }

    private void startVoiceInputIfReady() {
        // Three checks in order: an image must be loaded, no recording may be in progress, and the
        // microphone permission must be granted.
        if (!verifyImageLoaded) {
            ToastUtil.showToast(this, R.string.voice_no_verify_image);
            PajkLogger.debug("VoiceBioassayActivity", "Have not request the verify image!");
            return;
        }

        if (asrActive || asrRunning) {
            PajkLogger.debug("VoiceBioassayActivity", "Current is in process!");
            return;
        }

        if (PermissionWrapper.hasRecordAudioPermission(this)) {
            startVoiceInput();
        } else {
            PermissionWrapper.requestRecordAudioPermission(this);
        }
    }

    private void startVoiceInput() {
        trackRecordLoad(true);
        // Drops any earlier timeout, then schedules what 0 after 20 * 1000 = 20,000 ms to cancel
        // input if the user is still holding.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 20 * 1000);

        // Set before recognition starts, so a second press during startup returns early.
        asrActive = true;
        showRecordingState();
        errorText.setText("");
        inputAnimationView.startVoiceAnimation();
        // On failure asrRunning is cleared here; cancelVoiceInput shows the waiting ring, so
        // hideRingAnimation has to follow it to remove the ring.
        try {
            startAsr();
            // Volume updates drive the wave animation; the listener is set after recognition
            // starts.
            YzsUtil.SetAsrVolumeChangeListener(inputAnimationView::setVoiceValue);
        } catch (SecurityException ex) {
            ex.printStackTrace();
            asrRunning = false;
            cancelVoiceInput();
            hideRingAnimation();
            LocalUtils.showToast(mContext, R.string.login_voice_no_permission);
        } catch (Exception ex) {
            ex.printStackTrace();
            asrRunning = false;
            cancelVoiceInput();
            hideRingAnimation();
            LocalUtils.showToast(mContext, R.string.voice_input_error);
        }
    }

    private void cancelVoiceInput() {
        // This guard makes repeat calls harmless; release, timeout, the recognition callback and
        // start failures all call this method.
        if (!asrActive) {
            return;
        }

        PajkLogger.info("VoiceBioassayActivity", "voiceInputCancel");
        asrActive = false;
        resetRecordingUi();
        handler.removeCallbacksAndMessages(null);

        YzsUtil.StopASR();

        // The reset runs again 100 ms later on the tips view's message queue.
        inputTipsView.postDelayed(() -> resetRecordingUi(), 100);

        inputAnimationView.stopVoiceAnimation();
        // The ring stays until hideRingAnimation, called from the recognition callback or a start
        // failure.
        showRingAnimation();
    }

    private void startAsr() {
        PajkLogger.info("VoiceBioassayActivity", "startAsrInput");
        asrRunning = true;
        // The result's view updates are posted with runOnUiThread.
        YzsUtil.StartASRForLivingDetect(userName, (success, errCode, errMsg) -> {
            PajkLogger.info("VoiceBioassayActivity", String.format("ASR Result: bSuccess: %b, iErrCode: %d ", success, errCode));
            runOnUiThread(() -> {
                asrRunning = false;
                // cancelVoiceInput does nothing here if the user already released;
                // hideRingAnimation follows it so any ring it shows is removed.
                cancelVoiceInput();
                hideRingAnimation();
                inputTipsView.setVisibility(View.VISIBLE);
                if (success) {
                    showCheckOkAnimation();
                    onVoiceInputDone();
                } else {
                    // Example: errCode 50301025 shows voice_image_invalid; any unlisted code shows
                    // voice_default_error.
                    errorText.setText(getAsrErrorRes(errCode));
                }
            });
        });
    }

    private void onVoiceInputDone() {
        PajkLogger.info("VoiceBioassayActivity", "onVoiceInputDone");
        // Stores true under has_voice_liveness_detect_local in the log_status preferences before
        // navigating away.
        SharedPreferenceUtil.putBoolean(this, "log_status", "has_voice_liveness_detect_local", true);
        showCheckOkAnimation();
        // With autoLogin the app goes straight to main; otherwise StartupManager runs its
        // post-login step with loginFlag.
        if (autoLogin){
            StartupManager.gotoMain(this);
        }else{
            StartupManager startupManager = new StartupManager(this);
            startupManager.afterLogin(loginFlag);
        }
    }

    // 请求验证码图片
    private void requestVerifyCode() {
        EventHelper.onEvent(this, "pajk_sound_recognition_code_click");

        // Placeholder and flag are reset first, so recording stays blocked until this request
        // yields a new image key.
        this.verifyCodeImage.setImageResource(R.drawable.default_verify_img);
        this.verifyImageLoaded = false;

        try {
            JSONObject object = new JSONObject();
            object.put("bizType", 5);
            object.put("phoneNum", userName);

            // The JSON object is sent as a single string parameter.
            JkRequest.Builder builder = new JkRequest.Builder()
                    .apiName("vprplatform.genVerificationCode")
                    .param("userLiveGenText", JSONObjectInstrumentation.toString(object));
            ASyncApiRequest.send(builder.build(), new JkCallback() {
                @Override
                public void onComplete(int errorCode, Object responseData) {
                    handleVerifyCodeResult(errorCode, (JSONObject) responseData);
                }

                @Override
                public boolean onRawResponse(JkResponse response) {
                    return false;
                }

                private void handleVerifyCodeResult(int errorCode, JSONObject data) {
                    PajkLogger.info("VoiceBioassayActivity", String.format("genVerificationCode errorcode: %d", errorCode));
                    // Checks run in order: 50301024 or a missing body shows a mapped message, any
                    // other nonzero code shows the generic API message, and only code 0 with a
                    // body reads the payload.
                    if (errorCode == 50301024
                            || data == null) {
                        runOnUiThread(() -> errorText.setText(getVerifyCodeErrorRes(errorCode)));
                        return;
                    }

                    if (errorCode != 0) {
                        runOnUiThread(() -> errorText.setText(ApiErrorMessage.getErrorMessage(mContext, errorCode)));
                        return;
                    }

                    // A body with success false shows an error but still falls through, so an
                    // image key in it is loaded anyway.
                    boolean success = data.optBoolean("success", false);
                    if (!success) {
                        int eCode = data.optInt("errorCode", -1);
                        PajkLogger.info("VoiceBioassayActivity", String.format("genVerificationCode eCode: %d", eCode));
                        runOnUiThread(() -> errorText.setText(getVerifyCodeErrorRes(eCode)));
                    } else {
                        runOnUiThread(() -> errorText.setText(""));
                    }

                    String imgTfsKey = data.optString("imgTfskey");
                    if (!TextUtils.isEmpty(imgTfsKey)) {
                        // The flag is set before Glide finishes loading the image.
                        verifyImageLoaded = true;
                        String imageUrl = ImageUtils.getImageFullUrl(imgTfsKey);
                        runOnUiThread(() -> GlideUtil.loadWithPlaceholder(mContext, verifyCodeImage, imageUrl, R.drawable.default_verify_img));
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private int getVerifyCodeErrorRes(int eCode) {
        // Example: 50301002 maps to voice_image_default_error; an unknown code, or -1 from a
        // missing errorCode field, maps to voice_default_error.
        switch (eCode) {
            case 50301001:
            case 50301002:
            case 50301009:
                return R.string.voice_image_default_error;
            case 50301023:
                return R.string.voice_verify_no_more_iamge;
            case 50301024:
                return R.string.voice_get_verify_image_failed;
            default:
                return R.string.voice_default_error;
        }
    }

    private int getAsrErrorRes(int errCode) {
        // Here 0 is a failed check rather than success, since only the success flag marks a pass.
        switch (errCode) {
            case -1:
                return R.string.voice_image_default_error;
            case 0:
                return R.string.voice_image_verify_error;
            case 50301025:
                return R.string.voice_image_invalid;
            default:
                return R.string.voice_default_error;
        }
    }

    @Override
    public void finish() {
        super.finish();
        com.welvilio.agent.android.harvest.ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        com.welvilio.agent.android.harvest.ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        com.welvilio.agent.android.harvest.ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        com.welvilio.agent.android.harvest.ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        com.welvilio.agent.android.harvest.ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        com.welvilio.agent.android.harvest.ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        com.welvilio.agent.android.harvest.ActivityInfo.stopActivity();
    }
}
