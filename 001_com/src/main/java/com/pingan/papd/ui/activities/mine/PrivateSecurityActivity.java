/*
 * Shows one checkbox that toggles a stored manual safe-browse setting for web pages, read and
 * written through H5SafeBrowseSetting with the application context. initSecuritySwitch loads the
 * stored value into securityEnabled and the checkbox. onClick flips that field, updates the
 * checkbox and writes the new value back. The remaining lifecycle overrides wrap the base calls in
 * tracing hooks.
 */
package com.pingan.papd.ui.activities.mine;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.usercenter.utils.H5SafeBrowseSetting;
import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;

@Instrumented
public class PrivateSecurityActivity extends BaseActivity implements View.OnClickListener {

    CheckBox switchBox;
    /**
     * Mirrors the stored setting; onClick toggles this field rather than reading the checkbox, so
     * the two must start equal, which initSecuritySwitch ensures.
     */
    boolean securityEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        initTitleInfo();
        showBackView();
        setTitle(getString(R.string.app_setting_private_security));
        setContentView(R.layout.activity_setting_private_security);
        // Must follow setContentView, or findViewById returns null.
        initSecuritySwitch();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PajkStatusBar.initStatusBar(this.getWindow());
            PajkStatusBar.setStatusBarColor(this.getWindow(), this.getColor(R.color.ac_title_bg));
        }
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    private void initSecuritySwitch() {
        switchBox = (CheckBox) findViewById(R.id.cb_webview_security_switch);
        switchBox.setOnClickListener(this);
        securityEnabled = H5SafeBrowseSetting.isManualSafeBrowse(getApplicationContext());
        switchBox.setChecked(securityEnabled);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // The id check limits the toggle to the switch, even though this activity is the listener.
        if (v.getId() == R.id.cb_webview_security_switch) {
            securityEnabled = !securityEnabled;
            // A CheckBox click has already flipped its own checked state, so setting it from the
            // field keeps the box and the field in step.
            switchBox.setChecked(securityEnabled);
            H5SafeBrowseSetting.setManualSafeBrowse(getApplicationContext(), securityEnabled);
        }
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
