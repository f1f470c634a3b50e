/*
 * Settings screen for voice-password login. initView fetches the login status asynchronously, and
 * the callback sets the switch and the reset/verify layout on the UI thread. For a BindOpened,
 * BindUnOpen or UnBind status, the callback then attaches the switch listener. Toggling the switch
 * saves BindOpened or BindUnOpen remotely. On success it shows or hides the layout and sends a
 * local broadcast. Reset and verify clicks log the record-audio permission state, then run behind
 * that permission. They open VoiceInputActivity with source 1 and a function code chosen from the
 * stored status.
 */
package com.pingan.papd.voicepassword;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.speech.VPR.VoiceLoginStatus;
import com.ixrovo.speech.tools.YzsUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.valrato.permission.PermissionDataTracert;
import com.valrato.permission.PermissionWrapper;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class VoicePWDSettingActivity extends BaseActivity implements View.OnClickListener {
    private Switch voiceSwitch;
    private View resetItem;
    private View verifyItem;
    private LinearLayout settingLayout;
    /**
     * Null until a status loads without error. handleItemClick reads it, so a reset click before
     * loading finishes takes the full setup path with function 1.
     */
    private VoiceLoginStatus loginStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        PajkLogger.info("VoicePWDSettingActivity", "onCreate");

        super.onCreate(savedInstanceState);

        initView();

        EventHelper.trackKeyedEvent(mContext, "pajk_loginpage_voice_set_onload");
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        PajkLogger.info("VoicePWDSettingActivity", "initView");

        setContentView(R.layout.activity_voice_pwd_setting);
        setTitle(R.string.voice_password);
        showBackView();

        voiceSwitch = (Switch)findViewById(R.id.switchVoice);
        resetItem = findViewById(R.id.itemVoiceReset);
        verifyItem = findViewById(R.id.itemVoiceVerify);
        settingLayout = (LinearLayout)findViewById(R.id.layoutSetting);

        resetItem.setOnClickListener(this);
        verifyItem.setOnClickListener(this);

        loadVoiceLoginStatus();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),
                getClass().getName());
        // Context.getColor(int) and the light status bar both need API 23, so older devices keep
        // the default status bar.
        if(Build.VERSION.SDK_INT>=23){
            PajkStatusBar.setLightStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), getColor(R.color.ac_title_bg));
        }
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        //先判断是否已经授权 给没有授权的发可能的统计
        final boolean hasPermission = PermissionWrapper.hasRecordAudioPermission(mContext);
        Map<String, Object> map = null;
        // Only the reset and verify items build a map, so a click on any other view sends no
        // status event.
        if (v.getId() == R.id.itemVoiceReset) {
            map = PermissionDataTracert.buildTrackParams("recordaudio",
                    "setvoicepassword", "resetvoicepw");
        } else if (v.getId() == R.id.itemVoiceVerify) {
            map = PermissionDataTracert.buildTrackParams("recordaudio",
                    "setvoicepassword", "trycheckvoicepw");
        }
        if(null != map){
            if(hasPermission){
                map.put("permissionstatus","1");//开启
            }else{
                map.put("permissionstatus","2");//关闭
            }
            EventHelper.trackEventWithParams(mContext,"pajk_syspermion_status", map);
        }
        // The lambda runs once permission is available. The permit event fires only if permission
        // was missing at click time, meaning the user has just granted it. Then the click is
        // handled.
        PermissionWrapper.runWithRecordAudio(this, () ->
        {
            if (!hasPermission) {

                // Starts as an empty map so the permit event gets a non-null map even if the id
                // matches neither item.
                Map<String, Object> clickMap = new HashMap<>();
                if (v.getId() == R.id.itemVoiceReset) {
                    clickMap = PermissionDataTracert.buildTrackParams("recordaudio",
                            "setvoicepassword", "resetvoicepw");
                } else if (v.getId() == R.id.itemVoiceVerify) {
                    clickMap = PermissionDataTracert.buildTrackParams("recordaudio",
                            "setvoicepassword", "trycheckvoicepw");
                }

                EventHelper.trackEventWithParams(mContext, "pajk_syspermion_permit", clickMap);
            }
            handleItemClick(v);
        });
    }

    private void handleItemClick(View view){
        switch (view.getId()) {
            case R.id.itemVoiceReset:
                EventHelper.trackKeyedEvent(mContext, "pajk_loginpage_voice_set_reset_click");
                //重新设置声纹密码
                Intent intent;
                // Both bound states open function 4. UnBind, UnKown, or a status that has not
                // loaded yet (null) open function 1, which is the full setup flow.
                if (loginStatus == VoiceLoginStatus.BindOpened || loginStatus ==VoiceLoginStatus.BindUnOpen){
                    //已绑定状态
                    intent = VoiceInputActivity.createIntent(this, 1, 4);
                }else{
                    //用户需要重新进行声纹密码设置流程
                    intent = VoiceInputActivity.createIntent(this, 1, 1);
                }
                startActivity(intent);
                break;
            case R.id.itemVoiceVerify:
                EventHelper.trackKeyedEvent(mContext, "pajk_loginpage_voice_set_try_click");
                // Verification always opens source 1 with function 3, whatever the stored status.
                startActivity(VoiceInputActivity.createIntent(this, 1, 3));
                break;
            default:
                break;
        }
    }

    private void loadVoiceLoginStatus() {
        // The status result is handled on the UI thread. A non-zero errorCode only shows the
        // mapped error message and leaves loginStatus, the switch and the layout unchanged.
        YzsUtil.getVoiceLoginStatus((voiceLoginStatus, errorCode) -> {
            PajkLogger.info("VoicePWDSettingActivity", "getVoiceLoginStatus: " + voiceLoginStatus.toString());
            runOnUiThread(() -> {
                if (errorCode != 0) {
                    LocalUtils.showToast(mContext, ApiErrorMessage.getErrorMessage(mContext, errorCode));
                    return;
                }
                loginStatus = voiceLoginStatus;
                // Every loaded status makes the switch visible. Only BindOpened checks it and
                // shows the reset/verify layout.
                switch (voiceLoginStatus) {
                    case BindOpened:
                        //绑定状态，开启声纹登陆
                        PajkLogger.info("VoicePWDSettingActivity", "BindOpened");

                        voiceSwitch.setChecked(true);
                        voiceSwitch.setVisibility(View.VISIBLE);
                        settingLayout.setVisibility(View.VISIBLE);
                        break;
                    case BindUnOpen:
                        //绑定状态，关闭声纹登陆
                        PajkLogger.info("VoicePWDSettingActivity", "BindUnOpen");

                        voiceSwitch.setChecked(false);
                        voiceSwitch.setVisibility(View.VISIBLE);
                        settingLayout.setVisibility(View.GONE);
                        break;
                    case UnBind:
                        //非绑定状态
                        PajkLogger.info("VoicePWDSettingActivity", "UnBind");

                        voiceSwitch.setChecked(false);
                        voiceSwitch.setVisibility(View.VISIBLE);
                        // UnBind and UnKown both disable the switch. UnKown returns before the
                        // listener is attached, while UnBind breaks and still gets one.
                        voiceSwitch.setEnabled(false);
                        settingLayout.setVisibility(View.GONE);
                        LocalUtils.showToast(mContext, R.string.voice_set_unbind);
                        break;
                    case UnKown:
                        //未知状态
                        PajkLogger.info("VoicePWDSettingActivity", "UnKown");

                        voiceSwitch.setChecked(false);
                        voiceSwitch.setVisibility(View.VISIBLE);
                        voiceSwitch.setEnabled(false);
                        settingLayout.setVisibility(View.GONE);
                        LocalUtils.showToast(mContext, R.string.voice_set_unknown);
                        return;
                    default:
                        return;
                }

                //设置声纹登陆开关的监听器
                voiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        final VoiceLoginStatus status;
                        // The new switch position maps to BindOpened when checked and to
                        // BindUnOpen otherwise.
                        if (voiceSwitch.isChecked()) {
                            EventHelper.trackKeyedEvent(mContext, "pajk_loginpage_voice_set_open_click");
                            status = VoiceLoginStatus.BindOpened;
                        } else {
                            EventHelper.trackKeyedEvent(mContext, "pajk_loginpage_voice_set_close_click");
                            status = VoiceLoginStatus.BindUnOpen;
                        }
                        //向云端同步用户的声纹登陆状态
                        YzsUtil.saveVoiceLoginStatus(status, (b, i) -> {

                            runOnUiThread(() -> {
                                if (b) {
                                    PajkLogger.info("VoicePWDSettingActivity", "Set the voice login status to :" + status.toString());

                                    //声纹登陆关闭只有隐藏
                                    if (isChecked) {
                                        settingLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        settingLayout.setVisibility(View.GONE);
                                    }
                                    //把改变的设置广播出去
                                    Intent intent = new Intent("action_voice_status_change");
                                    // The local broadcast with action action_voice_status_change
                                    // carries no extras and is sent only after a successful save.
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                                } else {
                                    PajkLogger.error("VoicePWDSettingActivity", "Failed to set the voice login status!");
                                    LocalUtils.showToast(mContext, ApiErrorMessage.getErrorMessage(mContext, i));
                                }
                            });
                        });

                    }
                });
            });
        });
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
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
