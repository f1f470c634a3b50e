/*
 * Full-screen confirmation screen that CameraActivity launches with a photo Uri. It shows the
 * image in the same layout ScanImageFragment inflates, and it ends in one of two ways. OK returns
 * RESULT_OK with the photo's file path as a String extra. Retake simply finishes, so the caller
 * receives no data and keeps its camera open.
 */
package com.ixrovo.takephotos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.baselib.R;

/**
 * 显示照片等一系列相机结果
 */

@Instrumented
public final class ShowCameraResultActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imageView;

    private View recaptureButton;
    private View okButton;
    private Uri imageUri;

    /**
     * The Uri is stored as a Parcelable under "imageUri", the same key onCreate reads back.
     */
    public static Intent createIntent(Context context, Uri imageUri) {
        Intent intent = new Intent(context, ShowCameraResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("imageUri", imageUri);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scan_camera_image_fragment);

        imageView = (ImageView) findViewById(R.id.scan_image);
        // Relies on the extras bundle that createIntent always adds. A null Uri inside it just
        // leaves the image empty.
        Bundle bundle = getIntent().getExtras();
        imageUri = bundle.getParcelable("imageUri");
        if (imageUri != null) {
            imageView.setImageURI(imageUri);
        }

        recaptureButton = findViewById(R.id.re_capture);
        recaptureButton.setOnClickListener(this);

        okButton = findViewById(R.id.ok_capture);
        okButton.setOnClickListener(this);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        // Reloads the image on every resume.
        if (imageUri != null && imageView != null) {
            imageView.setImageURI(imageUri);
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.ok_capture) {
            // The launching Intent is reused as the result. putExtras replaces the Parcelable Uri
            // under "imageUri" with its path String, which CameraActivity reads with
            // getStringExtra.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putString("imageUri", imageUri.getPath());
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (id == R.id.re_capture) {
            // Finishes without setResult, so the caller receives RESULT_CANCELED and null data.
            finish();
        }
    }

    @Override
    public void finish() {
        // The tracing hook runs after the real finish for both the OK and the retake exits.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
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
