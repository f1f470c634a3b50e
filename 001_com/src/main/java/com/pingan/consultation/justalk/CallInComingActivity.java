/*
 * Shows an incoming video call from a doctor, rings until the user answers or rejects it, and
 * tears the call down through removeCall. onCreate fills in the caller's name and avatar from
 * JpCallManager's cached call info, starts the ring and registers with EventBus. A CallEvent, a
 * removed call item or a close chosen in a pop-up also lead into removeCall. Answering hands the
 * call to JpCloudManager and opens the consult chat by scheme before finishing. isFinish decides
 * in onPause whether an ongoing notification is posted or cancelled, and a ConnectivityReceiver
 * created in onAttachedToWindow offers to close the call when only mobile data is connected.
 */
package com.pingan.consultation.justalk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.zenrimex.cloud.JCCallItem;
import com.justalk.cloud.lemon.MtcMdm;
import com.justalk.cloud.zmf.ZmfAudio;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.android.util.SecurePreferencesUtil;
import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.common.EventHelper;
import com.pingan.consultation.R;
import com.pingan.consultation.common.MiUiTestUtil;
import com.pingan.consultation.controller.RegisterVideoEventController;
import com.pingan.consultation.justalk.jpmanager.IJpCloudManager;
import com.pingan.consultation.justalk.jpmanager.JpCloudManager;
import com.pingan.consultation.justalk.juscall.CircleButton;
import com.pingan.consultation.justalk.juscall.MtcRing;
import com.pingan.consultation.justalk.juscall.MtcTermRing;
import com.pingan.consultation.model.PrescribeCardInfo;
import com.pingan.consultation.widget.pop.ExitVideoInComingPop;
import com.pingan.consultation.widget.pop.FinishVideoPop;
import com.pingan.utils.EnvConfig;

import de.greenrobot.event.EventBus;

// **********************************************************/
// Description : 捷坡视频来电界面
// ***********************************************************/

@Instrumented
public class CallInComingActivity extends Activity
        implements View.OnClickListener, NoLeakHandler.HandlerCallback, ConnectivityReceiver.ConnectivityListener,
        JpCloudManager.JpCallListener, ExitVideoInComingPop.BackListener, FinishVideoPop.NetCauseVideoCloseListener {
    private TextView mTvDocotrName;
    private CircleImageView mCIvDoctorHead;

    private RelativeLayout mRlAcComing;
    private RelativeLayout mRlCallComing;
    private CircleButton mBtnAnswer;
    private CircleButton mBtnReject;
    /**
     * True between setCallMode and clearCallMode, so setCallMode does its audio setup only once
     * per such span.
     */
    private boolean mCallMode;
    private MtcRing mRing;
    private ToneGenerator mToneGenerator;
    private MtcTermRing mTermRing;
    private AudioManager mAudioManager;
    private int mAudio;
    private int mCallAudioErrorTime = 0;
    /**
     * Set once the call is answered, rejected or removed; onPause then cancels the notification
     * instead of posting it.
     */
    private boolean isFinish = false;
    /**
     * Set when the user taps answer or reject; removeCall then passes 3 instead of 4 as the last
     * argument of its video event registration.
     */
    private boolean isSelfHanlde = false;
    /**
     * The same singleton that onClick reaches through JpCloudManager.get().
     */
    private IJpCloudManager mJpManager = JpCloudManager.get();//捷坡管理类

    private static final String TAG = "CallInComingActivity";

    private static final int FROM_CALL = 1;
    private static final int FROM_OUTGOING = 2;

    private static final int AUDIO_RECEIVER = 0x00000000;
    private static final int AUDIO_HEADSET = 0x00000001;
    private static final int AUDIO_SPEAKER = 0x00000002;
    private static final int AUDIO_BLUETOOTH = 0x00000003;

    private boolean isSureWifiState = false; //移动网络提示是否已弹出

    public static final String ACTION_ANSWER_CALL = "com.pingan.consultation.justalk.Action_AnswerCall";

    public static final String APP_KEY_JP = "YOUR_ZENRIMEX_APP_KEY";

    //提示音相对音量
    private static final int TONE_RELATIVE_VOLUME = 80;

    private Context mContext;
    /**
     * Acquired in onResume and released in onPause, so it is held only while the activity is
     * resumed.
     */
    PowerManager.WakeLock mWakeLock;

    /**
     * Created in onAttachedToWindow and stopped in onDestroy, which expects it to exist by then.
     */
    ConnectivityReceiver connectivityReceiver;

    /**
     * Used as the notification channel id on Android O and later.
     */
    public static final String CHANNEL_ID = "com.pingan.papd.medical.CallInComing";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_call_incoming);
        initView();
        initHandler();
        mAudioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Receives CallEvent until onDestroy unregisters. The wake lock built next uses only
        // SCREEN_DIM_WAKE_LOCK: & binds before |, so ACQUIRE_CAUSES_WAKEUP & 0 evaluates to 0.
        EventBus.getDefault().register(this);
        //设置屏幕常亮
        mWakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP & 0, TAG);
        checkMiUi();
        // false plays the ring instead of vibrating; ringing continues until ringStop runs on
        // answer or in removeCall.
        ring(false);

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mContext = this;
        mTvDocotrName = (TextView) findViewById(R.id.doctor_name);
        mCIvDoctorHead = (CircleImageView) findViewById(R.id.head_img);
        mRlAcComing = (RelativeLayout) findViewById(R.id.ac_coming);

        mRlCallComing = (RelativeLayout) findViewById(R.id.call_comeing);
        mBtnAnswer = (CircleButton) findViewById(R.id.call_answer);
        mBtnReject = (CircleButton) findViewById(R.id.call_decline);

        colorRedialCircleButton(mBtnAnswer, R.drawable.call_answer_video);
        colorEndCircleButton(mBtnReject, R.drawable.call_decline);
        mBtnAnswer.setOnClickListener(this);
        mBtnReject.setOnClickListener(this);

        // Call info cached by JpCallManager; when it is null, the layout's default name and avatar
        // stay.
        PrescribeCardInfo callInfo = JpCallManager.getInstance().getCallInfo();
        if (callInfo != null) {
            mTvDocotrName.setText(callInfo.fromNickName);
            ImageLoaderUtil.loadImage(this, mCIvDoctorHead,
                    ImageUtils.getThumbnailFullPath(callInfo.fromPhotoUrl, ImageUtils.getSmallImageSize()),
                    R.drawable.ic_doctor_default, R.drawable.ic_doctor_default);
        }
    }

    /**
     * 视频注册需要使用的handler
     */
    private void initHandler() {
        // The handler calls back into handleMessage, and the controller uses it for its video
        // event registrations.
        handler = new NoLeakHandler(this);
        controller = new RegisterVideoEventController(this, handler);
    }

    /**
     * MIUI机型，进行Toast提示权限设置
     */
    private void checkMiUi() {
        if (MiUiTestUtil.isXiaomi()) {
            ToastUtil.showToast(this, getResources().getString(R.string.miui_video_tip));
        }
    }

    @Override
    public void mobileStateConnected() {
        PajkLogger.debug(TAG, "mobileStateConnected");
        // isSureWifiState turns true on the first display, so later mobile-data broadcasts don't
        // reopen the pop-up.
        if (!isSureWifiState) {
            showNetStatePop();
        }
    }

    FinishVideoPop finishVideoPop;

    /**
     * 显示网络状态弹窗
     */
    private void showNetStatePop() {
        PajkLogger.debug(TAG, "isSurewifiState = " + isSureWifiState);
        // Created once and reused; the user's close choice comes back through
        // onCloseVideByMobileNet.
        if (finishVideoPop == null) {
            finishVideoPop = new FinishVideoPop(this);
            finishVideoPop.setNetCauseVideoCloseListener(this);
        }

        // Only an unshown pop-up is displayed, centered over the root layout.
        if (finishVideoPop != null && !finishVideoPop.isShowing()) {
            isSureWifiState = true;
            finishVideoPop.showAtLocation(mRlAcComing, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onCloseVideByMobileNet() {
        // The user chose to end the call rather than continue over mobile data.
        removeCall();
        finish();
    }

    ExitVideoInComingPop exitVideoInComingPop;

    @Override
    public void onFinishCallInComing() {
        // isFinish is set before removeCall, so onPause cancels rather than reposts the
        // notification. The pop-up is nulled so the next back press fetches it again. This relies
        // on onKeyDown having created it.
        isFinish = true;
        exitVideoInComingPop.dismiss();
        exitVideoInComingPop = null;
        removeCall();
        finish();
    }

    private void checkNetStatue() {
        PajkLogger.debug(TAG, "checkNetState");
        // Shows the pop-up whenever the current network is mobile, without the isSureWifiState
        // check that mobileStateConnected makes.
        if (NetworkUtil.isMobile(this)) {
            showNetStatePop();
        }
    }

    /**
     * 接听或拒绝来电
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Marks the outcome as user-driven for removeCall's report.
        isSelfHanlde = true;
        if (v.equals(mBtnAnswer)) {
            EventHelper.trackEventWithValue(this, "pajk_cons_video_accept", "点击“接受”");
            // Ringing stops before answering. The answer path finishes without calling removeCall,
            // so no video event is registered and term is not called.
            ringStop();
            PrescribeCardInfo callInfo = JpCallManager.getInstance().getCallInfo();
            JpCloudManager.get().answer();
            if (callInfo != null) {
                // The consult chat can only be opened for a doctor when call info is cached.
                sendAnswerCallEvent(callInfo.doctorId);
            }
            finish();
        } else { // reject
            // Ends the call here; removeCall then reports it, ends it again through mJpManager and
            // finishes the activity.
            JpCloudManager.get().term();
            EventHelper.trackEventWithValue(this, "pajk_cons_video_refuse", "点击“拒绝”");
            removeCall();
            //清除缓存
            SecurePreferencesUtil.clearPrescribeCardInfo(CallInComingActivity.this);
        }
        // Also covers the answer path, which skips removeCall, so the next onPause cancels the
        // notification.
        isFinish = true;
    }

    /**
     * 接听后的动作
     */
    private void sendAnswerCallEvent(long doctorId) {
        // Puts the doctor id into the JSON content of the scheme URI; for example, doctorId 12
        // gives "chooseKey":"12".
        String schemeUrl = String.format(
                "pajk://consult_consultchat_jump?content={\"chooseKey\":\"%d\",\"scene\":\"4\",\"ext\":{\"refresh\":true}}",
                doctorId);
        // Uses the application context, which outlives this activity, since it finishes right
        // after.
        BridgeManager.getInstance().getSchemeBridge().openScheme(BSBaseApplication.getAppContext(), schemeUrl);
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the connectivity broadcast and detaches this activity as listener.
        connectivityReceiver.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param button 接听按钮的Button
     * @param drawId 接听按钮背景Id
     */
    void colorRedialCircleButton(CircleButton button, int drawId) {
        Resources res = getResources();
        // Clears both normal and disabled strokes, then applies the redial colors and the drawId
        // image to the answer button.
        button.setStroke(0, 0);
        button.setDisabledStroke(0, 0);
        button.setBackgroundNormalColor(res.getColor(R.color.call_menu_redial_bg_normal_color));
        button.setBackgroundPressedColor(res.getColor(R.color.call_menu_redial_bg_pressed_color));
        button.setImageResource(drawId);
    }

    /**
     * @param button 关闭视频的Button
     * @param drawId 关闭按钮背景Id
     */
    void colorEndCircleButton(CircleButton button, int drawId) {
        Resources res = getResources();
        // Same styling as colorRedialCircleButton, but with the end-call colors.
        button.setStroke(0, 0);
        button.setDisabledStroke(0, 0);
        button.setBackgroundNormalColor(res.getColor(R.color.call_menu_end_bg_normal_color));
        button.setBackgroundPressedColor(res.getColor(R.color.call_menu_end_bg_pressed_color));
        button.setImageResource(drawId);
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // false means no volume UI is shown.
        checkMusicVolume(false);
        // Paired with the release in onPause.
        mWakeLock.acquire();
        EnvConfig.hasPermission(this, Manifest.permission.CAMERA);

        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver registers itself at construction, with this activity as both context and
        // listener.
        connectivityReceiver = new ConnectivityReceiver(this, this);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        mWakeLock.release();

        // While the call is still pending, leaving the screen posts an ongoing notification that
        // reopens this activity; once the call is handled, the notification is cancelled.
        if (!isFinish) {
            postNotification();
        } else {
            removeNotification();
        }
    }

    @Override
    public void onCallItemAdd() {
    }

    @Override
    public void onCallItemRemove(JCCallItem callItem) {
        // The call manager removed the call item, so the incoming screen is torn down.
        removeCall();
    }

    @Override
    public void onCallItemUpdate() {
    }

    private void postNotification() {
        Context context = getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        PrescribeCardInfo callInfo = JpCallManager.getInstance().getCallInfo();
        // With no call info the nickname is empty, so the title is just the string resource.
        String nickName = callInfo != null ? callInfo.fromNickName : "";
        builder.setContentTitle(
                nickName + getResources().getString(R.string.notifica_call_video_out_title));
        builder.setSmallIcon(R.drawable.logo_notification_small_n);
        builder.setLargeIcon(
                BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.logo_notification_large_n));
        // Ongoing, so the user can't swipe it away; it stays until removeNotification cancels it.
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setTicker(nickName + getResources().getString(R.string.notifica_call_video_out_title));
        builder.setContentText(getResources().getString(R.string.notifica_call_video_out_content));

        // Tapping reopens this activity; FLAG_UPDATE_CURRENT keeps an existing PendingIntent and
        // updates it with this intent.
        builder.setContentIntent(PendingIntent.getActivity(context, 0,
                new Intent(context, CallInComingActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // On Android O and later a notification needs a channel. The channel is created (a repeat
        // call with the same id keeps the existing one), and the built notification is rebuilt
        // with its channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(CHANNEL_ID), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
            notification = Notification.Builder.recoverBuilder(context, notification).setChannelId(channel.getId()).build();
        }
        // Same id as removeNotification, so each post replaces the previous notification and a
        // single cancel removes it.
        notificationManager.notify(R.id.video_call_notification, notification);
    }

    private void removeNotification() {
        NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(R.id.video_call_notification);
    }

    private void setCallMode(boolean microPhone) {
        // Repeated calls do nothing until clearCallMode resets the flag. The mode comes from
        // MtcMdm, then voice-call focus is taken and music volume is raised.
        if (mCallMode) {
            return;
        }
        mCallMode = true;

        int mode = MtcMdm.Mtc_MdmGetAndroidAudioMode();

        if (mode != mAudioManager.getMode()) {
            mAudioManager.setMode(mode);
        }
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        adjustMusicVolumeToMax();
    }

    private void adjustMusicVolumeToMax() {
        int type = getStreamType();
        // Only the music stream is raised; any other output stream leaves volumes unchanged.
        if (AudioManager.STREAM_MUSIC != type) {
            return ;
        }
        int volume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(type, volume, 0);
    }

    private void clearCallMode() {
        // The flag is reset first, so setCallMode can run again even when mAudioManager is null.
        mCallMode = false;
        if (null == mAudioManager) {
            return;
        }

        // All audio input and output is stopped under this activity's lock before focus is
        // released and MODE_NORMAL is restored.
        synchronized (this) {
            ZmfAudio.inputStopAll();
            ZmfAudio.outputStopAll();
        }

        mAudioManager.abandonAudioFocus(null);
        if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    private RegisterVideoEventController controller;
    private NoLeakHandler handler;

    /**
     * 挂断来电界面
     */
    private void removeCall() {
        // The end is reported only for cached info with a positive doctorId: the last argument is
        // 3 when the user tapped a button and 4 otherwise.
        PrescribeCardInfo fromInfo = JpCallManager.getInstance().getCallInfo();
        if (null != fromInfo && fromInfo.doctorId > 0) {
            if (isSelfHanlde) {
                controller.registerVideoEvent(1, 0, fromInfo.consultId, 3);
            } else {
                controller.registerVideoEvent(1, 0, fromInfo.consultId, 4);
            }
        }

        removeNotification();
        // Set before finish, so the following onPause cancels the notification.
        isFinish = true;
        PajkLogger.debug(TAG, "mtcCallDelegateTermed");
        // Ends the call through the manager, then stops the ring through term.
        mJpManager.term();
        term();
        finish();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showSystemUI() {
        // On KitKat and later, lays content out behind the status and navigation bars while
        // keeping them visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }

    private void term() {
        ringStop();
    }

    private void ring(boolean amr) {
        // One MtcRing is created and reused; amr true vibrates and false plays the ring.
        if (null == mRing) {
            mRing = new MtcRing();
        }

        if (amr) {
            mRing.vibrate(getApplicationContext());
        } else {
            mRing.ring(getApplicationContext());
        }
    }

    private void ringStop() {
        if (null != mRing) {
            mRing.stop();
        }
    }

    public void ringBack() {
        // One ToneGenerator, created on first use at TONE_RELATIVE_VOLUME on the current output
        // stream, is shared by ringBack, ringAlert and ringTerm.
        if (mToneGenerator == null) {
            mToneGenerator = new ToneGenerator(getStreamType(), TONE_RELATIVE_VOLUME);
        }
        mToneGenerator.startTone(23);
    }

    public void ringBackStop() {
        if (mToneGenerator != null) {
            mToneGenerator.stopTone();
        }
    }

    public void ringAlert() {
        if (mToneGenerator == null) {
            mToneGenerator = new ToneGenerator(getStreamType(), TONE_RELATIVE_VOLUME);
        }
        mToneGenerator.startTone(32);
    }

    public void ringTerm() {
        if (mToneGenerator == null) {
            mToneGenerator = new ToneGenerator(getStreamType(), TONE_RELATIVE_VOLUME);
        }
        mToneGenerator.startTone(20);
    }

    private void ringTerm(int eCause, int dwStatusCode, boolean amr) {
        // Any term ring in progress is stopped before a new one starts. Of this method's arguments
        // only eCause is passed on, and the completion callback finishes the activity.
        if (null == mTermRing) {
            mTermRing = new MtcTermRing();
        } else {
            mTermRing.stop();
        }

        mTermRing.start(getApplicationContext(), eCause, 2,
                0, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
    }

    private void ringTermStop() {
        if (null != mTermRing) {
            mTermRing.stop();
        }
    }

    private void checkMusicVolume(boolean toast) {
        int type = getStreamType();
        // Acts only when output uses the music stream and its volume is 0, in which case it sets 0
        // again; toast adds FLAG_SHOW_UI.
        if (AudioManager.STREAM_MUSIC != type) {
            return;
        }

        if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            return;
        }

        mAudioManager.setStreamVolume(type, 0, toast ? AudioManager.FLAG_SHOW_UI : 0);
    }

    private int getStreamType() {
        // Returns the stream type of the output device that MtcMdm currently reports.
        return ZmfAudio.outputGetStreamType(MtcMdm.Mtc_MdmGetAndroidAudioOutputDevice());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit pop-up instead of going to super, so the activity stays
        // open. The pop-up's choice arrives through onFinishCallInComing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (exitVideoInComingPop == null) {
                    exitVideoInComingPop = ExitVideoInComingPop.getInstance(this);
                    exitVideoInComingPop.setBackListener(this);
                }
                if (exitVideoInComingPop != null && !exitVideoInComingPop.isShowing()) {
                    exitVideoInComingPop.showAtLocation(mCIvDoctorHead, Gravity.BOTTOM, 0, 0);
                }
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus delivers CallEvent between registration in onCreate and onDestroy; no field of the
     * event is read, and any event tears the call down.
     */
    public void onEvent(CallEvent event) {
        removeCall();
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

    /**
     * Messages posted to the handler shared with RegisterVideoEventController are not acted on
     * here.
     */
    @Override
    public void handleMessage(Message msg) {

    }
}
