/*
 * Singleton task that requests the ad position "SP001" on the main thread and shows the top banner
 * from the response, but only when a request was flagged through `setPendingRequest(true)`. Every
 * outcome goes through `complete`. Success, meaning a banner was shown or the page type is 16,
 * clears the manager's whole queue. Failure, meaning no pending request, no context, a null
 * response or an error, hands control to the next queued task.
 */
package com.pingan.papd.health.homepage.widget.healthstartup.biztask;

import android.content.Context;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADApiRequest;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.modulebasic.home.MainPageManager;
import com.ixrovo.support.util.JKThreadPool;
import com.pingan.papd.health.advertisement.ADBusinessUtils;
import com.pingan.papd.health.homepage.widget.healthstartup.HealthStartupManage;
import com.pingan.papd.health.homepage.widget.healthstartup.StartupTask;
import com.pingan.utils.LocationUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 顶部广告启动任务
 */

public class ADTopBannerTask extends StartupTask {

    private boolean pendingRequest = false;

    private Context context;

    private static ADTopBannerTask instance;

    private ADTopBannerTask(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * The first call stores the application context. Later calls replace it with the context
     * exactly as passed.
     */
    public static synchronized ADTopBannerTask getInstance(Context appContext) {
        if (null == instance) {
            instance = new ADTopBannerTask(appContext);
        } else {
            instance.context = appContext;
        }
        return instance;
    }

    @Override
    public void execute() {
        // Without a flagged request, the task fails at once so the manager moves to the next task.
        if (!pendingRequest) {
            complete(false);
            return;
        }
        // The body runs later on the main thread. The flag reset below therefore happens before
        // this request is necessarily made.
        JKThreadPool.getInstance().runOnMainThread(() -> {
            new LocationUtil(context).getLocation(context);
            if (context == null) {
                complete(false);
                return;
            }
            // Page type 16 counts as success without making any request, which also stops the
            // remaining tasks.
            if (MainPageManager.getInstance().getPageType() == 16) {
                complete(true);
                return;
            }
            List<String> positionList = Arrays.asList("SP001");
            new ADApiRequest(context).request(positionList, new OnADResultListener() {
                @Override
                public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse response) {
                    if (response == null) {
                        complete(false);
                        return;
                    }
                    ADBusinessUtils.showTopBanner(context, response);
                    complete(true);
                }

                @Override
                public void onError(String s) {
                    complete(false);
                }
            });
        });
        // Cleared right after posting. The next `execute` therefore fails fast unless
        // `setPendingRequest(true)` is called again; the request already posted still runs.
        pendingRequest = false;
    }

    public void complete(boolean isSuccess) {
        // Only a RUNNING task reports, so a second call, for example from a late callback, is
        // ignored.
        if (!isRunning()) {
            return;
        }
        // The state becomes FINISHED before the manager is called, so `runNextTask` sees a
        // finished current task rather than an inconsistent one.
        markFinished();
        if (isSuccess) {
            HealthStartupManage.getInstance().clearTasks();
        } else {
            HealthStartupManage.getInstance().runNextTask();
        }
    }

    public void setPendingRequest(boolean pendingRequest) {
        this.pendingRequest = pendingRequest;
    }
}
