package com.pingan.papd.ui.activities.mine;

import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.Utility;

/**
 * Settings: message settings, voice password, about, and signing out (which opens the login page
 * on a new task).
 */
@Instrumented
public class AppSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        showBackView();
        setTitle(R.string.app_settings_title);
        findViewById(R.id.settings_message).setOnClickListener(v -> ExecuteSchemeUtil.gotoMessageSettings(this));
        findViewById(R.id.settings_voice_password).setOnClickListener(v -> ExecuteSchemeUtil.gotoVoicePwdSetting(this));
        findViewById(R.id.settings_about).setOnClickListener(v -> ExecuteSchemeUtil.gotoAbout(this));
        findViewById(R.id.settings_logout).setOnClickListener(v -> {
            Utility.jumpToLogin(this);
            finish();
        });
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }
}
