/*
 * Opens the video preview activity for a path taken from the scheme's "video" field. handleScheme
 * needs a Context, and toVideoPreviewActivity extracts the path and reports success.
 * toVideoPreviewActivity4Plugin fills VideoPreviewEntryParam with the tag and page source.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.VideoPreviewEntryParam;

import org.json.JSONException;
import org.json.JSONObject;

class PreviewVideoSchemeHandler extends SchemeHandler {

    public PreviewVideoSchemeHandler(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public HandleResult handleScheme(JSONObject jsonObject, String pageSource) {
        boolean retValue = false;
        Context context = getContext();
        if (context != null) {
            retValue = toVideoPreviewActivity(context, jsonObject, pageSource);
        }
        return new HandleResult(retValue, "previewVideo");
    }



    public boolean toVideoPreviewActivity(@NonNull Context context, JSONObject jsonData, String pageSource) {
        // Remains null when jsonData is null or the read fails, and the preview is still launched
        // with that null path.
        String videoPath = null;
        if (jsonData != null) {
            try {
                // getString throws JSONException when "video" is absent; the exception is printed
                // and the launch continues.
                videoPath = jsonData.getString("video");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        toVideoPreviewActivity4Plugin(context, videoPath, pageSource);
        // Returns true on every path once a Context exists.
        return true;
    }

    private void toVideoPreviewActivity4Plugin(Context context, String videoPath, String pageSource) {

        VideoPreviewEntryParam param = new VideoPreviewEntryParam();
        // The tag matches the HandleResult tag returned by handleScheme.
        param.rnTag = "previewVideo";
        param.videoPath = videoPath;
        param.isFromPhotoPicker = false;
        param.pageSource = pageSource;
        VideoActivityEntry.gotoActivity(VideoActivityType.VideoPreview, context, param);

    }
}
