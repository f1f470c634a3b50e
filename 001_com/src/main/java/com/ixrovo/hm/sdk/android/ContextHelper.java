/*
 * Static access point for app-wide settings and actions: the gateway, image address and app id
 * come from the config manager, the upload address is derived from the gateway's, and requests are
 * sent one at a time. mImageUrl is read only once, when the class loads, so later config changes
 * do not reach it.
 */
package com.ixrovo.hm.sdk.android;

import android.content.Context;
import android.content.Intent;

import com.framework.bricks.components.controller.delegate.IFuckOperatorProxy;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.api.core.ApiContext;
import com.pingan.api.core.ApiRequest;

import java.io.IOException;

public class ContextHelper {
    public static String mImageUrl = null;

    public static String isSecurePWDDisable = "0";//默认可以提交

    public static final String BC_ACTION_NOTIFY_CREDITS = "com.ixrovo.usercenter.action_notify_credits";
    public static final String BC_ACTION_NOTIFY_MESSAGE = "com.ixrovo.usercenter.action_notify_message";
    public static final String BC_ACTION_NO_ACTIVE_DEVICE = "com.ixrovo.usercenter.action_no_active_device";


    static {
        mImageUrl = JkConfigManager.getInstance().getImageUrl();
    }

    private static IFuckOperatorProxy m_fuck = null;

    public static void SetFuckOperatorProxyValue(IFuckOperatorProxy ins) {
        // Only the first non-null proxy is kept and later calls are ignored, while a null argument
        // leaves the slot open for the next call.
        if (m_fuck == null) {
            m_fuck = ins;
        }
    }

    private static final String EXTRA_DATA = "data";

    private static final String ACTION_BLACK_HOUSE = "com.ixrovo.pd.action.black";

    public static void gotoBlackHouse(Context context, long time) {
        SharedPreferenceUtil.putBoolean(context, "log_status", "black_house", true);
        Intent intent = new Intent(ACTION_BLACK_HOUSE);
        intent.putExtra("EXTRA_TIME", time);
        // NEW_TASK lets the screen start from a non-activity context, and CLEAR_TASK removes the
        // current task's activities so the user cannot go back to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Whether doctor lists include the test accounts. */
    public static final boolean INCLUDE_TEST_DOCTORS = false;

    /** A value of the server's system config (a page address, a switch), null when not set. */
    public static String getConfigContentByKey(String key) {
        return EnvWrapper.getConfigContent(key);
    }

    /** The gateway's address, from the app's settings. */
    public static String getEnvUrl() {
        return JkConfigManager.getInstance().getApiUrl();
    }

    /** The file service's upload address, beside the gateway's. */
    public static String getUploadUrl() {
        String url = getEnvUrl();
        // Keeps everything up to and including the last slash and appends upload, so a/b/gw
        // becomes a/b/upload; with no slash, lastIndexOf gives -1 and the result is just upload.
        return url.substring(0, url.lastIndexOf('/') + 1) + "upload";
    }

    public static String getAppId() {
        return JkConfigManager.getInstance().getAppId();
    }

    /** Sends the requests to the gateway and waits for their answers. */
    public static void sendRequest(Context context, ApiContext apiContext, ApiRequest... requests) throws IOException {
        for (ApiRequest request : requests) {
            // Requests go out in array order; an IOException from one ends the loop, so later
            // requests are not sent.
            NetManager.sendOne(apiContext, request);
        }
    }
}
