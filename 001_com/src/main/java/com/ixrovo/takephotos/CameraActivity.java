/*
 * Full-screen capture screen. It reads a camera choice, an optional target Uri, a prompt and a
 * frame code from its launch extras, shows a guide overlay chosen by the frame code, and gives a
 * CameraView its save Uri and UI rotation. The preview runs between onResume and onPause. The
 * shutter button stays disabled until the view reports that the preview is enabled. When
 * CameraView saves a photo, onPhotoSaved opens ShowCameraResultActivity for confirmation, and
 * onActivityResult passes the confirmed file path back to this activity's caller and closes.
 */
package com.ixrovo.takephotos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.baselib.R;
import com.ixrovo.takephotos.view.CameraView;
import com.ixrovo.takephotos.view.RotateImageView;
import com.ixrovo.takephotos.wrapinterfaces.CameraCropListener;
import com.ixrovo.takephotos.wrapinterfaces.CameraTakePhotoListener;
import com.ixrovo.takephotos.wrapinterfaces.OnPreviewStatusChangeListener;

import java.io.File;

/**
 * 拍照识别的Camera
 */

@Instrumented
public class CameraActivity extends AppCompatActivity implements View.OnClickListener, CameraTakePhotoListener, OnPreviewStatusChangeListener {
    /**
     * Bound in bindViews. onResume and onPause null-check it, while the other methods assume
     * setupUi has already run.
     */
    private CameraView cameraView;

    private RotateImageView flashButton;
    private RotateImageView photoButton;
    private RotateImageView switchButton;
    private TextView cancelButton;
    private TextView promptView;

    private ProgressDialog progressDialog = null;

    private String savePath;
    /**
     * Starts at 1. Flash-button clicks alternate it between 0 and 1, and updateFlashIcon turns it
     * into an icon and a CameraView flash value.
     */
    private int flashMode = 1;
    private boolean frontCamera = false;
    /**
     * Where the saved photo goes. When the launch extras carry none, prepareSavePath builds a file
     * Uri.
     */
    private Uri imageUri;
    private String prompt = null;
    /**
     * Given the saved Uri in onPhotoSaved whenever it is non-null.
     */
    private CameraCropListener cropListener;
    /**
     * Overlay selector from the extras. The values 1, 2 and 3 pick bundled guide images, a value
     * with 0x7f in its top byte is loaded as a drawable id, and anything else hides the prompt
     * view.
     */
    private int frame;

    /**
     * Builds the launch Intent. Its extra keys must match the ones setupUi reads, including the
     * camera flag stored under "fontCamera".
     */
    public static Intent createIntent(Context context, boolean frontCamera, Uri imageUri, String prompt, int frame) {
        Intent intent = new Intent(context, CameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("prompt", prompt);
        bundle.putBoolean("fontCamera", frontCamera);
        bundle.putParcelable("imageUri", imageUri);
        bundle.putInt("frame", frame);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setupUi();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The action bar is hidden and the window made full screen before setContentView. bindViews
     * must run before the extras are applied, because every frame branch uses promptView.
     */
    private void setupUi() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_smart_camera);

        bindViews();

        // Without extras the fields keep their defaults: back camera, no prompt, no Uri and frame
        // 0, which hides the prompt view.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            frontCamera = bundle.getBoolean("fontCamera");
            prompt = bundle.getString("prompt", null);
            imageUri = bundle.getParcelable("imageUri");
            frame = bundle.getInt("frame");
        }
        if (frame == 1) {
            promptView.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.pic_ren);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            promptView.setCompoundDrawables(null, drawable, null, null);
            if (!TextUtils.isEmpty(prompt)) {
                promptView.setText(prompt);
            }
        } else if (frame == 2) {
            promptView.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.pic_tongue);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            promptView.setCompoundDrawables(null, drawable, null, null);
            if (!TextUtils.isEmpty(prompt)) {
                promptView.setText(prompt);
            }
        } else if (frame == 3) {
            promptView.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.pic_face);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            promptView.setCompoundDrawables(null, drawable, null, null);
            if (!TextUtils.isEmpty(prompt)) {
                promptView.setText(prompt);
            }
        } else if ((frame & 0x7f000000) == 0x7f000000) {
            // frame is itself a drawable resource id
            promptView.setVisibility(View.VISIBLE);
            // Example: an id such as 0x7f080012 masked with 0x7f000000 gives 0x7f000000, the
            // package byte Android assigns to app resources, so the value is passed straight to
            // getDrawable. The prompt text is set even when no drawable comes back.
            Drawable drawable = getResources().getDrawable(frame);
            // 这一步必须要做,否则不会显示.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                promptView.setCompoundDrawables(null, drawable, null, null);
            }
            if (!TextUtils.isEmpty(prompt)) {
                promptView.setText(prompt);
            }
        } else {
            promptView.setVisibility(View.GONE);
        }

        // cameraView is initialised here with this activity as its listener. That has to happen
        // before prepareSavePath and updateRotation, because both call into cameraView.
        cameraView.init(this, null, this, frontCamera);
        prepareSavePath();
        updateRotation();
    }

    private void bindViews() {
        cameraView = (CameraView) findViewById(R.id.camera);

        photoButton = (RotateImageView) findViewById(R.id.cameraPhotograph);
        // Stays disabled until onPreviewEnabledChanged(true), so no picture can be requested
        // before the preview reports ready.
        photoButton.setEnabled(false);
        flashButton = (RotateImageView) findViewById(R.id.cameraFlash);
        switchButton = (RotateImageView) findViewById(R.id.cameraSwitch);
        cancelButton = (TextView) findViewById(R.id.cameraCancel);
        promptView = (TextView) findViewById(R.id.person_head);

        photoButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        Message message = new Message();
        message.what = 1;
    }

    /**
     * Converts the display rotation code into degrees and inverts it so the buttons
     * counter-rotate. Example: rotation 1 gives 90, then (0 + 90) % 360 = 90 and (360 - 90) % 360
     * = 270, so each button is set to -270 and cameraView receives 270. Rotation 0 yields 0
     * throughout.
     */
    private void updateRotation() {
        // Fixed at 0, so only the display rotation affects the result.
        int cameraOrientation = 0;
        WindowManager wm = getWindowManager();
        int degrees;
        switch (wm.getDefaultDisplay().getRotation()) {
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
            default: {
                degrees = 0;
            }
        }
        int ui_rotation = (cameraOrientation + degrees) % 360;
        ui_rotation = (360 - ui_rotation) % 360;
        Log.d("zc", "ui_rotation" + ui_rotation);
        flashButton.setOrientation(-ui_rotation, true);
        photoButton.setOrientation(-ui_rotation, true);
        switchButton.setOrientation(-ui_rotation, true);
        cameraView.setUIRotation(ui_rotation);
    }

    /**
     * Builds a path only when the caller supplied no Uri. If external storage is mounted, it uses
     * a folder under it, creating the folder if needed; otherwise it uses the app's private files
     * directory. The file name is a millisecond timestamp with no extension, and in both cases the
     * resulting Uri is handed to cameraView.
     */
    private void prepareSavePath() {
        if (imageUri == null) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/paiti/image/";
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                savePath = getFilesDir().getAbsolutePath() + "/";
            }
            savePath += System.currentTimeMillis();
            imageUri = Uri.parse("file://" + savePath);
        }
        cameraView.setSavePhotoUri(imageUri);
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        Log.d("zc", "cameraFragment onResume");
        // The preview is started on each resume and stopped in onPause.
        if (cameraView != null) {
            cameraView.startPreview();
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        Log.d("zc", "cameraFragment onPause");
        if (cameraView != null) {
            cameraView.stopPreview();
        }
    }

    private void switchCamera() {
        if (cameraView != null) {
            cameraView.switchCamera();
        }
    }

    private void cancel() {
        onBackPressed();
    }

    /**
     * Mode 0 shows the off icon and sends setFlash(1). Mode 1 shows the on icon and sends
     * setFlash(0). Mode 2 sends setFlash(2). Any other value keeps the on icon and sends nothing
     * to cameraView.
     */
    private void updateFlashIcon() {
        int id = R.drawable.camera_flash_on;
        if (flashMode == 0) {
            id = R.drawable.camera_flash_off;
            cameraView.setFlash(1);
        } else if (flashMode == 1) {
            id = R.drawable.camera_flash_on;
            cameraView.setFlash(0);
        } else if (flashMode == 2) {
            id = R.drawable.camera_flash_on;
            cameraView.setFlash(2);
        }
        flashButton.setImageResource(id);
    }

    private void takePhoto() {
        cameraView.takePicture(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.cameraPhotograph) {
            takePhoto();
        } else if (v.getId() == R.id.cameraFlash) {
            // Incrementing and then taking modulo 2 toggles between 0 and 1; for example, 1
            // becomes 2 and then 0.
            flashMode++;
            flashMode = flashMode % 2;
            updateFlashIcon();
        } else if (v.getId() == R.id.cameraSwitch) {
            switchCamera();
            // After the switch, the current flash setting is sent to cameraView again.
            updateFlashIcon();
        } else if (v.getId() == R.id.cameraCancel) {
            cancel();
        }
    }

    @Override
    public void onPhotoSaved(Uri uri) {
        if (uri == null) {
            return;
        }

        if (cropListener != null) {
            cropListener.onCropped(uri);
        }

        Intent intent = ShowCameraResultActivity.createIntent(this, uri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String path = data.getStringExtra("imageUri");
            Intent intent2 = new Intent();
            intent2.putExtra("responseCameraImagePath", path);
            setResult(Activity.RESULT_OK, intent2);
            finish();
        }
    }

    @Override
    public void onPhotoTaken() {
        Toast.makeText(this, getString(R.string.tips_take_photo_fail), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onPreviewEnabledChanged(boolean enabled) {
        if (enabled) {
            photoButton.setEnabled(true);
        } else {
            photoButton.setEnabled(false);
        }
    }

    @Override
    public void onPreviewStarted() {
    }

    @Override
    public void onPreviewStopped() {
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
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
