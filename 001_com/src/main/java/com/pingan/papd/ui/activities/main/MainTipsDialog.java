/*
 * Shows a full-screen guide overlay on the main screen that walks the user through up to three
 * steps. The current step is kept in SharedPreferences under key_main_tips_step_v4, with a default
 * of 1. onCreate reads it, and initViews picks which views to show for the step and mainType.
 * onClick advances the step, records events, and then either shows step three in place or switches
 * the main page and closes. After a step-three click, the key_should_show_main_tips_v4 flag is
 * stored as false while the stored step stays at 3.
 */
package com.pingan.papd.ui.activities.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragmentV2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;

import java.util.HashMap;

/**
 * 首页多金引导，展现形态为Dialog
 */
@Instrumented
public class MainTipsDialog extends DialogFragmentV2 implements View.OnClickListener {
    private String source;
    private int mainType;
    private int currentStep;

    private View rootView;
    private TipsOverlapView tipsOverlap;
    private ImageView tipsImage;
    private ImageView arrowImage;
    private View switchView;
    private ImageView duojinImage;

    /**
     * Set through setOnStep3Callback and may be null; only the step-three click on iv_duojin calls
     * it.
     */
    OnStep3AfterDuojinInit stepCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, android.R.style.Theme_NoTitleBar_OverlayActionModes);
        Bundle bundle = getArguments();
        if (bundle != null) {
            source = bundle.getString("source", "");
            // Missing arguments fall back to an empty source and type 0, and type 0 makes
            // initViews return before any click listener is attached.
            mainType = bundle.getInt("mian_type", 0);
        } else {
            source = "";
            mainType = 0;
        }
        currentStep = SharedPreferenceUtil.getInt(getContext(), "default_settings", "key_main_tips_step_v4", 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_main_tips, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        // On Android 6.0 and above, the status bar behind the dialog gets a black tint with alpha
        // 160 of 255.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.setStatusBarColor(getDialog().getWindow(), Color.argb(160, 0, 0, 0));
        }
        super.onStart();
    }

    private void logStepEvent(String eventID, String source) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", source);
        EventHelper.trackEventWithMapAndKey(getContext(), eventID, "", map);
        PajkLogger.debug("MainTipsDialog", String.format("EventID：%s, source: %s", eventID, map.toString()));
    }

    private boolean initViews(View view) {
        // A transparent window background leaves only the layout's own overlay views drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tipsOverlap = view.findViewById(R.id.viewOverlap);
        tipsImage = view.findViewById(R.id.imgTips);
        arrowImage = view.findViewById(R.id.imgArrow);
        switchView = view.findViewById(R.id.viewSwitch);
        duojinImage = view.findViewById(R.id.iv_duojin);

        tipsOverlap.setMaskAlpha(255);

        // For mainType 1, only step 1 shows the tip image; for mainType 16, steps 1 and 2 do. The
        // remaining steps hide the tip views and show the duojin image instead. Any other mainType
        // returns false before click listeners are attached, so the dialog ignores taps.
        if (mainType == 1) {
            if (currentStep == 1) {
                setStepVisible(true);
                tipsImage.setImageResource(R.drawable.main_tips_medical);
                tipsOverlap.setArcColor(getResources().getColor(R.color.default_medical));
            } else if (currentStep == 2 || currentStep == 3) {
                setStepVisible(false);
            }
        } else if (mainType == 16) {
            if (currentStep == 1 || currentStep == 2) {
                setStepVisible(true);
                tipsImage.setImageResource(R.drawable.main_tips_health);
                tipsOverlap.setArcColor(getResources().getColor(R.color.default_health));
            } else if (currentStep == 3) {
                setStepVisible(false);
            }
        } else {
            return false;
        }

        switchView.setOnClickListener(this);
        duojinImage.setOnClickListener(this);

        PajkLogger.debug("MainTipsDialog", "Show current step: " + currentStep);
        // A stored step outside 1 to 3 records no onload event and returns false, though the
        // listeners are already attached by then.
        if (currentStep == 1) {
            logStepEvent("pajk_public_v4revolvelayer_step1_onload", source);
        } else if (currentStep == 2) {
            logStepEvent("pajk_public_v4revolvelayer_step2_onload", source);
        } else if (currentStep == 3) {
            logStepEvent("pajk_public_v4revolvelayer_step3_onload", source);
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, MainTipsDialog.class);
        // The step is read from preferences again rather than from currentStep, so a second click
        // in the same dialog sees the step the first click stored.
        int step = SharedPreferenceUtil.getInt(getContext(), "default_settings", "key_main_tips_step_v4", 1);
        PajkLogger.debug("MainTipsDialog", "Click current step: " + step);
        switch (step) {
            case 1:
                PajkLogger.debug("MainTipsDialog", "Click on STEP_1");
                SharedPreferenceUtil.putInt(getContext(), "default_settings", "key_main_tips_step_v4", 2);
                logStepEvent("pajk_public_v4revolvelayer_step1_click", this.source);
                break;
            case 2:
                PajkLogger.debug("MainTipsDialog", "Click on STEP_2");
                SharedPreferenceUtil.putInt(getContext(), "default_settings", "key_main_tips_step_v4", 3);
                logStepEvent("pajk_public_v4revolvelayer_step2_click", this.source);
                break;
            case 3:
                PajkLogger.debug("MainTipsDialog", "Click on STEP_3");
                logStepEvent("pajk_public_v4revolvelayer_step3_click", this.source);
                // Step three leaves the stored step at 3 and turns off the show flag instead.
                SharedPreferenceUtil.putBoolean(getContext(), "default_settings", "key_should_show_main_tips_v4", false);
                break;
            default:
                break;
        }

        // 第二步点击后，在当前弹窗内展示第三步
        if (step == 2 && mainType == 1) {
            duojinImage.setImageResource(R.drawable.tips_go_health);
            logStepEvent("pajk_public_v4revolvelayer_step3_onload", source);
            duojinImage.setEnabled(false);
            switchView.setVisibility(View.VISIBLE);
            return;
        }

        // 第三步点击多金图标：通知回调后关闭弹窗
        if (view.getId() == R.id.iv_duojin && step == 3 && mainType == 1) {
            if (stepCallback != null) {
                stepCallback.onDuojinInitialized();
            }
            dismissAllowingStateLoss();
            return;
        }

        PajkLogger.debug("MainTipsDialog", "Click next step: " + SharedPreferenceUtil.getInt(getContext(), "default_settings", "key_main_tips_step_v4", 1));
        // The host must be a BaseMainActivity; the cast throws otherwise.
        BaseMainActivity activity = (BaseMainActivity) getActivity();
        HomeManager.switchMainPage(activity, activity.findViewById(R.id.main_layout), true);
        dismissAllowingStateLoss();
    }

    /**
     * The tip views and the duojin image are mutually exclusive: true shows the four tip views and
     * hides duojin, and false does the reverse.
     */
    void setStepVisible(boolean isVisible) {
        switchView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        tipsImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        arrowImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        tipsOverlap.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        duojinImage.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
    }

    public void setOnStep3Callback(OnStep3AfterDuojinInit callback) {
        this.stepCallback = callback;
    }

    public interface OnStep3AfterDuojinInit {
        void onDuojinInitialized();
    }
}
