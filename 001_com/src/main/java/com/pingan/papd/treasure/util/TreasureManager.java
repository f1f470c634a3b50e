package com.pingan.papd.treasure.util;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.pingan.utils.LocationUtil;

import org.apache.cordova.h5setup.SystemWebView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The treasure map page asks for the user's location: it is answered to the page's callback
 * (state 1 with latitude and longitude, -1 when there is no location).
 */
public class TreasureManager {
    private static TreasureManager instance;

    public static synchronized TreasureManager getInstance() {
        if (instance == null) {
            instance = new TreasureManager();
        }
        return instance;
    }

    public void locate(Activity activity, WebView webView, String callBackId, View decorView) {
        if (activity == null || webView == null) {
            return;
        }
        LocationInfo info = new LocationUtil(activity).getLocation(activity);
        JSONObject data = new JSONObject();
        int state = -1;
        try {
            if (info != null && (info.latitude != 0 || info.longitude != 0)) {
                data.put("latitude", info.latitude);
                data.put("longitude", info.longitude);
                state = 1;
            }
        } catch (JSONException e) {
            state = -1;
        }
        SystemWebView.pajkSynCallBack(webView, callBackId, data, state);
    }
}
