/*
 * Shows the result after voice-password setup or verification. createIntent stores a function
 * code, and onCreate reads it back and finishes when the code is missing (0). initViews picks the
 * texts and buttons from the code. The verify button opens VoiceInputActivity for verification and
 * closes this screen. The done button just closes it.
 */
package com.pingan.papd.voicepassword;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;

@Instrumented
public class VoiceResultActivity extends BaseActivity implements View.OnClickListener {
    private ImageView logoImage;
    private TextView resultText;
    private TextView tipsText;
    private Button verifyButton;
    private Button doneButton;

    /**
     * 1 after setup, 2 after verification, 0 when the extra is absent. Other values leave the
     * layout's default texts and button states.
     */
    private int function;

    /**
     * Writes the "extra_function" key that onCreate reads. A function of 0 would make the screen
     * finish at once.
     */
    public static Intent createIntent(Context context, int function) {
        Intent intent = new Intent(context, VoiceResultActivity.class);
        intent.putExtra("extra_function", function);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        function = getIntent().getIntExtra("extra_function", 0);
        if (function == 0) {
            finish();
        }

        setContentView(R.layout.activity_voice_result);
        initViews();

        EventHelper.trackKeyedEvent(this, "pajk_loginpage_my_voice_onload");

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),
                getClass().getName());
        // Context.getColor(int) and the light status bar need API 23, so the styling is skipped
        // below it.
        if(Build.VERSION.SDK_INT>=23){
            PajkStatusBar.setLightStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), getColor(R.color.ac_title_bg));
        }
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    private void initViews() {
        logoImage = (ImageView)findViewById(R.id.imgLogo);
        resultText = (TextView)findViewById(R.id.txtResult);
        tipsText = (TextView)findViewById(R.id.txtTips);
        verifyButton = (Button)findViewById(R.id.btnVerify);
        doneButton = (Button)findViewById(R.id.btnDone);

        verifyButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // Setup shows both buttons so the user can verify the new voice password right away.
        if (function == 1) {
            verifyButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            resultText.setText(R.string.voice_set_done);
            tipsText.setText(R.string.voice_set_done_tips);
        } else if (function == 2) {
            resultText.setText(R.string.voice_verify_done);
            // INVISIBLE keeps the verify button's layout space while hiding it after a
            // verification.
            verifyButton.setVisibility(View.INVISIBLE);
            doneButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnVerify:
                EventHelper.trackKeyedEvent(this, "pajk_loginpage_my_voice_check_click");
                // Opens verification with source 1 and function 3, as the settings screen's verify
                // item does, then finishes so back does not return here.
                Intent intent = VoiceInputActivity.createIntent(this, 1, 3);
                startActivity(intent);
                finish();
                break;
            case R.id.btnDone:
                EventHelper.trackKeyedEvent(this, "pajk_loginpage_my_voice_set_click");
                finish();
                break;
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
