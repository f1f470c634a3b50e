package com.ixrovo.bricks2.infonotify.badge;

import android.content.Context;

import com.ixrovo.bricks2.infonotify.badge.model.LauncherInfo;

/**
 * The interface of related operations for switch
 */
public interface ISwitch {
    /**
     * The behavior of onSwitch the badge
     *
     * @param context      The context
     * @param switchOn     the new state of switch
     * @param launcherInfo the launcher info for current app
     */
    void onSwitch(Context context, boolean switchOn, LauncherInfo launcherInfo);
}
