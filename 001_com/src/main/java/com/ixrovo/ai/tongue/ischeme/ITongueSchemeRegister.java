/*
 * Routes scheme strings from H5 pages to native screens. dispatch finds which known scheme the
 * string contains. handleTakePhotoScheme then reads the JSON in the content query parameter to
 * choose the screen.
 */
package com.ixrovo.ai.tongue.ischeme;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对接h5的SCHEME
 */

public class ITongueSchemeRegister {
    /**
     * Order matters for dispatch: the first entry contains the second as a substring. So a
     * testglobal_h5_takephoto string matches index 0 before index 1 is ever tried.
     */
    public final static String[] schemes = new String[]{
            "testglobal_h5_takephoto",
            "global_h5_takephoto",
    };

    public static boolean handleTakePhotoScheme(Context context, Object useless, int schemeIndex, Uri uri) {
        JSONObject params = null;
        try {
            //检测JSON内容
            String content = uri.getQueryParameter("content");
            String pagesourceParam = uri.getQueryParameter("pagesource");
            if (!TextUtils.isEmpty(content)) {
                // Malformed JSON is caught below and leaves params null.
                params = new JSONObject(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (schemeIndex < schemes.length && schemeIndex >= 0) {
            // Only index 1 opens a screen. For example, the test scheme gives index 0, fails this
            // check and returns false.
            if (schemes[schemeIndex].equals(schemes[1])) {
              if (params != null && !params.isNull("function")){
                  String function = params.optString("function");
                  if (TextUtils.equals(function,"skindetection")){
                      ExecuteTongueSchemeUtil.startSkinDetectionActivity(context, uri.toString());
                  }else if (TextUtils.equals(function,"tongue")){
                      ExecuteTongueSchemeUtil.startTongueActivity(context, uri.toString());
                  }

              }
                // Returns true for this scheme even when params is null or function names neither
                // screen.
                return true;
            }
        }
        return false;
    }

    public static boolean dispatch(Context context, String scheme) {
        Uri uri = Uri.parse(scheme);
        for (int i = 0; i < schemes.length; i++) {
            if (scheme.contains(schemes[i])) {
                return handleTakePhotoScheme(context, null, i, uri);
            }
        }
        return false;
    }
}
