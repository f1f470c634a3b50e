/*
 * Runs a camera scanner for barcodes and QR codes. onCreate builds the views and camera objects,
 * onResume starts the preview, and onPause stops the capture handler and closes the camera driver.
 * Results come from the ICaptureHandler callbacks or from a gallery picture, and both go through
 * handleDecodeResult. On success it beeps, vibrates and passes the text to ScanManager. The
 * surfaceReady flag, set and cleared by the SurfaceHolder callbacks, decides whether initCamera
 * runs at once or waits for surfaceCreated.
 */
package com.pingan.papd.ui.activities.scan;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.ixrovo.hm.sdk.android.entity.BooleanResp;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.modulebasic.util.PajkStatusBar;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.activity.BaseActivity;
import com.pingan.api.exception.ResponseException;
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
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly.
 */
@Instrumented
public class MipcaActivity extends BaseActivity implements SurfaceHolder.Callback, ICaptureHandler {

    /**
     * Created in initComponents and shared with viewfinderView and every CaptureActivityHandler.
     * initCamera opens its driver and releaseScanner closes it.
     */
    protected CameraManager cameraManager;
    /**
     * Null while no decoding runs. initCamera builds one only when it is null, and releaseScanner
     * quits it and clears it, so each resume gets a fresh handler.
     */
    protected CaptureActivityHandler captureHandler;
    protected ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. While it stays true, startPreview can open
     * the camera at once instead of waiting for a callback.
     */
    protected boolean surfaceReady;
    /**
     * Cleared by startPreview and filled by initCamera from EnumScanProcessor for the current
     * bizType.
     */
    protected Collection<BarcodeFormat> decodeFormats;
    protected String characterSet = "utf-8";
    protected InactivityTimer inactivityTimer;
    protected MediaPlayer mediaPlayer;
    /**
     * Set to true on every startPreview; beepAndVibrate reads it.
     */
    protected boolean vibrateEnabled;
    /**
     * Worked out again on every startPreview from the ringer mode, so the beep can switch off
     * between resumes.
     */
    protected boolean beepEnabled;
    /**
     * Set on each resume; handleDecodeResult measures failed-scan time from it to choose a hint.
     */
    private long startTime = 0;
    private MyHandler handler = null;
    protected LinearLayout buttonLayout;

    protected Button galleryButton;
    /**
     * Null or empty means a general scan dispatched by content. Any other value makes the screen
     * hide its tips and buttons and return the raw barcode.
     */
    protected String bizType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // onResume, onPause and onDestroy skip all scanner work while isInitCreate is false, so it
        // is set before the views and camera objects exist.
        isInitCreate = true;
        initActivityViews();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * init view
     */
    private void initActivityViews() {
        // The order matters. readIntentExtras must run before initViews, which reads bizType.
        // initComponents must also run first, because initViews passes cameraManager to the
        // viewfinder.
        setContentView(getLayoutId());
        readIntentExtras();
        initTitleBar();
        initComponents();
        initViews();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        if (Build.VERSION.SDK_INT >= 23) {
            // Guarded because Context.getColor(int) exists only from API 23.
            PajkStatusBar.initStatusBar(getWindow());
            PajkStatusBar.setStatusBarColor(getWindow(), getColor(R.color.ac_title_bg));
        }
        super.onResume();
        if (!isInitCreate) {
            ActivityInfo.endResumeTrace(this.getClass().getName());
            return;
        }
        startTime = System.currentTimeMillis();
        // On every resume after the first create, this reopens the camera that onPause closed.
        startPreview();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        if (!isInitCreate) {
            return;
        }
        // Frees the camera whenever the screen leaves the foreground; the next onResume opens it
        // again.
        releaseScanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isInitCreate) {
            return;
        }
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one openGallery uses, so only a picture the user picked is decoded
        // here.
        if (Activity.RESULT_OK == resultCode && 0 == requestCode) { // picture
            ContentResolver resolver = mContext.getContentResolver();
            if (data != null) {
                Uri originalUri = data.getData();
                if (originalUri != null) {
                    InputStream inputStream = null;
                    try {
                        // On API 24 and above a picked file URI is resolved to a file path and
                        // rewrapped by FileProvider; a content URI is opened as picked. The
                        // authority string must match the provider the app declares.
                        if (Build.VERSION.SDK_INT >= 24 && ContentResolver.SCHEME_FILE.equals(originalUri.getScheme())) {
                            String realPath = RealFilePathUtil.getRealPath(this, originalUri);
                            originalUri = FileProvider.getUriForFile(this, "com.pingan.papd.fileProvider", new File(realPath));
                        }
                        inputStream = resolver.openInputStream(originalUri);
                        if (inputStream != null) {
                            // The whole image is decoded into memory before the QR decode. A null
                            // bitmap (not an image) ends quietly with no toast.
                            Bitmap bits = BitmapFactoryInstrumentation.decodeStream(inputStream);
                            inputStream.close();

                            if (bits != null) {
                                // A success and a failure both go to handleDecodeResult with
                                // sourceType 1, which shows a toast when no code was found.
                                Result result = DecodeUtils.decodeQrCode(bits, new String());
                                if (result != null) {
                                    handleDecodeResult(result, null, true, 1);
                                } else {
                                    handleDecodeResult(result, null, false, 1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in path lookup, opening or decoding is only printed, so the
                        // user sees nothing.
                        e.printStackTrace();
                    }
                }
            }
        }
        // Called for every request code so base-class result handling still runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void initTitleBar() {
        setTitle(R.string.scan_scan);
        // The right-hand title text opens the same gallery picker as galleryButton.
        setRightText(getString(R.string.scan_photo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MipcaActivity.class);
                openGallery();
            }
        }, Color.BLACK);

        showBackView();
    }

    protected void initViews() {
        buttonLayout = (LinearLayout) findViewById(R.id.ll_button);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // Needs the cameraManager made in initComponents; called earlier, it would receive null.
        viewfinderView.setCameraManager(cameraManager);

        // 打开相册Button
        galleryButton = (Button) findViewById(R.id.bt_start_reg_gallery);
        // The gallery button is optional in the layout. The two buttons below are used without a
        // null check, so any layout from getLayoutId must contain them.
        if (galleryButton != null) {
            galleryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MipcaActivity.class);
                    openGallery();
                }
            });
        }

        // 跳转至开卡页面Button
        Button goToActiveCard = (Button) findViewById(R.id.btn_active_card);
        goToActiveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MipcaActivity.class);
                // Opens the health card page with a null product id.
                ScanNavigator.getInstance().openNavigation(MipcaActivity.this, null);
            }
        });

        // 手动输入医生编号
        Button inputDoctorNumber = (Button) findViewById(R.id.btn_input_doctor_number);
        inputDoctorNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MipcaActivity.class);
                EventHelper.trackEventWithValue(getApplicationContext(), "Social_Doctor_ADD_Number_Click", getString(R.string.event_input_doctor_code));
                openDoctorNumberInput();
            }
        });

        // 业务模块跳转到扫码页面，需要隐藏一些控件
        if (TextUtils.isEmpty(bizType)) {
            // Scan tips and the button row show only for a general scan with no bizType.
            viewfinderView.setHideScanTips(false);
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            viewfinderView.setHideScanTips(true);
            buttonLayout.setVisibility(View.GONE);
        }
    }

    private void initComponents() {
        // Messages 1 and 2 sent to this handler close or restart the scan; see MyHandler.
        handler = new MyHandler();
        surfaceReady = false;
        // Shut down in onDestroy, and told of each successful decode in handleDecodeResult.
        inactivityTimer = new InactivityTimer(this);
        // Initialize the CameraManager
        cameraManager = new CameraManager(getApplicationContext());
    }

    protected void readIntentExtras() {
        Intent i = getIntent();
        if (i != null) {
            // bizType arrives under ScanConstants.KEY_BIZ_TYPE; a missing extra gives null, the
            // same as no intent.
            bizType = i.getStringExtra(ScanConstants.KEY_BIZ_TYPE);
        } else {
            bizType = null;
        }
    }

    private void openDoctorNumberInput() {
        MedicalSchemeWrapper.openAddDoctor(this);
    }

    private void openGallery() {
        Intent intent = new Intent();
        // Below API 19 the plain content picker is used; from 19 on, the document picker. Both use
        // request code 0 and image types only.
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);//选择图片
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    private void startPreview() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface outlived the last pause, the camera opens now. Otherwise this activity
        // registers as the callback and surfaceCreated calls initCamera.
        if (surfaceReady) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Camera preview needs push buffers on old platform versions; later versions set the
            // type themselves.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Cleared so initCamera always fetches formats for the current bizType when it builds a
        // new handler.
        decodeFormats = null;

        beepEnabled = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes both turn off the beep.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            beepEnabled = false;
        }
        initBeepPlayer();
        vibrateEnabled = true;
    }

    /**
     * Stops the capture handler before the camera driver closes. onPause and restartScan both call
     * it.
     */
    protected void releaseScanner() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        cameraManager.closeDriver();
    }

    /**
     * sourceType 1 means a gallery picture and 0 the camera. A failure only updates hints. For
     * example, a failed camera decode 12000 ms after resume shows the not-found status, one at
     * 5000 ms shows the tip, and one at 1500 ms shows nothing. A picture failure also shows a
     * toast.
     */
    public void handleDecodeResult(Result rawResult, Bitmap bitmap, boolean success, int sourceType) {
        if (!success) {
            if (1 == sourceType) {
                LocalUtils.showToast(getApplicationContext(), R.string.read_picture_QRCode_failed);
            }
            if ((System.currentTimeMillis() - startTime) > 10000) {
                viewfinderView.setScanResultStatus(getString(R.string.scan_dont_found_barcode));
            } else if ((System.currentTimeMillis() - startTime) > 2000) {
                viewfinderView.setScanResultStatus(getString(R.string.scan_please_tips));
            }
            return;
        }

        // Feedback and the inactivity reset happen for every success, even when rawResult is null
        // just after.
        inactivityTimer.onActivity();
        beepAndVibrate();

        if (rawResult == null) {
            return;
        }

        String resultString = rawResult.getText();
        PajkLogger.debug("resultString", "resultString = " + resultString);

        if (TextUtils.isEmpty(resultString)) {
            // A decode that yields empty text closes the scanner instead of retrying.
            LocalUtils.showToast(getApplicationContext(), R.string.scanning_failed);
            finish();
            return;
        }

        // 分发签码结果
        if (TextUtils.isEmpty(bizType)) {
            // A general scan lets ScanManager pick a processor by content. With a bizType, the
            // text is set as result code 4 and the activity finishes.
            ScanManager.getInstance().dispatch(this, resultString);
        } else {
            ScanManager.getInstance().dispatchBarcode(this, resultString, bizType);
        }
    }

    private void restartScan() {
        // Rebuilds the capture handler and preview; MyHandler uses it after an error message.
        releaseScanner();
        startPreview();
    }

    /**
     * ICaptureHandler callback() result from CaptureActivityHandler
     */
    @Override
    public void onScanResult(Object obj, boolean success) {
        // Camera callbacks use sourceType 0, so a failed frame never shows a toast, only the
        // time-based hints.
        handleDecodeResult((Result) obj, null, success, 0);
    }

    @Override
    public void finishWithResult(Intent data) {
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onCaptureRestart() {
        // Redraws the viewfinder when the capture handler restarts decoding.
        resetScanView();
    }

    /**
     * Shows a loading dialog and sends the code. The response's value is mapped to a Boolean and
     * delivered on the main thread. Every path, success, false, error code or other error, hides
     * the dialog, shows a toast and finishes the activity.
     */
    public void submitInviteCode(String inviteCode) {
        showLoadingDialog("");
        MipcaApiService.redeemInviteCode(inviteCode)
                .compose(RxApiResponseHelper.handleResponse(this))
                .map(new Function<BooleanResp, Boolean>() {
                    @Override
                    public Boolean apply(BooleanResp booleanResp) throws Exception {
                        return booleanResp.value;
                    }
                })
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        hideLoadingDialog();
                        if (success) {
                            LocalUtils.showToast(getApplicationContext(), getString(R.string.toast_submit_invite_code_successed));
                        } else {
                            LocalUtils.showToast(getApplicationContext(), getString(R.string.toast_submit_invite_code_failed));
                        }
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only a ResponseException carries a server code: -100 shows the
                        // invalid-code toast, and other codes show the matching API message. Any
                        // other error shows the generic failure toast.
                        if (throwable instanceof ResponseException) {
                            int code = ((ResponseException) throwable).getCode();
                            String message = throwable.getMessage();

                            hideLoadingDialog();
                            // -100:无效的邀请码
                            if (code == -100) {
                                LocalUtils.showToast(getApplicationContext(), getString(R.string.toast_submit_invite_code_failed));
                            } else {
                                LocalUtils.showToast(getApplicationContext(), ApiErrorMessage.getErrorMessage(getApplicationContext(), code));
                            }

                            finish();
                        } else {
                            hideLoadingDialog();
                            LocalUtils.showToast(getApplicationContext(), getString(R.string.toast_submit_invite_code_failed));
                            finish();
                        }
                    }
                });
    }

    /**
     * Opens the camera on the given surface, then builds a capture handler if none exists.
     */
    protected void initCamera(SurfaceHolder surfaceHolder) {
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (Exception e) {
            e.printStackTrace();
            LocalUtils.showToast(this, R.string.toast_permission_camera_denied);
            finish();
            return;
        }
        if (captureHandler == null) {
            // get supported formats
            decodeFormats = EnumScanProcessor.getSupportedFormats(this.bizType);
            Map<DecodeHintType, Object> map = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            // The TRY_HARDER hint asks ZXing to spend more time per frame for accuracy.
            map.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

            this.captureHandler = new CaptureActivityHandler(this, decodeFormats, map, characterSet, cameraManager,
                    viewfinderView);
        }
    }

    /**
     * Size changes are ignored; the camera stays open on the same surface.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second surfaceCreated opening the camera twice.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next startPreview waits for a new surface before opening the camera.
        surfaceReady = false;

    }

    public void resetScanView() {
        viewfinderView.drawViewfinder();
    }

    /**
     * 初始化扫描音效的播放器
     */
    private void initBeepPlayer() {
        // The player is built once and kept across resumes. It is skipped while the beep is off
        // and built on a later resume when the ringer is normal.
        if (beepEnabled && mediaPlayer == null) {
            // play on the music stream
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Plays at a tenth of full volume on both channels.
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load drops the player, so beepAndVibrate then only vibrates.
                mediaPlayer = null;
            }
        }
    }

    protected void beepAndVibrate() {
        if (beepEnabled && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms per successful decode.
            vibrator.vibrate(200L);
        }
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so the next start plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }

    };

    /**
     * Handles two message codes. 1 means a card was activated: it shows a toast, sets RESULT_OK,
     * broadcasts "event_card_activated" and finishes. 2 shows the error text in msg.obj if it is
     * non-empty, then restarts the scan. Other codes are ignored.
     */
    public class MyHandler extends Handler {

        public MyHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideLoadingDialog();
                    LocalUtils.showToast(getApplicationContext(), R.string.cardno_active_ok);
                    setResult(RESULT_OK);
                    sendBroadcast(new Intent("event_card_activated"));
                    finish();
                    break;
                case 2:
                    hideLoadingDialog();
                    String error = (String) msg.obj;
                    if (null != error && !"".equals(error))
                        LocalUtils.showToast(getApplicationContext(), error);
                    restartScan();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Subclasses may swap the layout, but it must still hold preview_view, viewfinder_view,
     * ll_button and the two fixed buttons.
     */
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish to ActivityInfo after the platform finish runs.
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
