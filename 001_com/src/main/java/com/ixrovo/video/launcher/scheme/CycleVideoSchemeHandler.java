/*
 * Handles a scheme that opens the scrolling head-show player for one infoId. handleScheme requires
 * a context. toCycleVideoActivity then reads infoId, seekPosition, a Base64 return scheme, userId
 * and inType from the JSON, copies them into a ScrollHeadShowEntryParam and launches
 * ScrollHeadShow. It reports true once the launch is requested, and false when the context, the
 * JSON or the infoId is missing.
 */
package com.ixrovo.video.launcher.scheme;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.video.launcher.enter.VideoActivityEntry;
import com.ixrovo.video.launcher.enter.VideoActivityType;
import com.ixrovo.video.launcher.enter.param.ScrollHeadShowEntryParam;
import com.ixrovo.video.launcher.utils.SafeUtils;

import org.json.JSONObject;

/**
 * @desc 处理app 端推单
 */
class CycleVideoSchemeHandler extends SchemeHandler {

    public CycleVideoSchemeHandler(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public HandleResult handleScheme(JSONObject jo, String pageSource) {
        Context context = getContext();
        // A null context short-circuits, so no launch is attempted and the result is unsuccessful.
        boolean isSuccessful = context != null && toCycleVideoActivity(context, jo, pageSource);
        return new HandleResult(isSuccessful, null);
    }

    private String toInfoId(@NonNull JSONObject jo) {
        return SafeUtils.getString4Safe(jo, "infoId");
    }

    private String toSeekPosition(@NonNull JSONObject jo) {
        return SafeUtils.getString4Safe(jo, "seekPosition");
    }

    /**
     * 对 retScheme 进行Base64解码.
     */
    private String toReturnScheme(@NonNull JSONObject jo) {
        String scheme = SafeUtils.getString4Safe(jo, "retScheme");
        if (scheme == null) return null;
        byte[] bytes;
        try {
            // Android's Base64.decode throws IllegalArgumentException on malformed input such as
            // bad padding, and that case becomes a null return scheme rather than a failed jump.
            bytes = Base64.decode(scheme, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes == null) return null;
        // The bytes are turned into text with the platform default charset.
        return new String(bytes);
    }

    private String toInType(@NonNull JSONObject jo, String userId) {
        String inType = SafeUtils.getString4Safe(jo, "inType");
        // A missing inType becomes "0"; values other than "2" and "12", such as "5", pass through
        // unchanged whether or not a userId exists.
        if (inType == null) {
            inType = "0";
            PajkLogger.error("zzh", "未知类型跳转短视频界面");
        } else if ((inType.equalsIgnoreCase("2") ||
                inType.equalsIgnoreCase("12"))
                        && userId == null) {
            // Both "2" and "12" are reset to "0" only when userId is null.
            inType = "0";
            PajkLogger.error("zzh", "参数错误的用户类型跳转短视频");
        }
        return inType;
    }

    private String toUserId(@NonNull JSONObject jo) {
        return SafeUtils.getString4Safe(jo, "userId");
    }

    private boolean toCycleVideoActivity(@NonNull Context context, JSONObject jo, String pageSource) {
        // jo is null when the caller could not parse the content parameter, so that case ends here
        // as a failed jump.
        if (jo == null) {
            PajkLogger.error("zzh", "CycleVideoSchemeHandler jo == null");
            return false;
        }
        String infoId = toInfoId(jo);
        String seekPosition = toSeekPosition(jo);
        String returnScheme = toReturnScheme(jo);
        // userId is read before inType because toInType needs it to validate the user-bound types.
        String userId = toUserId(jo);
        String inType = toInType(jo, userId);

        PajkLogger.debug("zzh", "CycleVideoSchemeHandler infoId : " + infoId + "   userId : " + userId
                + "     inType : " + inType);

        // Only an empty or missing infoId aborts; the other values may be null and are passed on
        // as they are.
        if (TextUtils.isEmpty(infoId)) {
            PajkLogger.error("zzh", "CycleVideoSchemeHandler infoId is empty");
            return false;
        }

        ScrollHeadShowEntryParam param = new ScrollHeadShowEntryParam();
        param.infoId = infoId;
        param.seekPosition = seekPosition;
        param.retScheme = returnScheme;
        param.pageSource = pageSource;
        param.mInType = inType;

        VideoActivityEntry.gotoActivity(VideoActivityType.ScrollHeadShow, context, param);
        return true;
    }
}
