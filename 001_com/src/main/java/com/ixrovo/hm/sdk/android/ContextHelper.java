package com.ixrovo.hm.sdk.android;

import android.content.Context;
import android.content.Intent;

import com.framework.bricks.components.controller.delegate.IFuckOperatorProxy;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.support.util.SharedPreferenceUtil;

public class ContextHelper {
    public static String mImageUrl = null;

    public static String isSecurePWDDisable = "0";//默认可以提交

    public static final String BC_ACTION_NOTIFY_CREDITS = "com.ixrovo.usercenter.action_notify_credits";
    public static final String BC_ACTION_NOTIFY_MESSAGE = "com.ixrovo.usercenter.action_notify_message";
    public static final String BC_ACTION_NO_ACTIVE_DEVICE = "com.ixrovo.usercenter.action_no_active_device";


    static {
        // Read once when the class loads, so later changes to the configured image URL are not
        // seen unless mImageUrl is reassigned.
        mImageUrl = JkConfigManager.getInstance().getImageUrl();
    }

    private static IFuckOperatorProxy m_fuck = null;

    /**
     * Set-once: only the first non-null argument is kept and later calls are ignored. Passing null
     * leaves the slot open.
     */
    public static void SetFuckOperatorProxyValue(IFuckOperatorProxy ins) {
        if (m_fuck == null) {
            m_fuck = ins;
        }
    }

    private static final String EXTRA_DATA = "data";

    private static final String ACTION_BLACK_HOUSE = "com.ixrovo.pd.action.black";

    public static void gotoBlackHouse(Context context, long time) {
        // Stored before the launch, so the flag stays set even if startActivity throws.
        SharedPreferenceUtil.putBoolean(context, "log_status", "black_house", true);
        Intent intent = new Intent(ACTION_BLACK_HOUSE);
        intent.putExtra("EXTRA_TIME", time);
        // NEW_TASK lets a non-Activity context start it. Together with CLEAR_TASK it clears the
        // existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
