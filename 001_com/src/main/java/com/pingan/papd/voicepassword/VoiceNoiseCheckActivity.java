/*
 * Runs an environment noise check before voice input starts. onCreate reads the source and
 * function extras and logs a load event with a status built from them. The first time the window
 * gains focus, it queues a delayed message, and handleMessage then starts the check behind the
 * record-audio permission. YzsUtil.CheckNoisily reports a boolean that is posted to the UI thread.
 * A true result shows failure tips and a retry button, and false opens VoiceInputActivity with the
 * same source and function and closes this screen. Skip makes the same hand-off without checking,
 * and the top skip goes to the main screen.
 */
package com.pingan.papd.voicepassword;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.speech.AltemexSpeech.INoiseCheckLisener;
import com.ixrovo.speech.tools.YzsUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.valrato.permission.PermissionWrapper;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.startup.StartupManager;

import java.util.HashMap;

@Instrumented
public class VoiceNoiseCheckActivity extends BaseActivity implements View.OnClickListener, NoLeakHandler.HandlerCallback {
    private TextView skipTitleView;
    private ImageView backIcon;
    private RelativeLayout animationLayout;
    private TextView tipsText;
    private TextView skipText;
    private Button retryButton;
    private ImageView voiceAnimIcon;
    //语音动画
    private AnimationDrawable animationDrawable;
    private NoLeakHandler handler;
    /**
     * Set to true in onCreate and cleared on the first focus gain, so the delayed check is queued
     * once per instance even though focus changes many times.
     */
    private boolean firstFocus;//判断是不是第一次获取到焦点
    /**
     * Read from intent extras, where 0 means the extra is missing; both are passed unchanged to
     * VoiceInputActivity on pass or skip.
     */
    private int source;
    private int function;

    /**
     * Loaded in initViews from string resources, with each literal backslash-n sequence replaced
     * by a real line break.
     */
    private String checkTips;
    private String failedTips;

    /**
     * Becomes true the first time startNoiseCheck runs and is never reset, so later permission
     * refusals no longer bring back the retry button.
     */
    private boolean checkStarted;

    /**
     * Built once in onCreate and reused by every analytics event on this screen, including the
     * retry and skip clicks.
     */
    private HashMap<String, Object> eventParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        //语音动画
        animationDrawable = null;
        //首次获取焦点标志
        firstFocus = true;

        source = getIntent().getIntExtra("extra_source", 0);
        function = getIntent().getIntExtra("extra_function", 0);
        if (source == 0 || function == 0) {
            finish();
        }

        setContentView(R.layout.activity_voice_noise_check);
        initViews();

        handler = new NoLeakHandler(this);

        eventParams = new HashMap<String, Object>();
        // The status depends on both codes. Source 2 with function 2 gives 1, source 2 with
        // function 1 gives 2, and source 1 gives 3 for any function. Other pairs, such as source 2
        // with function 3, leave the map empty.
        if (source == 2) {
            if (function == 2) {
                eventParams.put("status", 1);
            } else if (function == 1) {
                eventParams.put("status", 2);
            }
        } else if (source == 1) {
            eventParams.put("status", 3);
        }

        EventHelper.trackEventWithLabel(this, "pajk_loginpage_check_env_onload", null, eventParams);

        // Initialised here, before any check can start; the check itself waits for the first focus
        // gain plus the 200 ms delay.
        YzsUtil.Init();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {
        backIcon = (ImageView)findViewById(R.id.titleBack);
        skipTitleView = (TextView)findViewById(R.id.titleSkip);
        animationLayout = (RelativeLayout)findViewById(R.id.layoutAnimation);
        tipsText = (TextView)findViewById(R.id.txtTips);
        skipText = (TextView)findViewById(R.id.btnSkip);
        retryButton = (Button)findViewById(R.id.btnRetry);
        voiceAnimIcon = (ImageView)findViewById(R.id.icon_voice_anim);

        retryButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        skipTitleView.setOnClickListener(this);
        skipText.setOnClickListener(this);

        //只有source为2且function为1时才显示跳过设置入口
        if (source == 2 && function == 1) {
            skipTitleView.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.GONE);
        }else{
            skipTitleView.setVisibility(View.GONE);
            backIcon.setVisibility(View.VISIBLE);
        }

        retryButton.setVisibility(View.GONE);
        voiceAnimIcon.setVisibility(View.GONE);
        checkTips = getString(R.string.voice_check_tips1).replace("\\n", "\n");
        failedTips = getString(R.string.voice_check_tips2).replace("\\n", "\n");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed message so startCheck cannot run after destruction, then
        // stops any noise check still in progress.
        handler.removeCallbacksAndMessages(null);
        YzsUtil.StopCheckNoisy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AppStaticUtils.onAppLoadEnded(hasFocus, getClass().getName());
        super.onWindowFocusChanged(hasFocus);
        // Needs both flags. The 200 ms delayed message with what 0 arrives in handleMessage, which
        // starts the check.
        if (firstFocus && hasFocus) {
            firstFocus = false;
            //延时200ms
            handler.sendEmptyMessageDelayed(0, 200);
        }
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();

    // The animation is null until a check has started, and it is stopped only if it is still
    // running.
    if (animationDrawable != null && animationDrawable.isRunning()){
        animationDrawable.stop();
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, and retry runs the permission-guarded check again. The bottom
        // skip goes to voice input without checking. The top skip is visible only for source 2
        // with function 1, and it leads to the main screen.
        CrashTrail.getInstance().onClickEventEnter(v, this );
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            case R.id.btnRetry:
                EventHelper.trackEventWithLabel(this, "pajk_loginpage_check_env_try_click", null, eventParams);
                startCheck();
                break;
            case R.id.btnSkip:
                EventHelper.trackEventWithLabel(this, "pajk_loginpage_check_env_skip_click", null, eventParams);
                skipCheck();
                break;
            case R.id.titleSkip:
                EventHelper.trackEventWithLabel(this, "pajk_loginpage_check_env_top_skip_click", null, eventParams);
                cancelSetting();
                break;
        }
    }

    private void startCheck() {
        PajkLogger.info("VoiceNoiseCheckActivity", "onCheckStart");

        // A false return from runWithRecordAudio is treated as the check not starting. If no check
        // has ever begun, the retry button is shown so the user can ask again.
        if(!PermissionWrapper.runWithRecordAudio(this, () -> startNoiseCheck())){
            if(!checkStarted){
                retryButton.setVisibility(View.VISIBLE);
            }
        }

    }


    private void startNoiseCheck() {

        checkStarted = true;

        tipsText.setText(checkTips);
        retryButton.setVisibility(View.GONE);
        tipsText.setVisibility(View.VISIBLE);
        voiceAnimIcon.setVisibility(View.VISIBLE);

        // The animation drawable is taken from the view background once and reused on retries. It
        // is started only when idle, so a retry during a running animation does not restart it.
        if (animationDrawable == null) {
            voiceAnimIcon.setBackgroundResource(R.drawable.anim_voice_check);
            animationDrawable = (AnimationDrawable)voiceAnimIcon.getBackground();
        }

        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }

        // The listener may report off the UI thread, so the result is posted with runOnUiThread
        // before any view is touched. True is handled as a failure and false as a pass.
        YzsUtil.CheckNoisily(new INoiseCheckLisener() {
            @Override
            public void OnNoiseCheckResult(boolean b) {
                runOnUiThread(() -> {
                    if (b) {
                        showCheckFailed();
                    } else {
                        onCheckPassed();
                    }
                });
            }
        });
    }

    /**
     * Hides and stops the animation so that the next retry shows and starts it again through
     * startNoiseCheck.
     */
    private void showCheckFailed() {
        PajkLogger.info("VoiceNoiseCheckActivity", "onCheckFailed");

        tipsText.setText(failedTips);
        tipsText.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        voiceAnimIcon.setVisibility(View.GONE);

        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    private void onCheckPassed() {
        PajkLogger.info("VoiceNoiseCheckActivity", "onCheckSuccess");

        // Pass and skip end the same way: voice input is opened with the original source and
        // function, and this screen finishes so back does not return to it.
        Intent intent = VoiceInputActivity.createIntent(this, source, function);
        startActivity(intent);

        finish();
    }

    private void skipCheck() {
        PajkLogger.info("VoiceNoiseCheckActivity", "onCheckSkip");

        Intent intent = VoiceInputActivity.createIntent(this, source, function);
        startActivity(intent);

        finish();
    }

    private void cancelSetting() {
        PajkLogger.info("VoiceNoiseCheckActivity", "onCancelSet");

        // Unlike pass or skip, cancelling the setup goes to the main screen and not to voice
        // input.
        StartupManager.gotoMain(VoiceNoiseCheckActivity.this);
        finish();
    }

    @Override
    public void handleMessage(Message msg) {
        // 0 is the only message code sent to this handler, from onWindowFocusChanged.
        if (msg.what == 0) {
            startCheck();
        }
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),
                getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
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
