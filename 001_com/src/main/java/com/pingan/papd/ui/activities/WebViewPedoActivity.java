/*
 * Shows the same web page screen as WebViewActivity, with ActivityInfo calls around each lifecycle
 * step, and adds a step-count check on every resume. On resume it first checks the pedometer's
 * time state and broadcasts an ok or ko result once that check has passed. It then reads today's
 * data from XiaomiStepStrategy and raises the pedometer's stored steps if that source reports
 * more.
 */
package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfoPerHour;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.pedometer.coremodule.stepcore.stepcount.xiaomi.XiaomiStepStrategy;
import com.ixrovo.support.logger.PajkLogger;

@Instrumented
public class WebViewPedoActivity extends WebViewActivity {
    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        PajkLogger.debug("WebviewPedoActivity onResume() TimeCheck");
        try {
            // While the time check has not passed, a system time request is sent and no result
            // broadcast goes out on this resume; once it has passed, ok or ko reports whether the
            // pedometer is enabled.
            if (!NewPedometer.getInstance().isTimeApiSuccess(this)) {
                NewPedometer.getInstance().requestSystemTime(getApplicationContext());
            } else {
                if (NewPedometer.getInstance().isEnabled()) {
                    sendBroadcast(new Intent("action_time_check_result_ok"));
                } else {
                    sendBroadcast(new Intent("action_time_check_result_ko"));
                }
            }

            if (XiaomiStepStrategy.isStepApiAvailable(getApplicationContext())) {
                WalkDataInfoPerHour entity = getCurrentHourWalkData();
                if (entity != null) {
                    // Steps only move up: with 5000 from the strategy and 4800 stored, the
                    // pedometer takes 5000 along with the strategy's distance and calories, while
                    // an equal or lower count changes nothing.
                    if (entity.stepCount > NewPedometer.getInstance().getSteps(getApplicationContext())) {
                        NewPedometer.getInstance().updateStepData(entity.stepCount,
                                (float) entity.distance, (float) entity.calories);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the time check or step sync is only printed, so the end-resume trace
            // below still runs.
            e.printStackTrace();
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    private WalkDataInfoPerHour getCurrentHourWalkData() {
        return XiaomiStepStrategy.getTodayWalkData(getApplicationContext());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {

        super.onStop();
        ActivityInfo.stopActivity();
    }
}
