/*
 * Shows a just-saved tongue photo with a verdict and two or three choices, then returns the chosen
 * action to AiTongueActivity. readIntent takes the file path and success flag and plays a matching
 * voice tip; showResult loads the image, sets texts and button tags, and plays a shutter sound.
 * Each button's tag holds an action string, which onClick returns with the file path under result
 * code 1. The caller matches these strings against the same resources, so tags and its checks must
 * stay in step.
 */
package com.ixrovo.ai.tongue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.io.File;

@Instrumented
public class ShowAiTongueData extends AppCompatActivity implements View.OnClickListener {
    private ImageView resultImage;
    private RelativeLayout statusLayout;
    private TextView leftTips;
    private TextView rightTips;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Path of the photo saved by AiTongueActivity; returned unchanged with every action.
     */
    private String filePath;
    /**
     * Defaults to false when the extra is missing, which selects the failure layout.
     */
    private boolean success;
    /**
     * Created lazily by playShutterSound and released in onPause.
     */
    private SoundPool soundPool;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ai_tongue_show_activity);
        // showResult must come last, as it uses both the views and the values read from the
        // intent.
        initViews();
        readIntent();
        showResult();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {
        resultImage = (ImageView) findViewById(R.id.iv_result_tongue);
        statusLayout = (RelativeLayout) findViewById(R.id.rl_photo_status_tips);
        leftTips = (TextView) findViewById(R.id.tv_tips_left);
        rightTips = (TextView) findViewById(R.id.tv_tips_right);
        // The continue-upload link stays hidden unless showResult takes the failure branch.
        rightTips.setVisibility(View.INVISIBLE);
        rightTips.setOnClickListener(this);
        leftButton = (TextView) findViewById(R.id.tv_left);
        leftButton.setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.tv_right);
        rightButton.setOnClickListener(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        filePath = intent.getStringExtra("FILEPATH");
        success = intent.getBooleanExtra("SUCCESS", false);

        // Uses the same codes as AiTongueActivity's detector callback, 4096 on success and 12289
        // otherwise, played as a type me tip on camera index 0.
        int result = success ? 4096 : 12289;
        VoiceTips.getInstance().playResultTip(result, true, 0);
    }

    /**
     * The sample loads asynchronously, so it plays in the load-complete listener: full volume on
     * both channels, no loop, normal rate. API 21 and later build the pool with sonification
     * attributes; older versions use the one-stream constructor on the system stream.
     */
    private void playShutterSound() {
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                soundPool = new SoundPool.Builder().setAudioAttributes(attributes).build();
            } else {
                soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
            }
        }

        soundPool.load(this, R.raw.camera_click, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        // Nulling after release makes a later playShutterSound build a new pool.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }


    private void showResult() {
        if (!TextUtils.isEmpty(filePath)) {
            Uri uri = Uri.fromFile(new File(filePath));
            resultImage.setImageURI(uri);
        }

        // Success offers tongue_retake_photo on the left and tongue_submmit_query on the right;
        // failure offers tongue_pass_consult on the left, tongue_retake_photo on the right, and
        // reveals the tongue_continue_upload link.
        if (success) {
            statusLayout.setBackgroundColor(0xFF7ED321);
            Drawable drawableRight = getResources().getDrawable(R.drawable.tongue_right);

            leftTips.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
            leftTips.setCompoundDrawablePadding(10);
            leftTips.setText(getString(R.string.tongue_photo_correct));

            leftButton.setText(getString(R.string.tongue_retake_photo));
            // onClick reads the tag, not the visible text, as the action.
            leftButton.setTag(getString(R.string.tongue_retake_photo));

            rightButton.setText(getString(R.string.tongue_submmit_query));
            rightButton.setTag(getString(R.string.tongue_submmit_query));
        } else {
            statusLayout.setBackgroundColor(0xFFFF8A00);
            Drawable drawableError = getResources().getDrawable(R.drawable.tongue_error);

            leftTips.setCompoundDrawablesWithIntrinsicBounds(drawableError, null, null, null);
            leftTips.setCompoundDrawablePadding(10);
            leftTips.setText(getString(R.string.tongue_photo_wrong));

            rightTips.setVisibility(View.VISIBLE);
            rightTips.setText(getString(R.string.tongue_continue_upload));

            leftButton.setText(getString(R.string.tongue_pass_consult));
            leftButton.setTag(getString(R.string.tongue_pass_consult));

            rightButton.setText(getString(R.string.tongue_retake_photo));
            rightButton.setTag(getString(R.string.tongue_retake_photo));
        }

        playShutterSound();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_left) {
            String action = (String) v.getTag();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (action.equals(getString(R.string.tongue_pass_consult))) {
                Intent result = new Intent();
                result.putExtra("action", action);
                result.putExtra("file", filePath);
                setResult(1, result);
                finish();
            } else if (action.equals(getString(R.string.tongue_retake_photo))) {
                Intent result = new Intent();
                result.putExtra("action", action);
                result.putExtra("file", filePath);
                setResult(1, result);
                finish();
            }
        } else if (id == R.id.tv_right) {
            String action = (String) v.getTag();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (action.equals(getString(R.string.tongue_submmit_query)) ||
                    action.equals(getString(R.string.tongue_retake_photo))) {
                Intent result = new Intent();
                result.putExtra("action", action);
                result.putExtra("file", filePath);
                setResult(1, result);
                finish();
            }
        } else if (id == R.id.tv_tips_right) {
            Intent result = new Intent();
            result.putExtra("action", getString(R.string.tongue_continue_upload));
            result.putExtra("file", filePath);
            setResult(1, result);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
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
