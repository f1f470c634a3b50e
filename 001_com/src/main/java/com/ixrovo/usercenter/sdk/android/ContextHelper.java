/*
 * Holds one process-wide operator proxy and starts the black-action screen as a fresh task.
 */
package com.ixrovo.usercenter.sdk.android;

import android.content.Context;
import android.content.Intent;

import com.framework.bricks.components.controller.delegate.IFuckOperatorProxy;
import com.ixrovo.support.util.SharedPreferenceUtil;

public class ContextHelper {

    private static IFuckOperatorProxy operatorProxy;

    /**
     * Only the first non-null proxy is kept; later calls are ignored.
     */
    public static void setOperatorProxy(IFuckOperatorProxy operatorProxy) {
        if (ContextHelper.operatorProxy == null) {
            ContextHelper.operatorProxy = operatorProxy;
        }
    }

    public static void launchBlackAd(Context context, long time) {
        // Saves a true "black_house" flag, then starts the screen by action with the time under
        // "EXTRA_TIME". NEW_TASK with CLEAR_TASK clears the existing task so the screen starts
        // alone, and lets a context that is not an activity start it.
        SharedPreferenceUtil.putBoolean(context, "log_status", "black_house", true);
        Intent intent = new Intent("com.ixrovo.usercenter.action.black");
        intent.putExtra("EXTRA_TIME", time);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
