/*
 * Opens a plugin page and then waits. onCreate registers a finish receiver, reads the JSON
 * "params" extra into PlugJumpParams, and hands its fields to the plugin manager's
 * start-for-result call. The activity stays open until a broadcast with the registered action
 * arrives, and then finishes itself. Each lifecycle callback also reports to ActivityInfo tracing.
 */
package com.pingan.papd.ui.plug;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.plugin.JKPluginManagement;

@Instrumented
public class PlugJumpDelegateActivity extends Activity {
    private PlugJumpParams params;
    /**
     * Finishes only for the same action string the IntentFilter in onCreate uses; any other action
     * is ignored.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pingan.consultation.InquiryMessageActivity".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver(finishReceiver, new IntentFilter("com.pingan.consultation.InquiryMessageActivity"));
        loadParams();
        jumpToPlugin();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void loadParams() {
        String paramsJson = getIntent().getStringExtra("params");
        params = PlugJumpParams.parse(paramsJson);
    }

    private void jumpToPlugin() {
        // A missing or malformed params extra leaves params null, so no plugin page is started and
        // this activity stays open.
        if (params != null) {
            JKPluginManagement.startPluginPageForResultWithCode(this, params.pluginId, params.pluginClassName, params.extras, params.pluginType, params.flags);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering throws if the receiver is not registered; the exception is swallowed so
        // super.onDestroy always runs.
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception ignored) {
        }
        super.onDestroy();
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
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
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
