/*
 * Handles an uncaught exception by saving a crash log, uploading it on a pool thread, opening the
 * bug report screen and then ending the process. The crashing thread polls uploadDone every 500 ms
 * for at most 20 rounds before finishing an Activity context and exiting with status 1. The saved
 * crash file is deleted only after an upload that returns error code 0.
 */
package com.pingan.papd.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.hm.sdk.android.logger.CrashLogUtil;
import com.ixrovo.support.util.MD5Util;
import com.ixrovo.support.util.JKThreadPool;

public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private boolean uploadDone = false;
    Thread.UncaughtExceptionHandler defaultHandler = null;
    private final Context context;

    public UncaughtExceptionHandler(Context context) {
        this.context = context;
    }

    public void resetDefaultHandler(Thread.UncaughtExceptionHandler handler) {
        defaultHandler = null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String stacktrace = Log.getStackTraceString(ex);
        CrashLogUtil.backupCrashRequest(stacktrace);
        // The full trace is backed up first; the uploaded copy has tabs stripped and is cut to at
        // most 8999 characters, so a 12000-character trace keeps characters 0 to 8998.
        stacktrace = stacktrace.replace("\t", "");
        if (stacktrace.length() >= 9000) {
            stacktrace = stacktrace.substring(0, 9000 - 1);
        }
        // The sign hashes the current time plus the trimmed trace, so the same crash twice gives
        // different signs; it goes into both the log JSON and the report intent.
        final String sign = MD5Util.md5String(Long.toString(System.currentTimeMillis()) + stacktrace);
        final String crashLogJson = CrashLogUtil.makeCrashLogJsonFormat(context, 1, stacktrace, sign);
        final String crashFilePath = CrashLogUtil.saveCrashRequest(crashLogJson);
        //1，在线程池中异步上传日志到后台
        //2，启动错误上报Activity
        //3，上传成功后移除本地保存的crashinfo
        //4，最多等待10秒，然后结束进程
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                uploadDone = false;
                JkRequest.Builder builder = new JkRequest.Builder();
                builder.apiName("sims.uploadCrashLog");
                builder.param("crashLogParamJson", crashLogJson);
                JkResponse resp = SyncApiRequest.sendRequest(builder.build());
                if (resp.getErrorCode() == 0) {
                    //上传完毕后，移除本地保存的crashinfo
                    CrashLogUtil.removeCrashFile(crashFilePath);
                }
                // Set whether or not the upload succeeded, so a failed upload also ends the wait
                // early.
                uploadDone = true;
            }
        });

        //启动错误上报Activity
        Intent intent = new Intent(context, BugReportActivity.class);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fbreader.stacktrace", stacktrace);
        intent.putExtra("fbreader.sign", sign);
        context.startActivity(intent);


        int index = 0;
        while (!uploadDone) {
            //最多等待 20 x 500ms = 10秒
            index++;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if(index >= 20)
                break;
        }

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Runtime.getRuntime().exit(1);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
