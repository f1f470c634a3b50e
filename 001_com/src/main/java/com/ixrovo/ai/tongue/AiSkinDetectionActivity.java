/*
 * Runs a full-screen camera screen that takes a photo, saves it as a JPEG, hands it to a preview
 * screen, and reports an outcome to its caller as a JSON string. Launch data arrives as a URI
 * string whose "content" query parameter holds JSON. parseSchemeParams turns that JSON into a
 * TongueSchemeEntity, which bindViews, setupDetector and applyPreferences then read, so initialize
 * must call them in that order. The ImageDetector starts in onResume and stops in onPause, and its
 * onDetectResult callback keeps the latest frame rate in fps. Each path here that finishes the
 * activity calls returnResult first.
 */
package com.ixrovo.ai.tongue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.ai.tongue.TonguePermmision.CheckCameraPermission;
import com.ixrovo.ai.tongue.aitonguescheme.SchemeStatus;
import com.ixrovo.ai.tongue.aitonguescheme.TongueSchemeEntity;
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
public class AiSkinDetectionActivity extends AppCompatActivity implements View.OnClickListener, OnImageDetectListener {
    /**
     * Key for the launch string extra; createIntent writes it and parseSchemeParams reads it, so
     * both must use this same field.
     */
    private static String EXTRA_SCHEME = "AiTongueActivity";
    /**
     * Becomes true only as the last step of initialize, so startDetector does nothing when
     * onCreate stopped early for lack of permission.
     */
    private boolean initialized = false;
    private ImageDetector cameraContainer;
    private TextView shutter;
    private ImageView rotateCamera;
    private ImageView close;
    private CameraViewExt cameraView;
    private TextView fpsTextview;
    /**
     * Taken from cameraView on each shutter press and null before the first one, in which case
     * converCamera yields an empty string.
     */
    private Camera.Parameters params_camera;
    /**
     * Latest curFrameRate from onDetectResult; returnResult sends it under the "lux" key, and it
     * stays 0 until the first callback.
     */
    private float fps;
    //拉取方案页面所带数据
    private String schemeString = null;
    /**
     * Replaced by a new instance at the start of parseSchemeParams; its flags drive camera facing,
     * debug drawing and the lux view.
     */
    private TongueSchemeEntity entity = null;

    /**
     * str is the scheme URI string that parseSchemeParams later reads, for example one whose
     * content parameter decodes to {"isFront":true}.
     */
    public static Intent createIntent(Context context, String str) {
        Intent intent = new Intent(context, AiSkinDetectionActivity.class);
        intent.putExtra(EXTRA_SCHEME, str);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        // Checked before any layout is set. On failure the caller gets
        // TAKEPHOE_NO_USER_AUTHORIZATIO with fps 0 and an empty camera string, and the trace is
        // closed before returning so start and end calls stay paired.
        if(!CheckCameraPermission.hasCameraPermission(this)){
            returnWithoutPermission();
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }
        initialize();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    /**
     * 把具体的初始化行为抽离出来
     */
    private void initialize() {
        YzsUtil.Init();
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        // Window flags are set before setContentView so the layout is inflated full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ai_skin_main_activity);

        // Order matters: bindViews and setupDetector both read entity, which parseSchemeParams
        // creates.
        parseSchemeParams();
        bindViews();
        setupDetector();
        initialized = true;
    }

    /**
     * Called on every onResume; it returns silently until initialize has completed and a detector
     * exists.
     */
    private void startDetector(){
        if(!initialized){
            return;
        }
        if(cameraContainer == null){
            return;
        }

        cameraContainer.start();
    }

    private void returnWithoutPermission(){
        returnResult(SchemeStatus.TAKEPHOE_NO_USER_AUTHORIZATIO, null, fps, converCamera(params_camera));
        finish();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        startDetector();

        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        // Counterpart of startDetector in onResume; the null check covers the case where
        // initialize never ran.
        if (cameraContainer != null) {
            cameraContainer.stop();
        }

    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        TonguePop.dismiss();
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly: it shows a confirmation popup, and only its onClose
        // callback reports TAKEPHOE_NO_USER_CANCLE and finishes. Otherwise the camera screen stays
        // open.
        TonguePop.AiDetectDes des = new TonguePop.AiDetectDes();
        des.title = getString(R.string.skin_confirm_query);
        des.message = getString(R.string.skin_advice_dont_pass);
        des.passText = getString(R.string.tongue_pass);
        des.continueText = getString(R.string.tongue_continue_take_photo);
        TonguePop.show(this, des, new TonguePop.CloseTonguePop() {
            @Override
            public void onClose() {
                returnResult(SchemeStatus.TAKEPHOE_NO_USER_CANCLE, null, fps, converCamera(params_camera));
                finish();
            }
        });
    }

    /**
     * 处理按钮点击事件：切换摄像头、拍照、关闭
     *
     * @param v 触发事件处理的view
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        int viewId = v.getId();
        if (viewId == R.id.iv_switchcamera) {//切换摄像头
            if (cameraContainer != null) {
                cameraContainer.switchCamera();
            }
        } else if (viewId == R.id.iv_takephotos) {//检查并且拍照
            if (cameraContainer != null) {//手动拍照
                try {
                    // Manual capture, so isAutoTake is false. Any exception from detect or the
                    // save path is only logged, and no result is returned.
                    ImageDetector.ImageResult result = cameraContainer.detect();
                    onImageToMemory(result.bitmap,result.success,false);
                } catch (Exception e) {
                    PajkLogger.logException(e);
                }
            }
        } else if (viewId == R.id.iv_closetongue) {//关闭按钮效果
            // The close button goes through the same confirmation popup as the back key.
            onBackPressed();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing happens and the camera screen stays open.
        if(data == null){
            return;
        }
        String action = data.getStringExtra("action");
        String filepath = data.getStringExtra("file");
        // The action is compared with localized string resources, so the preview screen must send
        // back exactly those texts. Submit returns TAKEPHOE_OK with the path, consult deletes the
        // file and cancels, continue-upload returns TAKEPHOE_UNQUALIFIED with the path, and retake
        // deletes the file and stays. Any other action does nothing.
        if(!TextUtils.isEmpty(action)){
            if(action.equals(getString(R.string.tongue_submmit_query))){
                //使用用户照片
                returnResult(SchemeStatus.TAKEPHOE_OK, filepath, fps, converCamera(params_camera));
                finish();
            }else if(action.equals(getString(R.string.tongue_pass_consult))){
                //放弃检测返回外层的拍照页面
                deleteFile(getApplicationContext(), filepath);
                returnResult(SchemeStatus.TAKEPHOE_NO_USER_CANCLE, null, fps, converCamera(params_camera));
                finish();

            }else if(action.equals(getString(R.string.tongue_continue_upload))){
                //使用不合规照片
                returnResult(SchemeStatus.TAKEPHOE_UNQUALIFIED, filepath, fps, converCamera(params_camera));
                finish();
            }else if(action.equals(getString(R.string.tongue_retake_photo))){
                //删除原图，继续拍照
                deleteFile(getApplicationContext(), filepath);
            }
        }
    }

    /**
     * Falls back to the literal "unkown" when Build.MODEL is empty.
     */
    private static String getDeviceModel() {
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)){
            model = "unkown";
        }
        return model;
    }

    /**
     * 向调用方返回最终结果
     *
     * @param retCode 错误码或者成功码，即code
     * @param retImg 成功时，本地保存的图片位置
     * @param fps 作为lux返回的数值
     */
    private void returnResult(int retCode, String retImg, float fps, String camera){
        // Builds the JSON payload handed back to the caller. The "lux" key carries the light
        // reading last reported through onDetectResult. "img" is added only for a
        // non-empty path, and "cameraParams" only when camera is non-null.
        JSONObject json = new JSONObject();
        try {
            json.put("code", retCode);
            json.put("lux", fps);
            if (camera != null) {
                json.put("cameraParams", camera);
            }
            if (!TextUtils.isEmpty(retImg)) {
                json.put("img", retImg);
            }
            json.put("device", getDeviceModel());

        } catch (JSONException e) {
           e.printStackTrace();
        }
        // "code" is the first key put, so ret is normally the full JSON string; it stays empty
        // only if that put failed.
        String ret = "";
        if(!json.isNull("code")){
            ret = JSONObjectInstrumentation.toString(json);
        }
        PajkLogger.debug("Tongue result:"+ ret);
        Intent data = new Intent();
        data.putExtra("AiSkinDetectionResult", ret);
        // Result code 1280 is set for every status, so the caller must read the
        // "AiSkinDetectionResult" extra to tell outcomes apart. Before any photo, converCamera
        // gives "", which is non-null, so "cameraParams" is still present as an empty string.
        setResult(1280, data);

    }

    private void bindViews() {
        cameraView = (CameraViewExt) findViewById(R.id.java_cameraview);

        shutter = (TextView) findViewById(R.id.iv_takephotos);
        shutter.setOnClickListener(this);
        rotateCamera = (ImageView) findViewById(R.id.iv_switchcamera);
        rotateCamera.setOnClickListener(this);
        close = (ImageView) findViewById(R.id.iv_closetongue);
        close.setOnClickListener(this);
        fpsTextview = (TextView) findViewById(R.id.iv_lux);
        // Reads entity, so parseSchemeParams must already have run.
        if(entity.isShowFps){
            fpsTextview.setVisibility(View.VISIBLE);
        }else{
            fpsTextview.setVisibility(View.GONE);
        }
    }

    /**
     * 解析拉起本页面时传入的参数
     */
    private void parseSchemeParams() {
        // Created before the early returns so later steps always see a non-null entity, even when
        // no intent, extra or content is present.
        entity = new TongueSchemeEntity();
        Intent intent = getIntent();

        if (intent == null){//没有intent
            return;
        }
        schemeString = intent.getStringExtra(EXTRA_SCHEME);
        if (TextUtils.isEmpty(schemeString)){//没有拉取参数，直接结束返回
            return;
        }
        // getQueryParameter returns the decoded value, so a content parameter of
        // %7B%22isFront%22%3Atrue%7D becomes {"isFront":true}.
        Uri mUri = Uri.parse(schemeString);
        String content = mUri.getQueryParameter("content");
        if(TextUtils.isEmpty(content)){
            return;
        }

        // Malformed JSON leaves jsonObject null, which leads to the all-defaults branch below; an
        // empty content returns earlier and leaves the entity fields unset here.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (jsonObject != null) {//解析拉取参数，进行页面初始化
                // Each key is optional; a missing or JSON-null key takes a default: function
                // "skindetection", isFront false, type "other", isShowFps false. For
                // {"isFront":true}, only the front flag changes. A value of the wrong type throws
                // JSONException, which skips the remaining keys.
                if(!jsonObject.isNull("function")){
                    entity.function = jsonObject.getString("function");
                }else{
                    entity.function = "skindetection";
                }
                if(!jsonObject.isNull("isFront")){
                    entity.isFront = jsonObject.getBoolean("isFront");
                }else{
                    entity.isFront = false;
                }
                if(!jsonObject.isNull("type")){
                    entity.type = jsonObject.getString("type");
                }else{
                    entity.type = "other";
                }
                if(!jsonObject.isNull("isShowFps")){
                    entity.isShowFps = jsonObject.getBoolean("isShowFps");
                }else{
                    entity.isShowFps = false;
                }

            } else {
                entity.function = "skindetection";
                entity.isFront =  false;
                entity.type = "other";
                entity.isShowFps = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupDetector(){
        // 258 is passed to the constructor as is; entity.isFront is handed over as well.
        cameraContainer = new ImageDetector(this,
                258,entity.isFront);
        cameraContainer.setListener(this);
        // Debug drawing follows the same isShowFps flag that shows the lux text view.
        cameraContainer.setDebugDraw(entity.isShowFps);
        // Tuning parameters are applied before the camera view is bound.
        applyPreferences();
        cameraContainer.bindCameraView(cameraView);
    }

    private void applyPreferences(){
        // Tuning values are read from TongueSharedPreferences only in show-fps mode. They are
        // stored as strings, and Double.valueOf or Integer.valueOf throws NumberFormatException on
        // a non-numeric value.
        if(entity.isShowFps){
            TongueSharedPreferences preferences = new TongueSharedPreferences();
            String minFps = preferences.getMinFps(getApplication());
            String autoFocusThresh = preferences.getAutoFocusThresh(getApplication());
            String resolutionWidth = preferences.getResolutionWidth(getApplication());
            String resolutionHeight = preferences.getResolutionHeight(getApplication());
            cameraContainer.setParams(Double.valueOf(minFps),
                    Integer.valueOf(autoFocusThresh),
                    Integer.valueOf(resolutionWidth),
                    Integer.valueOf(resolutionHeight));
        }
    }

    private static String converCamera(Camera.Parameters params_camera){
        // flatten gives all camera parameters as a single string; a null argument yields "".
        if(params_camera!=null) return params_camera.flatten();
        return "";
    }

    /**
     * 把从Camera取到的图像
     * 压缩保存起来
     * 并且跳转到展示界面去处理
     */
    private void onImageToMemory(Bitmap bitbuffer,boolean success,boolean isAutoTake) {

        // Captured at each shutter press so later results report the parameters in effect for that
        // photo.
        params_camera = cameraView.getCameraParams();

        // A null or empty bitmap only shows a toast: nothing is saved and no preview is opened.
        if (bitbuffer == null || bitbuffer.getByteCount()<=0){
            Toast.makeText(getApplicationContext(),
                    getString(R.string.tongue_take_photo_result_fail),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is the millisecond timestamp plus ".jpg", such as 123456789.jpg, so two
        // captures in the same millisecond write to the same file.
        String saveFileName = currentTimestamp() + ".jpg";

        String filepath = saveBitmap(this, bitbuffer, saveFileName);
        // The bitmap is recycled right after saving and must not be used afterwards.
        bitbuffer.recycle();
        if (TextUtils.isEmpty(filepath)) {//保存失败，提示用户
            // The save-failure toast is posted through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.tongue_dont_take_photo_with_sdcard),
                            Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        Intent fileIntent = new Intent(this, ShowAiTongueData.class);
        fileIntent.putExtra("FILEPATH", filepath);
        fileIntent.putExtra("SUCCESS", success);
        fileIntent.putExtra("isAutoTake", isAutoTake);
        // Request code 1; onActivityResult does not check it and acts only on the returned
        // "action" extra.
        startActivityForResult(fileIntent, 1);
    }

    /**
     * 压缩照片，保存到本地，并且返回保存的路径
     */
    private String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        // App-specific external storage; a null directory, such as when storage is unavailable,
        // makes the save return null.
        File directory = context.getExternalFilesDir(null);
        if (directory == null){
            return null;
        }
        String tempPicDir = directory.getAbsolutePath();
        File saveFile;
        try {
            saveFile = new File(tempPicDir + File.separator + fileName);
            if (!saveFile.exists()) {
                saveFile.getParentFile().mkdirs();
                saveFile.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(saveFile);
            // JPEG at quality 100, so size is reduced only by JPEG encoding itself.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return saveFile.getAbsolutePath();
    }

    /**
     * 删除掉文件
     *
     * @param filepath 要删除文件的绝对路径
     */
    private void deleteFile(Context ctx, String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        File file = new File(filepath);
        // Only an existing regular file is deleted, and the boolean result of delete is ignored.
        if (file.exists() && file.isFile()) {//文件存在并且是文件
            file.delete();
        }
    }

    /**
     * 得到当前的时间戳
     *
     * @return 字符串表示的当前时间戳
     */
    private String currentTimestamp() {
        return "" + System.currentTimeMillis();
    }

    /**
     * 记录回调传来的当前数值，结果中作为lux返回
     */
    @Override
    public void onDetectResult(int oldCameraIdx, int newCameraIdx, Bitmap cameraBitmap, float curFrameRate) {
        // Only curFrameRate is kept; the camera indices and bitmap are ignored here.
        this.fps = curFrameRate;
    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace is recorded after super.finish runs.
        ActivityInfo.finishActivity(getClass().getName());
    }
}
