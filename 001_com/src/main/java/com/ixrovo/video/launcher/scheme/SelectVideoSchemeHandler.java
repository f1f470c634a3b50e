/*
 * Opens the video picker set up for a single video, passing whether the call comes from video
 * recording. handleScheme needs a Context. toSelectVideoActivity reads the "isFromVideoRecord"
 * flag with a fallback of false and always reports consumed. toSelectVideoActivity4Plugin sets
 * fixed picker options before launching.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.SelectVideoEntryParam;

import org.json.JSONException;
import org.json.JSONObject;

class SelectVideoSchemeHandler extends SchemeHandler {
    /**
     * The JSON key of the flag read below.
     */
    public static final String KEY_IS_FROM_VIDEO_RECORD = "isFromVideoRecord";

    public SelectVideoSchemeHandler(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public HandleResult handleScheme(JSONObject jsonData, String pageSource) {
        boolean retValue = false;
        Context context = getContext();
        if (context != null) {
            retValue = toSelectVideoActivity(context, jsonData, pageSource);
        }
        return new HandleResult(retValue, "selectVideo");
    }



    private boolean toSelectVideoActivity(@NonNull Context context, JSONObject jsonData, String pageSource) {
        // Stays false when jsonData is null or getBoolean throws for a missing or non-boolean
        // value. It is unboxed when passed to the plugin helper.
        Boolean isFromVideoRecord = false;
        if (jsonData != null) {
            try {
                isFromVideoRecord = jsonData.getBoolean(KEY_IS_FROM_VIDEO_RECORD);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        toSelectVideoActivity4Plugin(context, isFromVideoRecord, pageSource);
        // Returns true on every path once a Context exists.
        return true;
    }

    private void toSelectVideoActivity4Plugin(@NonNull Context context, boolean isFromVideoRecord, String pageSource) {
        SelectVideoEntryParam param = new SelectVideoEntryParam();
        param.rnTag = "selectVideo";
        param.isFromVideoRecord = isFromVideoRecord;
        param.pageSource = pageSource;
        // Fixed options: one selection, camera entry shown, GIFs hidden, preview enabled.
        param.maxCount=1;
        param.showCamera=true;
        param.onlyVieo = true;

        param.showGif=false;
        param.previewable=true;
        VideoActivityEntry.gotoActivity(VideoActivityType.VideoPicker, context, param);
    }
}
