/*
 * Singleton task that sends a broadcast with a fixed action, restricted to one target package.
 * Page type 16 short-circuits as success, which clears the manager's queue. A missing context or
 * package fails to the next task. `execute` does not call `complete` after sending, so the task
 * stays RUNNING until `complete` is called. `complete` then drops the context and package, so
 * `getInstance` must supply them again before the task is reused.
 */
package com.pingan.papd.health.homepage.widget.healthstartup.biztask;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixrovo.modulebasic.home.MainPageManager;
import com.pingan.papd.health.homepage.widget.healthstartup.HealthStartupManage;
import com.pingan.papd.health.homepage.widget.healthstartup.StartupTask;

/**
 * 发送广播
 */

public class GroupCommandTask extends StartupTask {

    private static GroupCommandTask instance;

    private Context context;

    private String packageName;

    /**
     * Later calls overwrite both fields as passed, including an empty package name and a
     * non-application context.
     */
    public static synchronized GroupCommandTask getInstance(Context appContext, String targetPackage) {
        if (null == instance) {
            instance = new GroupCommandTask(appContext, targetPackage);
        } else {
            instance.context = appContext;
            instance.packageName = targetPackage;
        }
        return instance;
    }

    private GroupCommandTask(Context context, String packageName) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        // An empty package name leaves the field null, so `execute` fails instead of broadcasting.
        if (!TextUtils.isEmpty(packageName)) {
            this.packageName = packageName;
        }
    }


    @Override
    public void execute() {
        if (MainPageManager.getInstance().getPageType() == 16) {
            complete(true);
            return;
        }
        if (context == null || TextUtils.isEmpty(packageName)) {
            complete(false);
            return;
        }
        Intent intent = new Intent("com.ixrovo.papd.action.VIEW_GROUP_COMMAND_INFO");
        // `setPackage` limits delivery to receivers in that package.
        intent.setPackage(packageName);
        context.sendBroadcast(intent);
    }

    public void complete(boolean isSuccess) {
        // Only a RUNNING task reports, so repeated calls are ignored.
        if (!isRunning()) {
            return;
        }
        markFinished();
        // 成功任务，清空所有
        if (isSuccess) {
            HealthStartupManage.getInstance().clearTasks();
        } else {
            HealthStartupManage.getInstance().runNextTask();
        }
        // Clears the fields after reporting; a later `execute` without a new `getInstance` call
        // fails on the null context.
        release();
    }

    public void release() {
        this.context = null;
        this.packageName = null;
    }
}
