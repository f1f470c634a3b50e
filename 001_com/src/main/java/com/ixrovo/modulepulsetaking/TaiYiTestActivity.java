/*
 * Manual test screen that starts a pulse measurement in two ways and prints the returned JSON into
 * tvLog. One way calls TaiYiUtil.StartBizPulse directly; the other goes through the scheme router
 * with a pajk URI. Each lifecycle override brackets the framework call with ActivityInfo trace
 * calls: the trace starts before super and, where both calls are present, ends after it.
 */
package com.ixrovo.modulepulsetaking;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrovo.modulepulsetaking.model.ModelPulseTakingResponse;
import com.pingan.schemerouter.SchemeNativeCallBack;
import com.pingan.schemerouter.SchemeRegister;

import org.json.JSONObject;

@Instrumented
public class TaiYiTestActivity extends Activity {
    private String TAG = TaiYiTestActivity.class.getSimpleName();

    private TextView tvLog ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(TaiYiTestActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_yi_test);

        // May stay null if the layout lacks R.id.tvLog; both result handlers check it before
        // writing.
        tvLog = findViewById(R.id.tvLog);

        Log.d(TAG, "onCreate");
        ActivityInfo.endTraceActivity(TaiYiTestActivity.this.getClass().getName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached only when the activity handles configuration changes itself instead of being
        // recreated.
        Log.d(TAG, "onConfigurationChanged = " + newConfig.orientation);
    }

    /**
     * Direct path: the listener receives the model object itself, with no scheme routing or JSON
     * conversion.
     */
    public void onClickPageTest(View view)
    {
        TaiYiUtil.StartBizPulse(new IPulseTakingListener() {
            @Override
            public void OnResponse(ModelPulseTakingResponse model) {
                if (tvLog != null && model != null) {
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    tvLog.setText(gson.toJson(model));
                }
            }
        });
    }

    /**
     * Scheme path: the URI names the global_medical_diagnosis module and the pulsetaking action
     * that SchemeModule_PulseTaking declares, and the text shown comes from the extra argument of
     * the native callback.
     */
    public void onClickPageTestByScheme(View view)
    {
        SchemeRegister.getInstance().callScheme(new SchemeNativeCallBack() {
            @Override
            public void pajkCallBackMessage(String allScheme, JSONObject extra, int order) {
                if (tvLog != null && extra != null) {
                    tvLog.setText(extra instanceof JSONObject ? JSONObjectInstrumentation.toString(extra) : extra.toString());
                }
            }
        }, this,"pajk://global_medical_diagnosis/pulsetaking?content={\"category\":\"pulse-taking\",\"device\":\"tai_yi\", \"extra\":\"\"}");
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(TaiYiTestActivity.this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(TaiYiTestActivity.this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace starts before super.onResume and ends after it, so the framework call
        // falls inside the traced span.
        ActivityInfo.resumeActivity(TaiYiTestActivity.this.getClass().getName(), TaiYiTestActivity.this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(TaiYiTestActivity.this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(TaiYiTestActivity.this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(TaiYiTestActivity.this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
