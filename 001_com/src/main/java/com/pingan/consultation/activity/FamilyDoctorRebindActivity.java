/*
 * Screen offering to rebind a family doctor. Its button records "Family_Doctor_rebind", opens
 * FamilyDoctorActivity and finishes itself so Back does not return here. Its lifecycle overrides
 * report to ActivityInfo in the same order as FamilyDoctorActivity.
 */
package com.pingan.consultation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.consultation.R;

/**
 * 个人中心家庭医生重新绑定，跳转到家庭医生页
 *
 */
@Instrumented
public class FamilyDoctorRebindActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing spans super.onCreate, layout setup and the button wiring.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_family_doctor_rebind);
        showBackView();
        setTitle(R.string.family_rebind_text);
        Button rebindBtn = (Button) findViewById(R.id.btn_rebind);
        rebindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to CrashTrail before tracking and navigation.
                CrashTrail.getInstance().onClickEventEnter(v, FamilyDoctorRebindActivity.class);
                EventHelper.trackKeyedEvent(FamilyDoctorRebindActivity.this, "Family_Doctor_rebind");
                startActivity(new Intent(FamilyDoctorRebindActivity.this, FamilyDoctorActivity.class));
                // Finishing right after the launch removes this screen from the back stack.
                finish();
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        // Reported after super.finish.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is reported before super.onPause.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume is reported before super.onResume, and its trace ends after it.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop is reported after super.onStop.
        ActivityInfo.stopActivity();
    }
}
