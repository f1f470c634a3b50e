/*
 * Bridges React Native calls to native chat-page checks, a camera capture flow and a
 * doctor-profile refresh. RNOpenTonguePhotoFromPageTag wraps the JS callback in a listener,
 * records the function type, then opens a capture page through a scheme URL. Because initialize
 * registers the module for activity results, onActivityResult later reads the intent extra
 * matching that stored type and passes it to setTonguePhoto, which parses the JSON and invokes the
 * callback. Only the latest open call's listener and type are kept, so any result is matched to
 * the last request. updateDoctorInfo fetches doctor data and starts a profile update thread with
 * it.
 */
package com.pingan.plugin.rn.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.ixrovo.android.base.utility.permission.OnPermissionResultListener;
import com.ixrovo.android.base.utility.permission.PermissionChecker;
import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.ixrovo.androidtools.FileUtil;
import com.ixrovo.hm.sdk.android.entity.TargetImDoctorResult;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.im.core.util.ImageUtil;
import com.pingan.papd.medrn.imoperator.IMEntrance;
import com.pingan.papd.medrn.imoperator.api.DoctorManagerApiService;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.plugin.rn.page.RNInnerIMActivity;
import com.pingan.plugin.rn.page.RNPersonalDoctorIMActivity;
import com.pingan.plugin.rn.page.RNRobotCoachIMActivity;
import com.pingan.plugin.rn.page.RNSocialIMActivity;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;
import com.tencent.open.utils.Util;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class JKNViewControllerManager extends ReactContextBaseJavaModule implements ActivityEventListener {
    public static final String RN_NAME = "JKNViewControllerManager";

    /**
     * Set by each RNOpenTonguePhotoFromPageTag call and replaced by the next one; it wraps that
     * call's JS callback.
     */
    private OnTonguePhotoResultListener listener;
    /**
     * Holds "tongue" or the caller's functionType and decides which intent extra onActivityResult
     * reads.
     */
    private String currentFunctionType;

    public JKNViewControllerManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        // This registration is what makes onActivityResult fire, so the photo flow depends on
        // initialize having run.
        this.getReactApplicationContext().addActivityEventListener(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        String resultStr = null;
        // Results without data are ignored, so the JS callback is not invoked for them.
        if (intent == null) {
            return;
        }
        // Any other function type leaves resultStr null, so the result is dropped.
        if ("tongue".equals(currentFunctionType)) {
            resultStr = intent.getStringExtra("AiTongueResult");
        } else if ("skindetection".equals(currentFunctionType)) {
            resultStr = intent.getStringExtra("AiSkinDetectionResult");
        }
        if(!Util.isEmpty(resultStr)){
            // A non-empty result is forwarded only when the result code equals 1280; any other
            // code leaves the callback uninvoked.
            if (resultCode == 1280) {
                listener.onPhotoResult(resultStr);
            }
        }
    }

    /**
     * 判断当前是否有聊天界面处于前台
     */
    @ReactMethod
    public void RNIsTopActivity(String s, Promise promise) {
        // Resolves true only when the current activity is one of the four chat page classes and
        // the React context is RESUMED. A null current activity fails every instanceof check and
        // resolves false.
        if ((getCurrentActivity() instanceof RNSocialIMActivity ||
                getCurrentActivity() instanceof RNInnerIMActivity ||
                getCurrentActivity() instanceof RNPersonalDoctorIMActivity ||
                getCurrentActivity() instanceof RNRobotCoachIMActivity) &&
                (getReactApplicationContext().getLifecycleState() == LifecycleState.RESUMED)) {
            promise.resolve(true);
        }else {
            promise.resolve(false);

        }

    }

    /**
     * 用于RN增加普通的插入图片功能
     */
    @ReactMethod
    public void RNOpenTonguePhotoFromPageTag(final ReadableMap readableMap,final Callback callback) {
        // Replacing the listener means a result from an earlier, unfinished capture is delivered
        // to this newer callback.
        listener = new OnTonguePhotoResultListener() {
            @Override
            public void onPhotoResult(String photoInfo) {
                setTonguePhoto(photoInfo, callback);
            }
        };

        // Defaults to "tongue"; onActivityResult uses this same value to choose the result extra.
        String funcType = "tongue";
        if(readableMap.hasKey("functionType")){
            funcType = readableMap.getString("functionType");
        }
        currentFunctionType = funcType;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("function", funcType);
            // photoType 2 maps to type "other", and any other value or a missing key maps to "me".
            // For example, functionType "skindetection" with no photoType gives content with
            // function skindetection, type me and isFront false.
            int type = 1;
            if(readableMap.hasKey("photoType")){
                type = readableMap.getInt("photoType");
            }
            if(type == 2){
                jsonObject.put("type", "other");
            }else{
                jsonObject.put("type", "me");
            }
            jsonObject.put("isFront", "false");
            // The JSON text is appended after content= as-is, without URL encoding.
            final String schemeUrl = "pajk://global_h5_takephoto?content=" + jsonObject.toString();
            // The capture page opens whether the camera permission is already held, granted now or
            // denied; the check only decides whether a prompt is shown first.
            if (PermissionChecker.checkCameraPermissions(getCurrentActivity())) {
                SchemeUtil.openScheme(getCurrentActivity(), null, schemeUrl);
            } else {
                new PermissionHelper.Builder()
                        .permissions(Manifest.permission.CAMERA)
                        .start(getCurrentActivity(), new OnPermissionResultListener() {
                            @Override
                            public void onAllGranted(String[] strings) {
                                SchemeUtil.openScheme(getCurrentActivity(), null, schemeUrl);
                            }

                            @Override
                            public void onDeined(String[] strings) {
                                SchemeUtil.openScheme(getCurrentActivity(), null, schemeUrl);
                            }
                        });
            }
        } catch (Exception e) {
            // Failures here are only printed, and the callback is not invoked.
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void updateDoctorInfo(String doctorId) {
        // A null or empty id returns before any request is made.
        if (Util.isEmpty(doctorId)) {
            return;
        }

        //更新医生信息
        DoctorManagerApiService.getTargetImByDoctorId(doctorId)
                .compose(RxApiResponseHelper.handleResponse(getCurrentActivity()))
                .compose(RxSchedulersHelper.ioMain())
                .subscribe(new Consumer<TargetImDoctorResult>() {
                    @Override
                    public void accept(TargetImDoctorResult result) throws Exception {
                        handleDoctor(result);
                    }

                    public void handleDoctor(TargetImDoctorResult result) throws Exception {
                        IMEntrance.UpdateDoctorProfileThread updateThread = new IMEntrance.UpdateDoctorProfileThread(getCurrentActivity(), result);
                        updateThread.start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Only Exception subclasses produce a toast; other throwables are only
                        // printed.
                        if ((throwable instanceof Exception) && getReactApplicationContext() != null)
                            Toast.makeText(getReactApplicationContext(), ((Exception) throwable).getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Parses the capture JSON and calls back with (code, map) when an image path is present, or
     * with the code alone otherwise. The code defaults to 2 when the key is missing.
     */
    private void setTonguePhoto(String resultStr, Callback callback) {
        String imagePath = "";
        double brightness;
        int resultCode = 2;
        // Joins cameraParams and device with "##": cameraParams "A" with device "B" gives "A##B",
        // device alone gives "##B", and cameraParams alone gives "A".
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject object = new JSONObject(resultStr);
            PajkLogger.log("TonguePhoto", "TonguePhoto.resultStr =" + object.toString());
            if(object.has("code")){
                resultCode = object.getInt("code"); //返回结果码
            }
            if(object.has("img")){
                imagePath = object.getString("img"); //图片保存位置
            }
            if(object.has("lux")){
                brightness = object.getDouble("lux"); //采集的亮度
            }else{
                // A missing lux becomes -1, which reaches JS as the string "-1.0".
                brightness = -1;
            }
            if(object.has("cameraParams")){
                sb.append(object.getString("cameraParams"));  //采集的设备参数
            }
            if(object.has("device")){
                sb.append("##");
                sb.append(object.getString("device"));  //采集的设备型号
            }

            String cameraParams = sb.toString();
            if (callback != null && !Util.isEmpty(imagePath)) {
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putString("imageName", FileUtil.substringAfterLast(imagePath, "/"));
                writableMap.putString("largeImageURL", "file://" + imagePath);
                writableMap.putString("thumbnailURL", "file://" + imagePath);
                writableMap.putString("imageURI", "file://" + imagePath);
                writableMap.putString("imageScale", ImageUtil.getImageScale(imagePath));
                writableMap.putString("lux", brightness+"");
                writableMap.putString("cameraParams", cameraParams);
                callback.invoke(resultCode, writableMap);
            }else if(callback != null){
                callback.invoke(resultCode);
            }
        } catch (JSONException e) {
            // On a parse failure the callback gets whatever code was read before the error, or 2
            // if none was read.
            e.printStackTrace();
            if (callback != null) {
                callback.invoke(resultCode);
            }
        }
    }

    /**
     * Single-method hook through which onActivityResult hands the raw result string to the current
     * request.
     */
    public interface OnTonguePhotoResultListener {
        void onPhotoResult(String resultStr);
    }
}
