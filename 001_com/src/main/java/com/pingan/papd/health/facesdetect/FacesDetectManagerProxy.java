/*
 * Turns a face-detection result broadcast into a callback on a stored scheme host. The inner
 * receiver passes the broadcast's "data" extra to onRespFaceDetectResult. That method parses it,
 * puts an error-coded default in place of a missing result, and calls ExecuteSchemeUtil.callBack
 * with the re-serialized JSON and status 1, or an empty object and -1 if anything throws. Each
 * result ends in reset, which clears host and scheme and unregisters the receiver.
 */
package com.pingan.papd.health.facesdetect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.papd.health.facesdetect.entity.DetectCode;
import com.pingan.papd.health.facesdetect.entity.FacesDetectResultVO;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import org.json.JSONObject;

/**
 * 人脸识别活体检测代理类
 */
public class FacesDetectManagerProxy {

    /** 人脸检测完成广播 */
    public static String ACTION_FACE_DETECT_RESULT = "com.ixrovo.facedetect.action.face_detect_result";

    /** 用户action，唯一标识 */
    public static String MODULE_NAME = "Android_PAPD_Health_" + "facedetect";

    // 人脸识别
    public class FacesDetectSchemeReceiver extends BroadcastReceiver {
        FacesDetectManagerProxy proxy = FacesDetectManagerProxy.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the face-detect result action is forwarded; any other action is ignored.
            if (intent.getAction().equals(ACTION_FACE_DETECT_RESULT)) {
                String json = intent.getStringExtra("data");
                proxy.onRespFaceDetectResult(context, json);
            }
        }
    }

    private FacesDetectSchemeReceiver receiver;
    private boolean registered = false;
    private Object host;
    private String scheme;

    private FacesDetectManagerProxy() {
    }

    public void reset(Context context) {
        host = null;
        scheme = null;
        unregisterReceiver(context);
    }

    public void onRespFaceDetectResult(Context context, String resultJson) {
        try {
            // Null or empty input skips parsing and gets the same error default as a parse that
            // yields null.
            FacesDetectResultVO result = TextUtils.isEmpty(resultJson) ? null : GsonUtil.fromJson(resultJson, FacesDetectResultVO.class);
            if(result == null) {
                result = new FacesDetectResultVO();
                result.code = DetectCode.CODE_ERROR_OTHERS;
            }
            // Re-serializing means the callback always gets a JSON object with code set, e.g.
            // empty input becomes code -20000.
            resultJson = new Gson().toJson(result);
            Log.d("face_detect", "[onRespFaceDetectResult]result:" + resultJson);

            if (host != null && scheme != null) {
                ExecuteSchemeUtil.callBack(host, scheme, new JSONObject(resultJson), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (host != null && scheme != null) {
                ExecuteSchemeUtil.callBack(host, scheme, new JSONObject(), -1);
            }
        }
        // Runs after both the success and failure paths, so no host, scheme or receiver carries
        // over.
        reset(context);
    }

    private void unregisterReceiver(Context context) {
        // Unregisters only when a receiver exists and is flagged registered; the flag is cleared
        // either way.
        if (receiver != null && registered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
        registered = false;
    }
}
