/*
 * Bridges image and video uploads to React Native JavaScript and settles each call's promise with
 * a JSON string. Each upload call makes a callback id and stores its promise under that id in
 * promiseHolder. Image results reach this module through its UploadListener methods and are
 * matched by the result's tag. Video results reach a listener created for that call. Upload
 * failures resolve with status "failed", and only a JSON error rejects. The image manager must be
 * started and this module registered in initialize before any image result can arrive.
 */
package rn.pajk.com.videomodules.nativemodules;

import android.support.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.support.logger.PajkLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rn.pajk.com.videomodules.imageupload.ImageUploadManager;
import rn.pajk.com.videomodules.imageupload.UploadListener;
import rn.pajk.com.videomodules.imageupload.UploadResult;
import rn.pajk.com.videomodules.videoupload.VideoUploadListener;
import rn.pajk.com.videomodules.videoupload.VideoUploadManager;

public class ReactUploadFileModule extends ReactContextBaseJavaModule implements UploadListener<UploadResult> {
    public static final String REACT_UPLOAD_FILE_MODULE = "PARDUploadFileManager";
    /**
     * Pending promises keyed by callback id, shared by the image and video paths; an id with no
     * entry makes the matching callback return without settling anything.
     */
    private final Map<String, Promise> promiseHolder = new HashMap<>();
    private final ImageUploadManager imageUploadManager;
    private final VideoUploadManager videoUploadManager;
    /**
     * Appended to the random prefix so that ids made with the same random value still differ; it
     * is never reset.
     */
    private long counter = 0;

    public ReactUploadFileModule(ReactApplicationContext context) {
        super(context);
        imageUploadManager = new ImageUploadManager(context);
        videoUploadManager = new VideoUploadManager(context);
    }

    // Random prefix followed by a running counter
    private String getCallBackId() {
        try {
            counter++;
            // The two parts are joined as text, not added: a random value of 57 and a counter of 3
            // give "573". The random part is at most 2000000000, so it fits in a long.
            return Long.toString(Math.round(Math.random() * 2000000000)) + counter;
        } catch (Exception e) {
            // Fallback id is the counter alone, e.g. "3".
            return Long.toString(counter);
        }
    }

    @ReactMethod
    public void uploadImageToPublic(String filePath, Promise promise) {
        PajkLogger.info("ReactUploadFileModule", "[RN run] uploadImageToPublic:" + filePath);
        final String callBackId = getCallBackId();
        // The promise is stored before the upload starts, so it is already registered when a
        // result for this id arrives.
        promiseHolder.put(callBackId, promise);
        imageUploadManager.uploadImage(filePath, callBackId);
    }

    @ReactMethod
    public void cancelUploadingVideo(String orderId, Promise promise) {
        PajkLogger.info("ReactUploadFileModule", "[RN run] cancelUploadingVideo:" + orderId);
        videoUploadManager.cancel(orderId);
        // Resolves with null as soon as cancel returns, without waiting for any upload event.
        promise.resolve(null);
    }

    @ReactMethod
    public void uploadVideoToWCCDN(String videoDataId, final Promise promise) {
        PajkLogger.info("ReactUploadFileModule", "[RN run] uploadVideoToWCCDN:" + videoDataId);
        final String callBackId = getCallBackId();
        promiseHolder.put(callBackId, promise);
        // A new listener is added per call. It answers only for this call's video and removes itself
        // after the first success or error it handles.
        videoUploadManager.addListener(new VideoUploadListener() {
            @Override
            public void onSuccess(String urlKey, String videoUrl) {
                Promise mPromise = promiseHolder.get(callBackId);
                // Events for other video ids are ignored, as are events once this call's promise
                // is no longer held.
                if (mPromise == null || !urlKey.equals(videoDataId)) {
                    return;
                }
                if (!videoUrl.startsWith("http")) {
                    videoUrl = "https://" + videoUrl;
                }
                try {
                    JSONObject result = new JSONObject();
                    result.put("status", "success");
                    result.put("videoUrl", videoUrl);
                    PajkLogger.info("ReactUploadFileModule", "[to RN] onSuccess:" + result);
                    mPromise.resolve(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    PajkLogger.warn("ReactUploadFileModule", "[to RN] onSuccess throw JSONException:" + urlKey);
                    // The video id is passed as the rejection code.
                    mPromise.reject(urlKey, e);
                }
                // Runs after either resolve or reject, so this listener handles at most one
                // success for its video.
                videoUploadManager.removeListener(this);
            }

            @Override
            public void onError(String videoId, int progress, String msg) {
                Promise mPromise = promiseHolder.get(callBackId);
                if (mPromise == null || !videoId.equals(videoDataId)) {
                    return;
                }
                try {
                    JSONObject result = new JSONObject();
                    result.put("status", "failed");
                    result.put("msg", msg);
                    PajkLogger.info("ReactUploadFileModule", "[to RN] onSuccess:" + result);
                    // An upload error still resolves rather than rejects, with status "failed" and
                    // the message. The progress argument is not reported.
                    mPromise.resolve(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    PajkLogger.warn("ReactUploadFileModule", "[to RN] onSuccess throw JSONException:" + videoDataId);
                    mPromise.reject(videoDataId, e);
                }
                videoUploadManager.removeListener(this);
            }

            @Override
            public void onStart(String videoId) {
                //do nothing
            }

            @Override
            public void onProgress(String videoId, float progress) {
                PajkLogger.info("ReactUploadFileModule", "[to RN] onProgress:" + videoId + " " + progress);
            }
        });
        // The listener is registered before the upload starts, so it is in place for every event
        // of this upload.
        videoUploadManager.upload(videoDataId);
    }

    @Override
    public void onStart(String filePath, @NonNull UploadResult data) {
        //do nothing
    }

    @Override
    public void onProgress(String filePath, @NonNull UploadResult data) {
        //do nothing
    }

    @Override
    public void onSuccess(String filePath, @NonNull UploadResult data) {
        // Looked up by data.tag, so only results whose tag equals an id stored by
        // uploadImageToPublic reach JavaScript.
        final Promise promise = promiseHolder.get(data.tag);
        if (promise == null) {
            PajkLogger.warn("ReactUploadFileModule", "[to RN] onSuccess promise == null:" + filePath);
            return;
        }

        try {
            JSONObject result = new JSONObject();
            result.put("path", filePath);
            result.put("status", "success");
            result.put("url", data.url);
            // Size and dimensions come straight from the upload result.
            result.put("fileSize", data.fileSize);
            result.put("imageWidth", data.width);
            result.put("imageHeight", data.height);
            PajkLogger.info("ReactUploadFileModule", "[to RN] onSuccess:" + result);
            promise.resolve(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            PajkLogger.warn("ReactUploadFileModule", "[to RN] onSuccess throw JSONException:" + filePath);
            promise.reject(filePath, e);
        }
    }

    @Override
    public void onFailure(String filePath, int statusCode, String rawMsg, @NonNull UploadResult data) {
        final Promise promise = promiseHolder.get(data.tag);
        if (promise == null) {
            PajkLogger.warn("ReactUploadFileModule", "[to RN] onFailure promise == null:" + filePath);
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("path", filePath);
            result.put("status", "failed");
            // statusCode is not included; JavaScript gets only the path, status and raw message.
            result.put("msg", rawMsg);
            PajkLogger.info("ReactUploadFileModule", "[to RN] onFailure:" + result);
            promise.resolve(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            PajkLogger.warn("ReactUploadFileModule", "[to RN] onFailure throw JSONException:" + filePath);
            promise.reject(filePath, e);
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        imageUploadManager.start();
        // One registration of this module serves every image upload made through the module.
        imageUploadManager.addListener(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Pending promises are dropped here without being resolved or rejected.
        promiseHolder.clear();
        if (imageUploadManager != null) {
            imageUploadManager.removeListener(this);
            imageUploadManager.destroy();
        }
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name.
        return REACT_UPLOAD_FILE_MODULE;
    }
}
