/*
 * Holds the capture options a caller sets before opening the video-record plugin, and as an
 * EntryParam it gives BaseHandler the launch map and intent flags. Fields are public and mutable,
 * and the initializers below are the defaults a caller gets by leaving them alone. buildCameraJson
 * and toMapParam serialize overlapping subsets of these fields under mostly shared key constants.
 */
package com.pingan.papd.media.video.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.video.launcher.utils.SafeUtils;
import com.pingan.papd.media.video.constants.VideoPluginConstants;
import com.pingan.papd.media.video.interfaces.EntryParam;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class RNReqCameraParam implements EntryParam {
	/**
	 * Both buildCameraJson and toMapParam use these key names, so renaming one changes what is
	 * sent.
	 */
	public final String KEY_FRAME = "frame";
	public final String KEY_PROMPT = "prompt";
	public final String KEY_CAMERATYPE = "cameraType";
	public final String KEY_ALLOWSEDITING = "allowsEditing";
	public final String KEY_IMAGEFILETYPE = "imageFileType";
	public final String KEY_QUALITY = "quality";
	public final String KEY_MEDIATYPE = "mediaType"; //录屏类型
	public final String KEY_IMAGESAVEDIR = "imageSaveDir";
	public final String KEY_RN_TAG = "rnTag";
	/**
	 * Only toMapParam uses this key; buildCameraJson writes the same maxDuration field under the
	 * literal key maxDuration.
	 */
	public final String KEY_MAX_DURATION = "maxRecordDuration";
	public final String KEY_VIDEO_FILE_TYPE = "videoFileType";
	public final String KEY_VIDEO_BIT_RATE = "videoBitRate";

	public int frame;
	public String prompt;
	public int cameraType;
	public boolean allowsEditing;
	public String imageFileType = "jpg";
	public double quality = 0.2;
	public int mediaType;
	public String videoBitRate = "medium";
	public String imageSaveDir;
    public String videoFileType;
    public String limitVideoDurationTipTitle;
    public double limitVideoDuration = 15;
    public double limitVideoMaxSize = 30;
    public String limitVideoMaxSizeTipTitle;
    /**
     * Read through getMaxNumber, which honours it only when multiSelect is true.
     */
    public int maxNumber = 1;
    // 用于记载来自哪一页
    public String trackEventSource;
    public boolean multiSelect;
    public String maxNumberTipTitle;
    public int maxDuration = 25;
    public final String KEY_TRACK_EVENT_SOURCE = "trackEventSource";
    //cover
    public boolean isThumbnailsPhoto = true;


    public boolean showVideo = true;



    /**
     * 将拍摄参数序列化为 JSON 字符串
     */
    public String buildCameraJson() {
        // Keys are added in a fixed order. org.json drops a key whose value is null, so unset
        // strings such as prompt or imageSaveDir are absent from the result.
        JSONObject object = new JSONObject();
        // org.json rejects a NaN or infinite quality with JSONException, and the catch then
        // returns only the keys added before it.
        try {
            object.put(KEY_FRAME, frame);
            object.put(KEY_PROMPT, prompt);
            object.put(KEY_CAMERATYPE, cameraType);
            object.put(KEY_ALLOWSEDITING, allowsEditing);
            object.put(KEY_IMAGEFILETYPE, imageFileType);
            object.put(KEY_QUALITY, quality);
            object.put(KEY_MEDIATYPE, mediaType);
            object.put(KEY_VIDEO_BIT_RATE, videoBitRate);
            object.put(KEY_IMAGESAVEDIR, imageSaveDir);
            object.put("maxDuration", maxDuration);
            object.put("isThumbnailsPhoto", isThumbnailsPhoto);
            object.put(KEY_VIDEO_FILE_TYPE, videoFileType);
            object.put(KEY_TRACK_EVENT_SOURCE, trackEventSource);
            object.put("front", isFrontCamera());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSONObjectInstrumentation.toString(object);
    }

    private boolean isFrontCamera() {
        return !"back".equals(cameraType);
    }

    private boolean needCropImage() {
        return allowsEditing;
    }

    /**
     * Example: multiSelect true with maxNumber 9 gives 9, while maxNumber 0 or negative, or
     * multiSelect false, gives 1.
     */
    public int getMaxNumber() {
        return maxNumber > 0 && multiSelect ? maxNumber : 1;
    }

    @Override
    public Map<String, Object> toMapParam() {
        // A new map is built on each call, and rnTag is always SUB_RECORD_VIDEO whatever the
        // fields hold.
        Map<String, Object> map = new HashMap<>();
        SafeUtils.put4Safe(map, KEY_RN_TAG, VideoPluginConstants.SUB_RECORD_VIDEO);
        SafeUtils.put4Safe(map, KEY_FRAME, frame);
        SafeUtils.put4Safe(map, KEY_PROMPT, prompt);
        SafeUtils.put4Safe(map, KEY_CAMERATYPE, cameraType);
        SafeUtils.put4Safe(map, KEY_ALLOWSEDITING, allowsEditing);
        SafeUtils.put4Safe(map, KEY_IMAGEFILETYPE, imageFileType);
        // Unlike buildCameraJson, which writes quality as a double, the map receives the long
        // returned by Math.round.
        SafeUtils.put4Safe(map, KEY_QUALITY, Math.round(quality));
        SafeUtils.put4Safe(map, KEY_MEDIATYPE, mediaType);
        SafeUtils.put4Safe(map, KEY_VIDEO_BIT_RATE, videoBitRate);
        SafeUtils.put4Safe(map, KEY_IMAGESAVEDIR, imageSaveDir);
        SafeUtils.put4Safe(map, KEY_MAX_DURATION, maxDuration);
        SafeUtils.put4Safe(map, KEY_VIDEO_FILE_TYPE, videoFileType);
        SafeUtils.put4Safe(map, KEY_TRACK_EVENT_SOURCE, trackEventSource);
        return map;
    }

    @Override
    public int toFlags(Context context) {
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application. An Activity context needs no flag, and the page joins its task.
        return context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
    }
}
