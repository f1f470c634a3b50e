/*
 * Opens the group-command dialog when the view-group-command action arrives; the action is
 * compared ignoring case, and start reads the clipboard itself.
 */
package com.pingan.papd.health.groupcommand;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器；复制口令动作触发广播
 */
public class GroupCommandReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("com.ixrovo.papd.action.VIEW_GROUP_COMMAND_INFO")) {
            GroupCommandInfoActivity.start(context);
        }
    }
}
