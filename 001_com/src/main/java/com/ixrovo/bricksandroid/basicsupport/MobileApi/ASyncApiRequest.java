package com.ixrovo.bricksandroid.basicsupport.MobileApi;

import android.os.Handler;
import android.os.Looper;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Model_FileGW_Upload;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Response.ApiErrorCode;
import com.ixrovo.bricksandroid.framework.Thread.JKThreadPool;

import java.io.File;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends gateway calls in the background and hands the answers to the callers' callbacks on the
 * main thread.
 */
public class ASyncApiRequest {

    private static Handler mainHandler;

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void send(JkRequest request, JkCallback callback) {
        sendRequest(request, callback);
    }

    public static void sendRequest(final JkRequest request, final JkCallback callback) {
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final JkResponse response = OKHttpManager.getInstance().execute(request);
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(response, callback);
                    }
                });
            }
        });
    }

    /**
     * A code other than 0 goes to the error handler first; then the callback sees the raw answer,
     * and, where it did not take it, the code and the answer's content.
     */
    @SuppressWarnings("unchecked")
    static void deliver(JkResponse response, JkCallback callback) {
        if (response.getErrorCode() != 0) {
            JkConfigManager.IErrorHandler handler = JkConfigManager.getInstance().getErrorHandler();
            if (handler != null) {
                handler.onError(response);
            }
        }
        if (callback == null) {
            return;
        }
        if (callback.onRawResponse(response)) {
            return;
        }
        callback.onComplete(response.getErrorCode(), response.getContent());
    }

    /**
     * Uploads one file to the file gateway; the callback sees the raw answer (the body
     * {"<file name>":"<stored name>"}), then the code and a Model_FileGW_Upload.
     */
    public static void uploadFile(final String filePath, final String fileName, final boolean isPublic, final JkCallback callback) {
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String body = FileUploader.upload(filePath, fileName, isPublic, null);
                final JkResponse response = JkResponse.ofBody(null, body);
                Model_FileGW_Upload model = null;
                JSONObject json = response.getErrorCode() == 0 ? parseObject(body) : null;
                if (json != null && json.keys().hasNext()) {
                    model = new Model_FileGW_Upload();
                    model.sourceName = json.keys().next();
                    model.remoteName = json.optString(model.sourceName, null);
                }
                postUpload(response, model, callback);
            }
        });
    }

    public static void uploadImage(String imagePath, String imageName, boolean isPublic, JkCallback callback) {
        uploadFile(imagePath, imageName, isPublic, callback);
    }

    /**
     * Uploads the files one after the other; the callback gets the code and an Api_StringResp whose
     * value is {"value":[{"sourceName":..,"remoteName":..}, ...]} (the code of the first failure
     * and no result otherwise).
     */
    public static void uploadFiles(final String[] filePaths, final boolean isPublic, final JkCallback callback) {
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONArray files = new JSONArray();
                int code = 0;
                for (String path : filePaths == null ? new String[0] : filePaths) {
                    JSONObject json = parseObject(FileUploader.upload(path, new File(path).getName(), isPublic, null));
                    if (json == null || !json.keys().hasNext()) {
                        code = ApiErrorCode.NETWORK_ERROR;
                        break;
                    }
                    try {
                        String source = json.keys().next();
                        files.put(new JSONObject().put("sourceName", source).put("remoteName", json.getString(source)));
                    } catch (Exception e) {
                        code = ApiErrorCode.RESPONSE_PARSE_ERROR;
                        break;
                    }
                }
                Api_StringResp result = null;
                if (code == 0) {
                    result = new Api_StringResp();
                    try {
                        result.value = new JSONObject().put("value", files).toString();
                    } catch (Exception e) {
                        result = null;
                        code = ApiErrorCode.RESPONSE_PARSE_ERROR;
                    }
                }
                postUpload(new JkResponse(null, code), result, callback);
            }
        });
    }

    public static void uploadImages(String[] imagePaths, boolean isPublic, JkCallback callback) {
        uploadFiles(imagePaths, isPublic, callback);
    }

    /**
     * Uploads one file to the bucket of the file service, telling the listener the progress and
     * the answer ({"code":0,"content":{"<file name>":"<stored name>"}}); the callback gets the
     * code and a Model_FileGW_Upload.
     */
    public static void uploadFile(final String bucket, final String filePath, final IOnFileProgressLisenter listener, final JkCallback callback) {
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String name = new File(filePath).getName();
                String body = FileUploader.upload(filePath, name, false, bucket, listener);
                if (listener != null) {
                    listener.onFinish(body);
                }
                JSONObject json = parseObject(body);
                JSONObject content = json == null ? null : json.optJSONObject("content");
                int code = json == null ? ApiErrorCode.NETWORK_ERROR : json.optInt("code");
                Model_FileGW_Upload model = null;
                if (code == 0 && content != null) {
                    model = new Model_FileGW_Upload();
                    model.sourceName = name;
                    model.remoteName = content.optString(name, null);
                }
                postUpload(JkResponse.ofBody(null, body), model, callback);
            }
        });
    }

    private static JSONObject parseObject(String body) {
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static void postUpload(final JkResponse response, final Object result, final JkCallback callback) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback == null || callback.onRawResponse(response)) {
                    return;
                }
                callback.onComplete(response.getErrorCode(), result);
            }
        });
    }
}
