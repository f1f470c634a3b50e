/*
 * Shows an update prompt with two buttons: the update button runs UpdateChecker.checkForUpdate
 * with this activity and then closes, and the close button only closes. Each click is first
 * reported to CrashTrail, and the lifecycle methods wrap the framework calls with ActivityInfo
 * trace calls.
 */
package com.pingan.consultation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.consultation.R;
import com.pingan.consultation.UpdateChecker;

/**
 * 版本更新提示弹出框
 */
@Instrumented
public class UpdateTipActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_update);
        initClickListeners();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Both views are looked up in pop_update and cast to TextView; the layout must hold both ids,
     * or setting the listeners fails.
     */
    private void initClickListeners() {
        TextView updateButton = (TextView) findViewById(R.id.btn_update_app);
        TextView closeButton = (TextView) findViewById(R.id.btn_close_pop);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, UpdateTipActivity.class);
                // The check starts while this activity is still open, and the prompt closes right
                // after.
                UpdateChecker.checkForUpdate(UpdateTipActivity.this);
                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, UpdateTipActivity.class);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Every close path goes through this override, so the tracer sees each finish.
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
        // Uses the simple class name here, while the other trace calls pass the full name.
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
