/*
 * Screen listing family doctor services with icons, a link to buy a service card and a button to
 * start binding a doctor. onCreate fills the views. The bind button opens
 * RecommendFamilyDoctorsActivity for a result with guide "NOT_BIND". If that returns OK with guide
 * "BIND", this screen reopens it with "BIND" and closes itself. Each lifecycle override reports to
 * ActivityInfo around the super call, with start calls before and end calls after.
 */
package com.pingan.consultation.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.consultation.R;
import com.pingan.consultation.utils.ActivityUtil;

/**
 * 家庭医生
 *
 */
@Instrumented
public class FamilyDoctorActivity extends BaseActivity {
    /**
     * The loop below indexes this by the length of the string array, so that array must have at
     * most six entries and the icon array at least as many.
     */
    private int[] textViewIds = {R.id.tv_text1, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4,
            R.id.tv_text5, R.id.tv_text6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starting the trace before super.onCreate and ending it after setup makes the trace cover
        // layout inflation and view initialization.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_family_doctor);
        initTitleBar();
        initTextViews();
        initBindButton();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 初始化标题
     */
    public void initTitleBar() {
        setTitle(R.string.ask_department_myadvise);
        showBackView();
    }

    /**
     * setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to the
     * minimum size first. A null drawable clears all four sides.
     */
    private void setLeftDrawable(TextView textView, Drawable drawable) {
        if(null == drawable) {
            textView.setCompoundDrawables(null, null, null, null);
            return;
        }
        int width = drawable.getMinimumWidth();
        int height = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, width, height);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    private void initTextViews() {
        // The TypedArray is recycled after the loop, and it must not be used after that.
        TypedArray array = getResources().obtainTypedArray(R.array.famil_doctor_icon);
        String[] desc = getResources().getStringArray(R.array.famil_doctor);

        for (int i = 0; i < desc.length; i++) {
            TextView tv = (TextView) findViewById(textViewIds[i]);
            // If an entry in the icon array is not a drawable, this gets null and the text view
            // shows no icon.
            setLeftDrawable(tv, array.getDrawable(i));
            tv.setText(desc[i]);
        }

        array.recycle();

        TextView buyTV = (TextView) findViewById(R.id.family_service_buy_tv);
        buyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before navigating.
                CrashTrail.getInstance().onClickEventEnter(v, FamilyDoctorActivity.class);
                startActivity(ActivityUtil.getCardShopIntent(FamilyDoctorActivity.this));
            }
        });

        buyTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 家庭医生绑定
     */
    public void initBindButton() {
        Button btnBind = (Button) findViewById(R.id.bt_start_bind);
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FamilyDoctorActivity.class);
                // The click is tracked as "Doctor_Open", and then the activity is launched with
                // request code 1.
                EventHelper.trackKeyedEvent(FamilyDoctorActivity.this, "Doctor_Open");
                startActivityForResult(new Intent(FamilyDoctorActivity.this,
                        RecommendFamilyDoctorsActivity.class).putExtra("novice_guide",
                        "NOT_BIND"), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled result does nothing. requestCode is not
        // checked.
        if (-1 != resultCode) return;
        if (null != data) {
            if ("BIND".equals(data.getStringExtra("novice_guide"))) {
                Intent intent = new Intent(this, RecommendFamilyDoctorsActivity.class);
                intent.putExtra("novice_guide", "BIND");
                startActivity(intent);
                // Finishing after the launch means Back from the recommend screen skips this one.
                finish();
            }
        }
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
        // Start tracing uses the simple class name, while the other hooks use the full name.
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
