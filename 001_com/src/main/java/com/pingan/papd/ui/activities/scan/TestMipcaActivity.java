/*
 * Runs a ZXing barcode scanner screen. The camera opens once the preview surface exists, and a
 * CaptureActivityHandler decodes frames and reports back through onScanResult; images picked
 * through openGallery are decoded in onActivityResult. Both paths meet in handleDecodeResult,
 * which on success beeps, vibrates and hands the text to ScanManagerForTest, using dispatchBarcode
 * when the intent carried a bizType. Camera work starts in onResume and is torn down in onPause,
 * and lifecycle callbacks are wrapped in ActivityInfo trace calls. MyHandler turns two message
 * kinds into either a finished screen or a restarted scan.
 */
package com.pingan.papd.ui.activities.scan;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.utils.DecodeUtils;
import com.pingan.papd.utils.RealFilePathUtil;
import com.pingan.papd.zxing.CaptureActivityHandler;
import com.pingan.papd.zxing.ICaptureHandler;
import com.pingan.papd.zxing.InactivityTimer;
import com.pingan.papd.zxing.ViewfinderView;
import com.pingan.papd.zxing.camera.CameraManager;
import com.pingan.plugin.rn.router.MedicalSchemeWrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Lifecycle work beyond tracing runs only when isInitCreate is true, which onCreate sets after the
 * base class has been created.
 */
@Instrumented
public class TestMipcaActivity extends BaseActivity implements SurfaceHolder.Callback, ICaptureHandler {

    /**
     * Built by openCamera only while null and reset to null by stopScanning, so each resume gets a
     * fresh decoding handler.
     */
    protected CaptureActivityHandler captureHandler;

    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether startCameraPreview can
     * open the camera at once or must wait for the surface callback.
     */
    protected boolean hasSurface;

    protected InactivityTimer inactivityTimer;

    /**
     * Cleared on each preview start and filled from EnumScanProcessor for the current bizType when
     * the capture handler is built.
     */
    protected Collection<BarcodeFormat> decodeFormats;

    protected String characterSet = "utf-8";

    protected MediaPlayer mediaPlayer;

    /**
     * Set only when the ringer mode is normal; gates both creating and playing the beep.
     */
    protected boolean playBeep;

    protected boolean vibrate;

    protected CameraManager cameraManager;

    protected ViewfinderView viewfinderView;

    protected LinearLayout buttonLayout;
    protected Button galleryButton;

    /**
     * Read from the intent extra named bizBype; when non-empty it hides the scan tips and the
     * button row and routes results through dispatchBarcode.
     */
    protected String bizType;
    /**
     * Time of the last resume; handleDecodeResult picks its failure message by how long scanning
     * has run since then.
     */
    private long lastResultTime = 0;

    private MyHandler handler = null;

    // ********************		Activity lifecycle			****************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);
        isInitCreate = true;
        initViews();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initViews() {
        // Order matters: the layout must exist before views are looked up, bizType must be read
        // before initButtons uses it, and initComponents must create cameraManager before
        // initButtons hands it to the viewfinder.
        setContentView(getLayoutId());
        initBizType();
        initTitleBar();
        initComponents();
        initButtons();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());

        super.onResume();
        // Without the setup done in onCreate there are no camera objects, so only the trace is
        // closed.
        if (!isInitCreate) {
            ActivityInfo.endResumeTrace(this.getClass().getName());
            return;
        }
        // Restarts the clock that handleDecodeResult uses to choose failure messages.
        lastResultTime = System.currentTimeMillis();
        startCameraPreview();

        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());

        super.onPause();
        if (!isInitCreate) {
            return;
        }
        // Releases the decode handler and the camera while the screen is not in the foreground.
        stopScanning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isInitCreate) {
            return;
        }
        if (null != inactivityTimer) {
            inactivityTimer.shutdown();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one openGallery uses; other results pass straight to the base
        // class.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            ContentResolver resolver = mContext.getContentResolver();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        // on Android 7.0+ a picked file uri is read through the app's FileProvider
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                            String path = RealFilePathUtil.getRealPath(this, uri);
                            uri = FileProvider.getUriForFile(this, "com.pingan.papd.fileProvider", new File(path));
                        }
                        // A null stream, an undecodable image or any exception ends processing
                        // quietly; only a decoded bitmap reaches handleDecodeResult.
                        InputStream inputstream = resolver.openInputStream(uri);
                        if (inputstream != null) {
                            Bitmap image = BitmapFactoryInstrumentation.decodeStream(inputstream);
                            inputstream.close();
                            if (image != null) {
                                // A null Result is reported as a failed decode with from set to 1,
                                // which makes handleDecodeResult show the gallery failure toast.
                                Result result = DecodeUtils.decodeQrCode(image, new String());
                                if (result != null) {
                                    handleDecodeResult(result, null, true, 1);
                                } else {
                                    handleDecodeResult(result, null, false, 1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void initTitleBar() {
        setTitle(R.string.scan_scan);
        // The title bar's right text opens the gallery in the same way as the gallery button.
        setRightText(getString(R.string.scan_photo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TestMipcaActivity.class);
                openGallery();
            }
        }, 0xFF000000);
        showBackView();
    }

    protected void initButtons() {
        buttonLayout = (LinearLayout) findViewById(R.id.ll_button);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        // The gallery button may be absent from the layout, unlike the two buttons below, which
        // are used without a null check.
        galleryButton = (Button) findViewById(R.id.bt_start_reg_gallery);
        if (galleryButton != null) {
            galleryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, TestMipcaActivity.class);
                    openGallery();
                }
            });
        }

        //激活实体卡按钮
        Button btnActiveCard = (Button) findViewById(R.id.btn_active_card);
        btnActiveCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CrashTrail.getInstance().onClickEventEnter(v, TestMipcaActivity.class);
                ScanNavigator.getInstance().openNavigation(TestMipcaActivity.this, null);
            }
        });
        Button btnInputDoctorNumber = (Button) findViewById(R.id.btn_input_doctor_number);
        btnInputDoctorNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TestMipcaActivity.class);
                EventHelper.trackEventWithValue(getApplicationContext(), "Social_Doctor_ADD_Number_Click",
                        getApplicationContext().getString(R.string.event_input_doctor_code));
                openDoctorNumberInput();
            }
        });

        // A non-empty bizType leaves a plain scanner, with no tips and no extra buttons.
        if (!TextUtils.isEmpty(bizType)) {
            viewfinderView.setHideScanTips(true);
            buttonLayout.setVisibility(View.GONE);
        } else {
            viewfinderView.setHideScanTips(false);
            buttonLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initComponents() {
        handler = new MyHandler();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        cameraManager = new CameraManager(getApplicationContext());
    }

    protected void initBizType() {
        Intent intent = getIntent();
        if (null != intent) {
            bizType = intent.getStringExtra("bizBype");
        } else {
            bizType = null;
        }
    }

    private void openDoctorNumberInput() {
        MedicalSchemeWrapper.openAddDoctor(this);
    }

    private void openGallery() {
        Intent innerIntent = new Intent();
        // Below API 19 the generic content picker is used, and from 19 on the document picker;
        // request code 0 ties the result to onActivityResult.
        if (Build.VERSION.SDK_INT < 19) {
            innerIntent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            innerIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        innerIntent.setType("image/*");
        startActivityForResult(innerIntent, 0);
    }

    private void startCameraPreview() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // With no surface yet, the camera opens later in surfaceCreated through the callback
        // registered here.
        if (hasSurface) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal turns the beep off, while vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    protected void stopScanning() {
        // quitSynchronously stops the decode handler before the camera driver is closed; clearing
        // the field lets openCamera build a new one.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        cameraManager.closeDriver();
    }

    public void handleDecodeResult(Result result, Bitmap barcode, boolean isDecodeOK, int from) {
        // Failures do not stop scanning; they only update the status text and, for gallery images,
        // show a toast.
        if (!isDecodeOK) {
            //distinguish from where decode the picture:
            //1--from the photo gallery  0--from the realtime preview
            if (from == 1) {
                LocalUtils.showToast(getApplicationContext(), R.string.read_picture_QRCode_failed);
            }
            long currTime = System.currentTimeMillis();

            // Example: with lastResultTime reset at resume, a failure 5 s later shows the
            // please-tips text, one at 12 s shows the not-found text, and one at 1 s changes
            // nothing.
            if (currTime - lastResultTime > 10000) {
                viewfinderView.setScanResultStatus(getString(R.string.scan_dont_found_barcode));
            } else if (currTime - lastResultTime > 2000) {
                viewfinderView.setScanResultStatus(getString(R.string.scan_please_tips));
            }

            return;
        }

        // Beep and vibration come before the null and empty checks, so every successful decode is
        // signalled.
        inactivityTimer.onActivity();
        playBeepAndVibrate();

        if (result == null) {
            return;
        }

        String resultString = result.getText();
        PajkLogger.debug("resultString", "resultString = " + resultString);
        // An empty decoded text counts as a scan failure and closes the screen.
        if (TextUtils.isEmpty(resultString)) {
            LocalUtils.showToast(getApplicationContext(), R.string.scanning_failed);
            finish();
        } else {
            if (TextUtils.isEmpty(bizType)) {
                ScanManagerForTest.getInstance().dispatch(this, resultString);
            } else {
                ScanManagerForTest.getInstance().dispatchBarcode(this, resultString, bizType);
            }
        }
    }

    /**
     * Called after a reported failure, so the camera and decode handler are rebuilt from scratch.
     */
    private void restartScan() {
        stopScanning();
        startCameraPreview();
    }

    @Override
    public void onScanResult(Object res, boolean isDecodeOK) {
        Result result = (Result) res;
        // from 0 marks the live preview, so failures there show no toast.
        handleDecodeResult(result, null, isDecodeOK, 0);
    }

    /**
     * Returns RESULT_OK with the given intent to whoever started this screen, then closes it.
     */
    @Override
    public void finishWithResult(Intent intent) {
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCaptureRestart() {
        drawViewfinder();
    }

    protected void openCamera(SurfaceHolder surfaceHolder) {
        try {
            // Any failure to open the camera is reported with the camera-permission toast and
            // closes the screen.
            cameraManager.openDriver(surfaceHolder);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LocalUtils.showToast(this, R.string.toast_permission_camera_denied);
            finish();
            return;
        }
        // Only one capture handler is built per stopScanning cycle; TRY_HARDER asks ZXing to spend
        // more effort on each frame.
        if (captureHandler == null) {
            decodeFormats = EnumScanProcessor.getSupportedFormats(bizType);
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            captureHandler =
                    new CaptureActivityHandler(this, decodeFormats, hints, characterSet, cameraManager, viewfinderView);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Reset so the next startCameraPreview waits for a new surface.
        hasSurface = false;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initBeepSound() {
        // The player is built at most once while playBeep is set; on IOException it is dropped,
        // and playBeepAndVibrate then plays no sound.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding on completion lets the next start replay the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    protected void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    // ********************		execute handler message		****************************

    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 shows the success toast, returns RESULT_OK, broadcasts the
                // event_card_activated action and closes the screen.
                case 1:
                    hideLoadingDialog();
                    LocalUtils.showToast(getApplicationContext(), R.string.cardno_active_ok);
                    setResult(RESULT_OK);
                    sendBroadcast(new Intent("event_card_activated"));
                    finish();
                    break;

                // Message 2 shows the reason from msg.obj when it is a non-empty String, then
                // restarts the scanner so another code can be read.
                case 2:
                    hideLoadingDialog();
                    String reason = (String) msg.obj;
                    if (null != reason && !"".equals(reason)) {
                        LocalUtils.showToast(getApplicationContext(), reason);
                    }
                    restartScan();
                    break;
            }
        }
    }

    /**
     * Subclasses may override this to supply another layout, which must still contain the views
     * initButtons looks up.
     */
    protected int getLayoutId() {
        return R.layout.activity_capture;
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
