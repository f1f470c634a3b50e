package com.pingan.papd.treasure.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ixrovo.support.logger.PajkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The map treasure of the H5 pages: the page asks (scheme sc_treasuremap_location, through the
 * web activity's getLocationForTreasureMap) where its web view stands on the screen, so that it can
 * place the treasure over the native layer; the answer goes back to the page's callback.
 */
public class TreasureManager {
    private static TreasureManager instance;

    public static synchronized TreasureManager getInstance() {
        if (instance == null) {
            instance = new TreasureManager();
        }
        return instance;
    }

    /**
     * Answers the page's callback with the web view's place in the window (decorView), in px:
     * {"x", "y", "width", "height", "screenWidth", "screenHeight"}.
     */
    public void locate(Activity activity, WebView webView, String callBackId, View decorView) {
        if (activity == null || webView == null || decorView == null || TextUtils.isEmpty(callBackId)) {
            PajkLogger.warn("treasure map locate: nothing to answer");
            return;
        }
        int[] inWindow = new int[2];
        int[] decorInWindow = new int[2];
        webView.getLocationInWindow(inWindow);
        decorView.getLocationInWindow(decorInWindow);
        JSONObject data = new JSONObject();
        try {
            data.put("x", inWindow[0] - decorInWindow[0]);
            data.put("y", inWindow[1] - decorInWindow[1]);
            data.put("width", webView.getWidth());
            data.put("height", webView.getHeight());
            data.put("screenWidth", decorView.getWidth());
            data.put("screenHeight", decorView.getHeight());
        } catch (JSONException e) {
            return;
        }
        webView.loadUrl("javascript:pajkCallBackMessage(" + callBackId + "," + data + ",1);");
    }
}
