/*
 * Runs a camera screen that captures a tongue photo, either on its own when the image detector
 * reports a qualifying frame or when the user taps the shutter, and returns the outcome to the
 * caller as a JSON string. The launch intent carries a scheme URL whose content query parameter
 * sets the session options. After the camera permission check, setup parses those options and then
 * builds the views and the detector, which both read them. Each saved photo goes to
 * ShowAiTongueData for review, and the action it sends back decides whether this screen finishes
 * with a status code or stays for a retake.
 */
package com.ixrovo.ai.tongue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.ai.tongue.TonguePermmision.CheckCameraPermission;
import com.ixrovo.ai.tongue.aitonguescheme.SchemeStatus;
import com.ixrovo.ai.tongue.aitonguescheme.TongueSchemeEntity;
import com.ixrovo.ai.tongue.persistentdata.TongueShareprefence;
import com.ixrovo.ai.tongue.sp.TongueSharedPreferences;
import com.ixrovo.bricks2.MedicalImage.ImageDetector;
import com.ixrovo.bricks2.MedicalImage.OnImageDetectListener;
import com.ixrovo.speech.tools.YzsUtil;
import com.ixrovo.support.logger.PajkLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class AiTongueActivity extends AppCompatActivity implements View.OnClickListener, OnImageDetectListener {

    /**
     * Intent extra key under which createIntent stores the scheme URL and parseIntent reads it
     * back.
     */
    private static String extraKey = "AiTongueActivity";

    private CameraViewExt cameraView;
    private ImageView tipsVoiceView;
    private TextView takePhotosView;
    private ImageView switchCameraView;
    private ImageView closeView;
    private ImageView backTongueView;
    private ImageView frontTongueView;
    private TextView luxView;
    private RelativeLayout maskLayout;

    private ImageDetector detector;
    /**
     * Set in saveAndShowPhoto; until a photo is saved it is null, and results then carry an empty
     * cameraParams string.
     */
    private Camera.Parameters cameraParams;
    /**
     * Last light level from the detector, copied into every result; it stays 0 until the first
     * detection callback.
     */
    private float lux;

    private String schemeUrl = null;
    private TongueSchemeEntity scheme = null;
    /**
     * While true the guide mask is up and onClick ignores every control, including close; hideMask
     * clears it.
     */
    private boolean showGuide = false;
    /**
     * Set only at the end of setup, so onResume starts neither detection nor voice tips when
     * onCreate stopped for lack of permission.
     */
    private boolean initialized = false;

    /**
     * The scheme string should be a URI whose content query parameter holds the JSON options read
     * by parseIntent.
     */
    public static Intent createIntent(Context context, String scheme) {
        Intent ints = new Intent(context, AiTongueActivity.class);
        ints.putExtra(extraKey, scheme);
        return ints;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        // Without permission the no-authorization status is returned before any view or detector
        // exists; lux is still 0 and cameraParams null, so that result carries lux 0 and an empty
        // cameraParams.
        if (!CheckCameraPermission.hasCameraPermission(this)) {
            finishWithoutPermission();
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }

        setup();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    /**
     * The guide flag and the scheme must exist before initViews reads showGuide and isShowFps, and
     * initDetector needs the scheme and the camera view that initViews finds.
     */
    private void setup() {
        YzsUtil.Init();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ai_tongue_main_activity);
        showGuide = TongueShareprefence.isNeedMask(getApplicationContext());
        parseIntent();
        initViews();
        initDetector();
        initialized = true;
    }

    /**
     * Runs on every resume, so detection restarts and the tip replays each time the screen
     * returns, including after the review screen closes with a retake.
     */
    private void resumeDetection() {
        if (initialized) {
            if (detector != null) {
                detector.start();
            }
            playTips();
        }
    }

    private void finishWithoutPermission() {
        sendResult(SchemeStatus.TAKEPHOE_NO_USER_AUTHORIZATIO, null, lux, paramsToString(cameraParams));
        finish();
    }

    /**
     * The tip played depends on whether the session type is me and on the current camera index;
     * nothing plays while muted.
     */
    private void playTips() {
        VoiceTips.getInstance().init(getApplicationContext());
        if (!VoiceTips.getInstance().isMuted()) {
            boolean isMe = scheme.type.equals("me");
            int index = detector.getCameraIndex();
            int resId = VoiceTips.getInstance().getTipResId(4097, isMe, index);
            VoiceTips.getInstance().play(resId, true);
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        resumeDetection();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        // Voice and detection stop while hidden and resumeDetection starts both again; the null
        // check covers the no-permission path, where no detector was built.
        VoiceTips.getInstance().stop();
        if (detector != null) {
            detector.stop();
        }
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        VoiceTips.getInstance().release();
        TonguePop.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        TonguePop.AiDetectDes aiDetectDes = new TonguePop.AiDetectDes();
        aiDetectDes.message = getString(R.string.tongue_advice_dont_pass);
        aiDetectDes.passText = getString(R.string.tongue_pass);
        aiDetectDes.continueText = getString(R.string.tongue_continue_take_photo);
        TonguePop.show(this, aiDetectDes, new TonguePop.CloseTonguePop() {
            @Override
            public void onClose() {
                sendResult(SchemeStatus.TAKEPHOE_NO_USER_CANCLE, null, lux, paramsToString(cameraParams));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (showGuide) {
            return;
        }
        int id = v.getId();
        // Switching replays the tip and swaps the tongue outline, because both depend on the
        // camera index.
        if (id == R.id.iv_switchcamera) {
            if (detector != null) {
                detector.switchCamera();
                playTips();
                updateTongueViews();
            }
        } else if (id == R.id.iv_takephotos) {
            if (detector != null) {
                try {
                    // A manual capture keeps the detector's own success flag and passes auto as
                    // false.
                    ImageDetector.ImageResult photo = detector.detect();
                    saveAndShowPhoto(photo.bitmap, photo.success, false);
                } catch (Exception e) {
                }
            }
        } else if (id == R.id.iv_tipsvoice) {
            VoiceTips.getInstance().toggleVoice(tipsVoiceView);
        } else if (id == R.id.iv_closetongue) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        String action = data.getStringExtra("action");
        String file = data.getStringExtra("file");

        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (action.equals(getString(R.string.tongue_submmit_query))) {
            sendResult(SchemeStatus.TAKEPHOE_OK, file, lux, paramsToString(cameraParams));
            finish();
        } else if (action.equals(getString(R.string.tongue_pass_consult))) {
            deleteFile(getApplicationContext(), file);
            sendResult(SchemeStatus.TAKEPHOE_NO_USER_CANCLE, null, lux, paramsToString(cameraParams));
            finish();
        } else if (action.equals(getString(R.string.tongue_continue_upload))) {
            sendResult(SchemeStatus.TAKEPHOE_UNQUALIFIED, file, lux, paramsToString(cameraParams));
            finish();
        } else if (action.equals(getString(R.string.tongue_retake_photo))) {
            deleteFile(getApplicationContext(), file);
        }
    }

    private static String getDeviceModel() {
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model))
            model = "unkown";
        return model;
    }

    /**
     * Only sets the result (code 1280, JSON under AiTongueResult); callers must call finish
     * themselves. cameraParams is included even when empty, since only null skips it, and img only
     * for a non-empty path. Example: a submit of /x/1.jpg gives code, lux, cameraParams, img
     * /x/1.jpg and device.
     */
    private void sendResult(int code, String file, float llux, String params) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("lux", llux);
            if (params != null) {
                json.put("cameraParams", params);
            }
            if (!TextUtils.isEmpty(file)) {
                json.put("img", file);
            }
            json.put("device", getDeviceModel());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        String data = "";
        if (!json.isNull("code")) {
            data = JSONObjectInstrumentation.toString(json);
        }

        PajkLogger.debug("Tongue result:" + data);

        Intent result = new Intent();
        result.putExtra("AiTongueResult", data);
        setResult(1280, result);
    }

    /**
     * The front outline shows only when the camera index equals 98; any other index, or no
     * detector, shows the back outline.
     */
    private void updateTongueViews() {
        boolean isFront = false;
        if (detector != null) {
            isFront = detector.getCameraIndex() == 98;
        }
        if (isFront) {
            frontTongueView.setVisibility(View.VISIBLE);
            backTongueView.setVisibility(View.GONE);
        } else {
            frontTongueView.setVisibility(View.GONE);
            backTongueView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Callers persist the now-false showGuide through setNeedMask, so the guide is not shown on
     * the next launch.
     */
    private void hideMask() {
        showGuide = false;
        maskLayout.setVisibility(View.GONE);
        updateTongueViews();
    }

    private void initViews() {
        cameraView = (CameraViewExt) findViewById(R.id.java_cameraview);
        tipsVoiceView = (ImageView) findViewById(R.id.iv_tipsvoice);
        tipsVoiceView.setOnClickListener(this);
        takePhotosView = (TextView) findViewById(R.id.iv_takephotos);
        takePhotosView.setOnClickListener(this);
        switchCameraView = (ImageView) findViewById(R.id.iv_switchcamera);
        switchCameraView.setOnClickListener(this);
        closeView = (ImageView) findViewById(R.id.iv_closetongue);
        closeView.setOnClickListener(this);
        backTongueView = (ImageView) findViewById(R.id.iv_shetou_back);
        frontTongueView = (ImageView) findViewById(R.id.iv_shetou_front);
        luxView = (TextView) findViewById(R.id.iv_lux);
        // The lux readout appears only in isShowFps mode, which also turns on detector debug
        // drawing and the stored thresholds.
        if (scheme.isShowFps) {
            luxView.setVisibility(View.VISIBLE);
        } else {
            luxView.setVisibility(View.GONE);
        }

        maskLayout = (RelativeLayout) findViewById(R.id.rl_mask);
        if (showGuide) {
            TextView iknown = (TextView) maskLayout.findViewById(R.id.tv_iknown);
            iknown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, AiTongueActivity.class);
                    hideMask();
                    TongueShareprefence.setNeedMask(backTongueView.getContext(), showGuide);
                }
            });
            // The tap and the timer below run the same hide-and-persist steps; after a tap, the
            // timer still fires at 4000 ms and repeats them.
            maskLayout.setVisibility(View.VISIBLE);

            // the guide mask also closes by itself after a few seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideMask();
                    TongueShareprefence.setNeedMask(backTongueView.getContext(), showGuide);
                }
            }, 4000);
        } else {
            updateTongueViews();
            maskLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Missing keys, or content that is not valid JSON, give function tongue, isFront true, type me
     * and isShowFps false. A null intent, empty URL or empty content returns before any of these
     * are set, leaving the entity as constructed. Example: content holding only type other gives
     * type other with the three other defaults.
     */
    private void parseIntent() {
        scheme = new TongueSchemeEntity();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        schemeUrl = intent.getStringExtra(extraKey);
        if (TextUtils.isEmpty(schemeUrl)) {
            return;
        }
        Uri uri = Uri.parse(schemeUrl);
        String content = uri.getQueryParameter("content");
        if (TextUtils.isEmpty(content)) {
            return;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        try {
            if (json != null) {
                if (!json.isNull("function")) {
                    scheme.function = json.getString("function");
                } else {
                    scheme.function = "tongue";
                }
                if (!json.isNull("isFront")) {
                    scheme.isFront = json.getBoolean("isFront");
                } else {
                    scheme.isFront = true;
                }
                if (!json.isNull("type")) {
                    scheme.type = json.getString("type");
                } else {
                    scheme.type = "me";
                }
                if (!json.isNull("isShowFps")) {
                    scheme.isShowFps = json.getBoolean("isShowFps");
                } else {
                    scheme.isShowFps = false;
                }
            } else {
                scheme.function = "tongue";
                scheme.isFront = true;
                scheme.type = "me";
                scheme.isShowFps = false;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The detector opens the camera chosen by scheme.isFront, and thresholds are applied before
     * the camera view is bound.
     */
    private void initDetector() {
        detector = new ImageDetector(this, 257, scheme.isFront);
        detector.setListener(this);
        detector.setDebugDraw(scheme.isShowFps);
        configureDetector();
        detector.bindCameraView(cameraView);
    }

    /**
     * In isShowFps mode only, four stored strings are parsed as thresholds; a non-numeric value
     * throws NumberFormatException, which is not caught here.
     */
    private void configureDetector() {
        if (scheme.isShowFps) {
            TongueSharedPreferences prefs = new TongueSharedPreferences();
            String critivalValue = prefs.getCarityDefaultValue(getApplication());
            String brightValueLow = prefs.getBrightDarkDefaultValue(getApplication());
            String brightValueHigh = prefs.getBrightHighDefaultValue(getApplication());
            String squareValue = prefs.getRectCriticalValue(getApplication());
            detector.setParams(Double.valueOf(critivalValue), Integer.valueOf(brightValueLow),
                    Integer.valueOf(brightValueHigh), Integer.valueOf(squareValue));
        }
    }

    @Override
    public void onDetectResult(int nCameraIndex, int result, final Bitmap bitmap, final float luxValue) {
        lux = luxValue;
        if (scheme.isShowFps) {
            luxView.post(new Runnable() {
                @Override
                public void run() {
                    luxView.setText(new StringBuffer().append(luxValue).append("(lux)").toString());
                }
            });
        }
        boolean isMe = scheme.type.equals("me");
        int index = detector.getCameraIndex();
        VoiceTips.getInstance().playResultTip(result, isMe, index);

        if (result == 4096) {
            if (isMe && bitmap != null) {
                saveAndShowPhoto(bitmap, true, true);
            }
        } else if (result == 12289) {
            if (!isMe && bitmap != null) {
                saveAndShowPhoto(bitmap, false, false);
            }
        }
    }

    /**
     * A null value gives an empty string, so sendResult still records the cameraParams key.
     */
    private static String paramsToString(Camera.Parameters params) {
        if (params != null) {
            return params.flatten();
        }
        return "";
    }

    /**
     * Parameters are captured here so the result describes the camera used for this photo. The
     * bitmap is recycled after saving, so callers must not reuse it. A failed save toasts through
     * runOnUiThread, as this is also reached from the detector callback; otherwise review starts
     * with request code 1 and its answer arrives in onActivityResult.
     */
    private void saveAndShowPhoto(final Bitmap bitmap, final boolean success, final boolean auto) {
        cameraParams = cameraView.getCameraParams();
        if (bitmap != null && bitmap.getByteCount() > 0) {
            final String file = saveBitmap(this, bitmap, createTimestamp() + ".jpg");
            bitmap.recycle();

            if (TextUtils.isEmpty(file)) {
                VoiceTips.getInstance().stop();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext() ,
                                getString(R.string.tongue_dont_take_photo_with_sdcard),
                                Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }

            Intent intent = new Intent(this, ShowAiTongueData.class);
            intent.putExtra("FILEPATH", file);
            intent.putExtra("SUCCESS", success);
            intent.putExtra("isAutoTake", auto);
            startActivityForResult(intent, 1);
        }else {
            Toast.makeText(getApplicationContext() ,
                    getString(R.string.tongue_take_photo_result_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes a quality-100 JPEG into the app's external files directory and returns its absolute
     * path, or null when that directory is unavailable or an IOException occurs.
     */
    private String saveBitmap(Context context, Bitmap bp, String filename) {
        File FilePath = context.getExternalFilesDir(null);
        if (FilePath == null) {
            return null;
        }
        String path = FilePath.getAbsolutePath();
        try {
            File f = new File(path + File.separator + filename);
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            FileOutputStream fos = null;
            fos = new FileOutputStream(f);
            bp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return f.getAbsolutePath();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * Null or empty paths, and anything that is not an existing regular file, are ignored.
     */
    private void deleteFile(Context context, String file) {
        if (TextUtils.isEmpty(file)) {
            return;
        }

        File f = new File(file);
        if (f.exists() && f.isFile()) {
            f.delete();
        }
    }

    private String createTimestamp() {
        long nowTime = System.currentTimeMillis();
        return "" + nowTime;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

}
