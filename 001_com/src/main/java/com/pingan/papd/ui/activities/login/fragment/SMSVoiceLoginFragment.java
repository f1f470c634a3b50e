/*
 * Runs a login screen where the user holds a microphone button, speaks the SMS verification code,
 * and the recognized speech is turned into digits and submitted. A touch down on the input image
 * runs startVoiceInput, which checks, in order, for a running session, a requested code and the
 * record-audio permission. A release or a 20-second delayed handler message then ends the session
 * through cancelVoiceInput. Recognizer callbacks are posted to the activity's UI thread. A full
 * result goes through handleVoiceResult, which shows the digits, spins a ring and calls
 * submitSmsCode, and the outcome comes back through onLoginStateChanged. The voiceInputting flag
 * keeps start and cancel from running twice, and the animation objects built once in
 * initAnimations are reused by every start and stop method.
 */
package com.pingan.papd.ui.activities.login.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.speech.AltemexSpeech.AltemexAsr;
import com.ixrovo.speech.tools.YzsUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.ixrovo.widgetutil.VoiceAnimationView;
import com.valrato.permission.PermissionDataTracert;
import com.valrato.permission.PermissionWrapper;
import com.valrato.ui.MessageTipsView;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import java.util.Map;

/**
 * handler, context and loginActivity, and helpers such as getStringSafe, isNewPhoneMode,
 * hasNewPhoneInfo and submitSmsCode, are not declared in this class and are used as members of
 * SMSLoginBaseFragment; handleMessage and the on... callbacks below override hooks of that
 * superclass.
 */
@Instrumented
public class SMSVoiceLoginFragment extends SMSLoginBaseFragment implements View.OnClickListener {
    /** Logger TAG */
    private static final String TAG = "SMSVoiceLoginFragment";

    /** Voice input finish */
    private static final int VOICE_INPUT_FINISH = 0;

    /** Root view */
    private View rootView;

    /** Back icon */
    private ImageView backIcon;

    /** Switch account button */
    private TextView switchAccountButton;

    /** New phone text */
    private TextView newPhoneText;

    /** User image */
    private CircleImageView userAvatar;

    /** Old phone text */
    private TextView oldPhoneText;

    /** Tips text view */
    private TextView tipsText;

    /** Voice result layout */
    private RelativeLayout voiceResultLayout;

    /** No receive button */
    private TextView noReceiveButton;

    /** New info layout */
    private LinearLayout newInfoLayout;

    /** Old info layout */
    private LinearLayout oldInfoLayout;

    /** SMS status text */
    private TextView smsStatusText;

    /** Other layout */
    private LinearLayout otherLayout;

    /** Status image view */
    private ImageView statusImage;

    /** Ring image view */
    private ImageView ringImage;

    /** Input layout */
    private RelativeLayout inputLayout;

    /** Switch to manual password input button */
    private TextView manualPwdButton;

    /** Image of voice input */
    private ImageView inputImage;

    /** Voice input layout */
    private View voiceLayout;

    /** Tips layout */
    private View tipsLayout;

    /** Recognized result */
    private TextView resultText;

    /** Input tips view */
    private MessageTipsView inputTipsView;

    /** Image of tips */
    private ImageView tipsImage;

    /** Voice animation view */
    private VoiceAnimationView voiceAnimationView;

    /** Flag for voice input */
    private boolean voiceInputting;

    /** Animator of font size */
    private ValueAnimator fontSizeAnimator;

    /** Animation of tips position */
    private TranslateAnimation tipsPositionAnimation;

    /** Animation of board scale */
    private ScaleAnimation boardScaleAnimation;

    /** Animation of verify rotate */
    private RotateAnimation verifyRotateAnimation;

    /** Animation drawable of tips, loaded on first use */
    private AnimationDrawable tipsAnimationDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PajkLogger.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Clearing the cached frame animation makes startInputTipsAnimation reload it into the
        // current tipsImage, and YzsUtil.Init prepares the speech helper before any StartASR call.
        tipsAnimationDrawable = null;
        YzsUtil.Init();
    }

    @Override
    public void onDestroy() {
        PajkLogger.debug(TAG, "onDestroy");
        super.onDestroy();
        // Stops any recording still running, and dropping every handler message discards a pending
        // VOICE_INPUT_FINISH so handleMessage cannot run after destruction.
        YzsUtil.StopASR();
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the layout_ attributes on the layout's root are not
        // applied against container.
        rootView = inflater.inflate(R.layout.fragment_sms_voice_login, null);
        initViews(rootView);
        EventHelper.onEvent(context, "pajk_loginpage_voice_input_onload"); //语音输入页--加载完成
        return rootView;
    }

    @Override
    public void onDestroyView() {
        PajkLogger.debug(TAG, "onDestroyView");
        super.onDestroyView();
        // Cancels the font-size animator and the rotate animation, so neither keeps driving views
        // that are being torn down.
        stopInputAnimation();
        stopLoginAnimation();
    }

    /**
     * Inits layouts
     * @param parent Parent view
     */
    private void initViews(View parent) {
        backIcon = (ImageView) parent.findViewById(R.id.title_back_icon);
        switchAccountButton = (TextView) parent.findViewById(R.id.btnSwitchAccount);

        newPhoneText = (TextView) parent.findViewById(R.id.txtNewPhoneNum);
        newInfoLayout = (LinearLayout) parent.findViewById(R.id.layoutNewInfo);

        userAvatar = (CircleImageView) parent.findViewById(R.id.imgUser);
        oldPhoneText = (TextView) parent.findViewById(R.id.txtOldPhoneNum);
        oldInfoLayout = (LinearLayout) parent.findViewById(R.id.layoutOldInfo);

        tipsText = (TextView) parent.findViewById(R.id.txtTips);
        voiceResultLayout = (RelativeLayout) parent.findViewById(R.id.layoutVoiceResult);

        noReceiveButton = (TextView) parent.findViewById(R.id.btnNoReceive);
        smsStatusText = (TextView) parent.findViewById(R.id.txtSMSStatus);
        otherLayout = (LinearLayout) parent.findViewById(R.id.layoutOther);

        statusImage = (ImageView) parent.findViewById(R.id.imgStatus);
        ringImage = (ImageView) parent.findViewById(R.id.imgRing);

        inputLayout = (RelativeLayout) parent.findViewById(R.id.layoutInput);
        manualPwdButton = (TextView) parent.findViewById(R.id.btnSwitchManualPwd);
        inputImage = (ImageView) parent.findViewById(R.id.imgInput);

        voiceLayout = parent.findViewById(R.id.layoutVoice);
        tipsLayout = parent.findViewById(R.id.layoutTips);
        resultText = (TextView) parent.findViewById(R.id.txtResult);
        inputTipsView = (MessageTipsView)parent.findViewById(R.id.txtInputTips);
        tipsImage = (ImageView) parent.findViewById(R.id.imgTips);
        voiceAnimationView = (VoiceAnimationView) parent.findViewById(R.id.inputAnimationView);

        // Initializes views
        String tips = getStringSafe(R.string.login_voice_sms_tips).replace("\\n", "\n");
        // The string resource holds line breaks as a literal backslash followed by n, and the
        // replace above turns each pair into a real newline.
        inputTipsView.setText(tips);

        // In new-phone mode the account block and switch button are hidden and the new-info block
        // shows only once hasNewPhoneInfo is true; otherwise the old-account block shows the
        // number and an avatar thumbnail.
        if(isNewPhoneMode()) {
            oldInfoLayout.setVisibility(View.GONE);
            switchAccountButton.setVisibility(View.GONE);
            newPhoneText.setText(getFullPhoneNumber());
            if (hasNewPhoneInfo()) {
                newInfoLayout.setVisibility(View.VISIBLE);
            } else {
                newInfoLayout.setVisibility(View.GONE);
            }
        } else {
            newInfoLayout.setVisibility(View.GONE);
            oldInfoLayout.setVisibility(View.VISIBLE);
            switchAccountButton.setVisibility(View.VISIBLE);
            oldPhoneText.setText(getFullPhoneNumber());
            // Avatar thumbnail size is "WxH" in whole pixels from the same dimension, e.g. "96x96".
            String loginHeadSizeStr = getResources().getDimensionPixelSize(R.dimen.login_head_size) + "x"
                    + getResources().getDimensionPixelSize(R.dimen.login_head_size);
            ImageLoaderUtil.loadImage(context, userAvatar,
                    ImageUtils.getThumbnailFullPath(getAvatarUrl(), loginHeadSizeStr),
                    R.drawable.default_user_icon_mine);
        }

        // Binds listeners
        switchAccountButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        switchAccountButton.setOnClickListener(this);
        smsStatusText.setOnClickListener(this);
        manualPwdButton.setOnClickListener(this);
        noReceiveButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
        noReceiveButton.setVisibility(isNotHongKongRegion() ? View.VISIBLE : View.INVISIBLE);

        // Returning true consumes the whole gesture, so UP and CANCEL reach this listener. Cancel
        // runs 200 ms after release, so recording continues that long. A new DOWN inside that
        // window finds voiceInputting still true and returns early, and the pending cancel then
        // ends the session anyway.
        inputImage.setOnTouchListener((View view, MotionEvent event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startVoiceInput();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.postDelayed(() -> cancelVoiceInput(), 200);
                    break;
            }
            return true;
        });
        initAnimations();
    }

    /**
     * Inits animations
     */
    private void initAnimations() {
        // The cast needs the animator resource to be a single ValueAnimator with float values,
        // since the update listener casts getAnimatedValue to float; each frame sets tipsText's
        // size, and the start listener turns it orange once per run.
        fontSizeAnimator = (ValueAnimator) AnimatorInflater.loadAnimator(context, R.animator.voice_input_font_size);
        fontSizeAnimator.addUpdateListener((ValueAnimator animation) -> {
            float size = (float) animation.getAnimatedValue();
            tipsText.setTextSize(size);
            tipsText.invalidate();
        });
        fontSizeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tipsText.setTextColor(getColorSafe(R.color.login_color_orange));
            }
        });

        // Loaded once and reused, so starting it again replays the same Animation object; the cast
        // needs the resource to be a translate animation.
        tipsPositionAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.voice_input_tips_position);

        boardScaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.voice_input_board_scale);
        // When the board scale finishes, the result area switches to the second background;
        // stopInputAnimation puts the first one back.
        boardScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Do nothing
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                voiceResultLayout.setBackgroundResource(R.drawable.login_voice_show_bg2);
            }
        });

        // Reused by startLoginAnimation and stopLoginAnimation for the spinning ring shown during
        // verification.
        verifyRotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.voice_verify_rotate);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SMSVoiceLoginFragment.class);
        // Each branch that changes login state calls into loginActivity or a base helper; the two
        // analytics branches log their event after the action is started.
        switch (v.getId()) {
            case R.id.title_back_icon:
                navigateBack();
                break;
            case R.id.btnSwitchAccount:
                ExecuteSchemeUtil.gotoLogin(context, true, false);
                break;
            case R.id.txtSMSStatus:
                loginActivity.requestVerifyCode();
                EventHelper.onEvent(context, "pajk_loginpage_resendclick"); //重新获取动态密码--点击
                break;
            case R.id.btnSwitchManualPwd:
                // The manual-entry switch calls handleBackPress instead of a dedicated method.
                handleBackPress();
                EventHelper.onEvent(context, "pajk_loginpage_switch_mannul_click"); //切换手动输入动态密码按钮----点击
                break;
            case R.id.btnNoReceive:
                loginActivity.sendUpSmsForLogin();
                EventHelper.onEvent(context, "pajk_loginpage_sendsms");
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(!isAdded()) {
            return;
        }
        cancelVoiceInput();
    }

    /**
     * Starts voice input
     */
    private void startVoiceInput() {
        PajkLogger.debug(TAG, "voiceInputStart");
        // A second DOWN during a session is ignored, so only one recognizer session runs at a
        // time.
        if(voiceInputting) {
            PajkLogger.warn(TAG, "Current in input process!");
            return;
        }
        // Until hasNewPhoneInfo reports true, recognition does not start and a toast is shown
        // instead.
        if(!hasNewPhoneInfo()) {
            LocalUtils.showToast(context, getStringSafe(R.string.dlg_msg_requesting_dynamic));
            return;
        }

        boolean hasPermission = PermissionWrapper.hasRecordAudioPermission(context);

        Map<String, Object> params = PermissionDataTracert.buildTrackParams(
                "recordaudio",
                "setvoicepassword",
                "windowvoiceinput");
        // The tracking event records permission state as "1" when granted and "2" when not, before
        // either path is taken.
        if (hasPermission){
            params.put("permissionstatus" , "1");
        }else{
            params.put("permissionstatus" , "2");
        }
        EventHelper.onEventWithParams(context, "pajk_syspermion_status", params);

        if (hasPermission) {
            startVoiceRecognition();
        } else {
            // Only the request is made here; this method does not start recognition after a grant,
            // so the user presses again.
            PermissionWrapper.requestRecordAudioPermission(context);
        }
    }

    private void startVoiceRecognition(){
        EventHelper.onEvent(context, "pajk_loginpage_voice_record_click"); //开始录音
        // Pending messages are cleared before a fresh 20 * 1000 = 20000 ms timeout is queued, so a
        // timer left from an earlier session cannot end this one early.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(VOICE_INPUT_FINISH, 20 * 1000); // 20 seconds auto cancel
        startInputTipsAnimation();
        resultText.setText("");
        // The flag is set before StartASR, so cancelVoiceInput works from this point on, including
        // from a callback.
        voiceInputting = true;
        YzsUtil.StartASR(new AltemexAsr.IAsrResultListener() {
            @Override
            public void OnAsrResult(final boolean bOK, final AltemexAsr.AsrResultType artPara, final String strResult, String strJsonRst) {
                PajkLogger.debug(TAG, String.format("Voice input callback. bOK: %b, artPara: %s", bOK, artPara.toString()));
                if(isAdded()) {
                    getActivity().runOnUiThread(() -> {
                        // Only a successful VOICE_FULL result ends the session here; other result
                        // types are ignored and recording continues. An empty text shows a toast
                        // and resets the UI through onLoginStateChanged(false).
                        if (bOK && artPara == AltemexAsr.AsrResultType.VOICE_FULL) {
                            cancelVoiceInput();
                            if (TextUtils.isEmpty(strResult)) {
                                LocalUtils.showToast(context, R.string.voice_input_empty);
                                onLoginStateChanged(false);
                            } else {
                                handleVoiceResult(strResult);
                            }
                        }
                    });
                }
            }

            @Override
            public void onAsrErrorResult(final int errID, final String strAsrResult) {
                // As with the result callback, errors are dropped once the fragment is detached,
                // since getActivity() would then be null.
                if(isAdded()) {
                    // The error path shows a toast and resets the UI but does not call
                    // cancelVoiceInput, so the session ends on release or at the 20-second
                    // timeout.
                    getActivity().runOnUiThread(() -> {
                        LocalUtils.showToast(context, R.string.voice_input_error);
                        onLoginStateChanged(false);
                    });
                }
            }
        });
        voiceAnimationView.startVoiceAnimation();
        // Each volume reported by the recognizer is passed straight to voiceAnimationView.
        YzsUtil.SetAsrVolumeChangeListener(volume -> {
            PajkLogger.debug(TAG, "VolumeValue: " + volume);
            voiceAnimationView.setVoiceValue(volume);
        });
    }

    /**
     * Cancel voice input process
     */
    private void cancelVoiceInput() {
        PajkLogger.debug(TAG, "voiceInputCancel");
        // Cancelling with no session running returns early, so release, timeout and result
        // callbacks can all call this without harm.
        if(!voiceInputting) {
            PajkLogger.debug(TAG, "Current is not input process");
            return;
        }
        // Removing the timeout here means a finished session cannot fire a stale
        // VOICE_INPUT_FINISH later.
        handler.removeCallbacksAndMessages(null);
        YzsUtil.StopASR();
        voiceInputting = false;
        // The UI reset waits 100 ms and is posted through a view, so it runs on the UI thread.
        inputTipsView.postDelayed(() -> stopInputAnimation(), 100);
        voiceAnimationView.stopVoiceAnimation();
    }

    /**
     * Handles voice recognized result
     * @param smsCode Recognized result
     */
    private void handleVoiceResult(String smsCode) {
        // The recognized text goes through ConvertChinese2NumberStr, and only a non-empty
        // converted string is submitted. An empty one shows the error toast and leaves the tips
        // hidden state untouched, because the caller has already ended the session.
        String verifyCode = YzsUtil.ConvertChinese2NumberStr(smsCode);
        PajkLogger.debug(TAG, String.format("SMSVoiceLoginFragment", "handleVoiceResult. smsCode: %s, verifyCode: %s",
                smsCode, verifyCode));
        if (!TextUtils.isEmpty(verifyCode)) {
            inputTipsView.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
            resultText.setText(verifyCode);
            // The ring starts spinning before submission; onLoginStateChanged stops it when the
            // outcome arrives.
            startLoginAnimation();
            submitSmsCode(verifyCode, false);
        } else {
            LocalUtils.showToast(context, R.string.voice_input_error);
        }
    }

    /**
     * Starts input tips animation
     */
    private void startInputTipsAnimation() {
        PajkLogger.debug(TAG, "start inputTipsAnimation");
        // The screen switches to recording mode with a mic icon, a white board and the other
        // controls hidden; running animations are cancelled first so each one restarts from its
        // beginning.
        statusImage.setImageResource(R.drawable.icon_voice_mic);
        voiceLayout.setBackgroundColor(0xFFFFFFFF);
        otherLayout.setVisibility(View.GONE);
        manualPwdButton.setVisibility(View.GONE);
        inputTipsView.setVisibility(View.GONE);
        ringImage.setVisibility(View.GONE);
        if(fontSizeAnimator.isRunning()) {
            fontSizeAnimator.cancel();
        }
        if(tipsPositionAnimation.hasStarted()) {
            tipsPositionAnimation.cancel();
        }
        if(boardScaleAnimation.hasStarted()) {
            boardScaleAnimation.cancel();
        }
        // The frame animation is loaded once and cached; the cast needs anim_voice_tips_input to
        // be an animation-list drawable.
        if (tipsAnimationDrawable == null) {
            tipsImage.setImageResource(R.drawable.anim_voice_tips_input);
            tipsAnimationDrawable = (AnimationDrawable) tipsImage.getDrawable();
        }
        // The null check covers getDrawable returning nothing, and isRunning avoids restarting
        // frames already playing.
        if (tipsAnimationDrawable != null && !tipsAnimationDrawable.isRunning()) {
            tipsAnimationDrawable.start();
        }
        tipsImage.setVisibility(View.VISIBLE);
        fontSizeAnimator.start();
        tipsLayout.setVisibility(View.VISIBLE);
        tipsLayout.startAnimation(tipsPositionAnimation);
        voiceResultLayout.startAnimation(boardScaleAnimation);
    }

    /**
     * Stops input animation
     */
    private void stopInputAnimation() {
        PajkLogger.debug(TAG, "stop inputAnimation");
        // Clearing the view animations stops the tips slide and board scale on screen before the
        // Animation objects are cancelled below.
        tipsLayout.clearAnimation();
        voiceResultLayout.clearAnimation();

        voiceLayout.setBackgroundColor(Color.TRANSPARENT);
        otherLayout.setVisibility(View.VISIBLE);
        manualPwdButton.setVisibility(View.VISIBLE);
        inputTipsView.setVisibility(View.VISIBLE);
        if(fontSizeAnimator.isRunning()) {
            fontSizeAnimator.cancel();
        }
        if(tipsPositionAnimation.hasStarted()) {
            tipsPositionAnimation.cancel();
        }
        if(boardScaleAnimation.hasStarted()) {
            boardScaleAnimation.cancel();
        }
        // tipsImage is hidden only when its frame animation was still running.
        if(tipsAnimationDrawable != null && tipsAnimationDrawable.isRunning()) {
            PajkLogger.debug(TAG, "stop inputTipsAnimation");
            tipsAnimationDrawable.stop();
            tipsImage.setVisibility(View.GONE);
        }

        // Restores the first board background, which the board-scale end listener had replaced.
        voiceResultLayout.setBackgroundResource(R.drawable.login_voice_show_bg);

        // setTextSize with a plain float uses sp units, so this returns the tips text to 18sp and
        // black after the animator had grown it and turned it orange.
        tipsText.setTextSize(18);
        tipsText.setTextColor(getColorSafe(R.color.login_other_btn_text_black));
    }

    /**
     * Starts login progress animation
     */
    private void startLoginAnimation() {
        PajkLogger.debug(TAG, "startLoginAnimation");
        // Cancelling first lets the same rotate animation restart from its beginning when
        // verification is submitted again.
        if(verifyRotateAnimation.hasStarted()) {
            verifyRotateAnimation.cancel();
        }
        ringImage.setVisibility(View.VISIBLE);
        ringImage.startAnimation(verifyRotateAnimation);
    }

    /**
     * Stops login progress animation
     */
    private void stopLoginAnimation() {
        PajkLogger.debug(TAG, "stopLoginAnimation");
        // Clearing the view animation stops the spin on screen, and the ring is hidden until the
        // next submission.
        ringImage.clearAnimation();
        ringImage.setVisibility(View.GONE);

        if(verifyRotateAnimation.hasStarted()) {
            verifyRotateAnimation.cancel();
        }
    }

    @Override
    public void onResendCountdown(int remaining) {
        // While seconds remain, the resend control is disabled and gray and shows the count before
        // the suffix string, for example 45 followed by resend_dynamic_code_after. At zero or
        // below it is enabled, orange and shows the plain resend text.
        if(remaining > 0) {
            smsStatusText.setEnabled(false);
            smsStatusText.setText(String.format("%d%s", remaining, getStringSafe(R.string.resend_dynamic_code_after)));
            smsStatusText.setTextColor(getColorSafe(R.color.login_color_gray));
        } else {
            smsStatusText.setEnabled(true);
            smsStatusText.setText(R.string.resend_dynamic_code);
            smsStatusText.setTextColor(getColorSafe(R.color.login_color_orange));
        }
    }

    @Override
    public void onVoiceLoginToggled(boolean show) {
        // Showing voice login after a code was requested swaps to the new-info block; showing it
        // without a request changes nothing, and hiding it re-enables the resend control.
        if(show && loginActivity.isCodeRequested) {
            newInfoLayout.setVisibility(View.VISIBLE);
            oldInfoLayout.setVisibility(View.GONE);
        } else {
            if(!show) {
                smsStatusText.setEnabled(true);
                smsStatusText.setText(R.string.resend_dynamic_code);
                smsStatusText.setTextColor(getColorSafe(R.color.login_color_orange));
            }
        }
    }

    @Override
    public void onLoginStateChanged(boolean success) {
        // Each outcome stops the ring. Failure shows the input tips again so the user can retry,
        // and success swaps the status image for the check-mark frames, which requires
        // anim_check_ok to be an AnimationDrawable.
        PajkLogger.debug(TAG, "onLoginResult: " + success);
        stopLoginAnimation();
        if(!success) {
            inputTipsView.setVisibility(View.VISIBLE);
        } else {
            statusImage.setImageResource(R.drawable.anim_check_ok);
            ((AnimationDrawable)statusImage.getDrawable()).start();
        }
    }
}
