/*
 * Returns the current top activity as reported by ActivityListManager.
 */
package com.ixrovo.video.bridge.utils;

import android.app.Activity;

import com.ixrovo.modulebasic.util.ActivityListManager;

public class ActivityUtilsBridge {

    public static Activity getTopActivity() {
        return ActivityListManager.getTopActivity();
    }

}
