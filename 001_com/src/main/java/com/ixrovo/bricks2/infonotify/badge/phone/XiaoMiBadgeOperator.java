package com.ixrovo.bricks2.infonotify.badge.phone;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.bricks2.infonotify.badge.BadgeOperation;
import com.ixrovo.bricks2.infonotify.badge.model.LauncherInfo;

/**
 * The badge of Xiaomi's launcher: the count is sent to the launcher with its application message
 * update broadcast, naming the app's launcher component; an empty count removes the badge.
 */
public class XiaoMiBadgeOperator implements BadgeOperation {

    static final String ACTION_MESSAGE_UPDATE = "android.intent.action.APPLICATION_MESSAGE_UPDATE";
    static final String EXTRA_COMPONENT = "android.intent.extra.update_application_component_name";
    static final String EXTRA_MESSAGE = "android.intent.extra.update_application_message_text";

    private int count;

    @Override
    public boolean init(Context context, String supportLauncher) {
        return true;
    }

    @Override
    public void show(Context context, LauncherInfo launcherInfo, int count) {
        this.count = count;
        send(context, launcherInfo, count > 0 ? String.valueOf(count) : "");
    }

    @Override
    public void remove(Context context, LauncherInfo launcherInfo) {
        count = 0;
        send(context, launcherInfo, "");
    }

    /** The count last shown. */
    public int getCount() {
        return count;
    }

    private static void send(Context context, LauncherInfo launcherInfo, String message) {
        if (launcherInfo == null || launcherInfo.componentName == null) {
            return;
        }
        Intent intent = new Intent(ACTION_MESSAGE_UPDATE);
        intent.putExtra(EXTRA_COMPONENT, launcherInfo.componentName.getPackageName() + "/"
                + launcherInfo.componentName.getClassName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
