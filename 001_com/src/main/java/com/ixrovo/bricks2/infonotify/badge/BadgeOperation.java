package com.ixrovo.bricks2.infonotify.badge;

import android.content.Context;

import com.ixrovo.bricks2.infonotify.badge.model.LauncherInfo;

/**
 * The operation of badge
 */
public interface BadgeOperation {
    /**
     * Init the badge
     *
     * @param context          The context
     * @param supportLauncher  The support launcher
     * @return Return if the phone's support
     */
    boolean init(Context context, String supportLauncher);

    /**
     * Show the badge on the app desktop icon
     *
     * @param context      The context
     * @param launcherInfo The launcher info
     * @param count        The count of badge
     */
    void show(Context context, LauncherInfo launcherInfo, int count);

    /**
     * Remove the badge
     *
     * @param context      The context
     * @param launcherInfo The launcher info
     */
    void remove(Context context, LauncherInfo launcherInfo);
}
