/*
 * Opens the video recording activity after a permission check, forwarding the nested object at
 * params.transmissionmsg as JSON text. handleScheme needs a Context. toVideoRecordActivity reports
 * not consumed when the permission check fails or the params are null. Otherwise it launches even
 * if the nested object cannot be read. The class carries @Instrumented and serialises through
 * JSONObjectInstrumentation.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.support.annotation.NonNull;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.VideoRecordEntryParam;
import com.ixrovo.video.launcher.utils.VideoPermissionChecker;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
class RecordVideoSchemeHandler extends SchemeHandler {

    public RecordVideoSchemeHandler(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public HandleResult handleScheme(JSONObject jsonObject, String pageSource) {
        boolean retValue = false;
        Context context = getContext();
        if (context != null) {
            retValue = toVideoRecordActivity(context, jsonObject, pageSource);
        }
        return new HandleResult(retValue, "recordVideo");
    }

    private boolean toVideoRecordActivity(@NonNull Context context, JSONObject jo, String pageSource) {
        // The permission check runs first, so a failed check returns false before any parameter is
        // read.
        boolean ret = VideoPermissionChecker.checkPermission(context);
        if (!ret) {
            return false;
        }

        // Null params are logged and reported as not consumed, and no activity starts.
        if (jo == null) {
            PajkLogger.warn("dev", "RecordVideoSchemeHandler jo == null");
            return false;
        }

        JSONObject tmJo = null;
        String transmissionmsg = null;
        try {
            // getJSONObject throws JSONException when "params" or "transmissionmsg" is missing or
            // is not an object. transmissionmsg then stays null and the launch still goes ahead.
            tmJo = jo.getJSONObject("params");
            if (tmJo != null) {
                tmJo = tmJo.getJSONObject("transmissionmsg");
                if (tmJo != null) {
                    // tmJo is typed JSONObject, so the JSONObjectInstrumentation branch is the one
                    // that serialises it back to a string.
                    if (!(tmJo instanceof JSONObject)) {
                        transmissionmsg = tmJo.toString();
                    } else {
                        transmissionmsg = JSONObjectInstrumentation.toString(tmJo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        toVideoRecordActivity4Plugin(context, transmissionmsg, pageSource);
        return true;
    }


    /**
     * Fills the record entry parameter and starts the VideoRecord activity; transmissionmsg may be
     * null.
     */
    private void toVideoRecordActivity4Plugin(@NonNull Context context, String transmissionmsg, String pageSource) {
        VideoRecordEntryParam param = new VideoRecordEntryParam();
        // The tag matches the HandleResult tag.
        param.rnTag = "recordVideo";
        param.isFromPhotoPicker = false;
        param.transmissionMsg = transmissionmsg;
        param.pageSource = pageSource;
        VideoActivityEntry.gotoActivity(VideoActivityType.VideoRecord, context, param);
    }

}
