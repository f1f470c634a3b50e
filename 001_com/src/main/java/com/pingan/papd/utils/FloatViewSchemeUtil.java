/*
 * Opens a floating video player from a scheme URL after checking the network and the overlay
 * permission, and reports the permission outcome back to the object that triggered the scheme. The
 * shared state is pendingCaller. The two entry methods store the caller, and
 * reportPermissionResult answers it once through ExecuteSchemeUtil.callBack and then clears it.
 * When permission is missing and no prompt has been recorded today, control passes to
 * FloatViewPermissionActivity with the scheme URL and nothing is reported, so the caller stays
 * pending until reportPermissionResult is called again. Otherwise the scheme's JSON is turned into
 * a SchemeVideoInfo and handed to the FloatVideoView singleton.
 */
package com.pingan.papd.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.video.floatvideo.FloatVideoView;
import com.ixrovo.video.floatvideo.entity.SchemeVideoInfo;
import com.ixrovo.video.goods.utils.FloatViewUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.FloatViewPermissionActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatViewSchemeUtil {

    /**
     * Caller waiting for a result. A non-null caller from a new request overwrites an unanswered
     * one. A null caller leaves the previous one in place, so that one is answered instead.
     */
    public static Object pendingCaller;

    /**
     * When offline, the caller is stored and then answered at once with the "no permission" result
     * (resultCode "1"), so nothing is left pending.
     */
    public static void openFloatVideoScheme(Object caller, Context context, String schemeUrl) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            if (caller != null) {
                pendingCaller = caller;
            }
            ToastUtil.showCenteredToast(context, context.getResources().getString(R.string.local_error_network_access_failed), Toast.LENGTH_SHORT);
            reportPermissionResult(false, schemeUrl);
            return;
        }
        showFloatVideoFromScheme(caller, context, schemeUrl);
    }

    public static void hideFloatVideo(Context context) {
        FloatVideoView.getSingleInstance(context).hide("");
    }

    static void showFloatVideoFromScheme(Object caller, Context c, String schemeUrl) {
        if (caller != null) {
            pendingCaller = caller;
        }

        // If FloatViewUtil reports that the prompt was already shown today, the user only sees a
        // toast and the caller gets a failure. Otherwise the prompt is recorded and the permission
        // screen is started without reporting anything yet.
        if (!FloatViewUtil.checkPermission(c)) {
            if (FloatViewUtil.hasFloatViewPromoteToday(c)) {
                String tost = c.getResources().getString(R.string.float_video_permission_open);
                ToastUtil.showCenteredToast(c, tost, Toast.LENGTH_LONG);
                reportPermissionResult(false, schemeUrl);
            } else {
                FloatViewUtil.setHasFloatViewPromote(c);
                Intent intent = new Intent(c, FloatViewPermissionActivity.class);
                intent.putExtra("schemeUrl", schemeUrl);
                c.startActivity(intent);
            }
            return;
        }
        // Success is reported before the scheme JSON is read. The caller therefore gets resultCode
        // "0" even when the JSON is empty or invalid and no video is shown.
        reportPermissionResult(true, schemeUrl);
        String schemeObject = SchemeUtil.getSchemeJson(schemeUrl);
        if (c != null) {
            try {
                if (!TextUtils.isEmpty(schemeObject)) {
                    JSONObject jsonObject = new JSONObject(schemeObject);
                    SchemeVideoInfo info = new SchemeVideoInfo();
                    String videoUrl = "";
                    // Both playUrl and clickScheme are Base64-decoded. If decoding throws on
                    // malformed input, the raw string is used as it stands.
                    if (jsonObject.has("playUrl")) {
                        try {
                            videoUrl = new String(Base64.decode(jsonObject.optString("playUrl", ""), Base64.DEFAULT));
                        } catch (Exception e) {
                            videoUrl = jsonObject.optString("playUrl", "");
                        }
                    }
                    String jumpUrl = "";
                    if (jsonObject.has("clickScheme")) {
                        try {
                            jumpUrl = new String(Base64.decode(jsonObject.optString("clickScheme", ""), Base64.DEFAULT));
                        } catch (Exception e) {
                            jumpUrl = jsonObject.optString("clickScheme", "");
                        }
                    }

                    // The fields are filled only when a play URL was found. The show call below
                    // still runs with a freshly constructed SchemeVideoInfo when it was not.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        info.showType = jsonObject.optInt("showType", 0);
                        info.playType = jsonObject.optInt("playType", 0);
                        info.bizId = jsonObject.optString("bizId");
                        info.bizType = jsonObject.optString("bizType");
                        info.playUrl = videoUrl;
                        info.clickUrl = jumpUrl;
                        info.pageSource = jsonObject.optString("pageSource");
                        info.timeCode = jsonObject.optString("timeCode");
                        info.videoId = jsonObject.optString("videoId");
                        info.roomId = jsonObject.optString("roomId");
                        info.infoId = jsonObject.optString("infoId");
                        info.vendor = jsonObject.optLong("vendor");

                        // optDouble gives NaN and optLong gives 0 when the key is absent.
                        info.positionFrequency = jsonObject.optDouble("positionFrequency");
                        info.position = jsonObject.optLong("position");
                    }

                    FloatVideoView.getSingleInstance(c).show(c, info);
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Does nothing unless a caller is pending and schemeUrl is non-empty. With an empty URL the
     * caller stays pending. The payload is {"resultCode":"0","msg":"success, has permission"} or
     * {"resultCode":"1","msg":"no permission"}, sent with status 1. If building it throws, the
     * partly filled object is sent with status -1.
     */
    public static void reportPermissionResult(boolean hasPermission, String schemeUrl) {
        if (pendingCaller != null && !TextUtils.isEmpty(schemeUrl)) {
            JSONObject obj = new JSONObject();
            try {
                int resultCode = 0;
                String msg = "";
                if (hasPermission) {
                    msg = "success, has permission";
                } else {
                    msg = "no permission";
                    resultCode = 1;
                }
                // The code is stored as a string, for example "1" rather than the number 1.
                obj.put("resultCode", String.valueOf(resultCode));
                obj.put("msg", msg);
                ExecuteSchemeUtil.callBack(pendingCaller, schemeUrl, obj, 1);
            } catch (JSONException e) {
                ExecuteSchemeUtil.callBack(pendingCaller, schemeUrl, obj, -1);
                ThrowableExtension.printStackTrace(e);
            }
            // Clearing the caller here makes sure each caller is answered at most once.
            pendingCaller = null;
        }
    }
}
