/*
 * Runs on its own thread to load a week of hourly walk records. When any exist, it writes them to
 * the database on the AsyncTask thread pool and calls the completion callback once the write
 * finishes. With no records, it hands over to delayUploadStepData (type 1, 5 s delay) and the
 * callback is not called.
 */
package com.ixrovo.pedometer.coremodule.stepcore;

import android.content.Context;
import android.os.AsyncTask;

import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfoPerHour;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBTask;
import com.ixrovo.pedometer.coremodule.stepcore.stepcount.xiaomi.XiaomiStepStrategy;
import com.ixrovo.pedometer.coremodule.util.LogUtils;

import java.util.List;

class XiaomiDataFetchThread extends Thread {
    /**
     * Set by the caller before start, since run reads them; pedometer is needed only when no
     * records are found.
     */
    Context context;
    NewPedometer pedometer;
    NewPedometer.XiaomiAPiCallBack callback;


    @Override
    public void run() {
        super.run();
        List<WalkDataInfoPerHour> datesList = XiaomiStepStrategy.getWalkDataForWeek(context);
        if (datesList != null && !datesList.isEmpty()) {
            LogUtils.debug("getDataFromXiaoMiApi : seven daydate save to db");
            NewStepDBTask.updatePerhourListFromXiaoMiApiTask task = new NewStepDBTask.updatePerhourListFromXiaoMiApiTask(context, datesList, new NewStepDBTask.updatePerhourListFromXiaomiTaskListener() {
                @Override
                public void onUpdated(boolean success) {
                    LogUtils.debug("getDataFromXiaoMiApi : onPost()");
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            pedometer.delayUploadStepData(context, 5 * 1000, 1);
            LogUtils.debug("getDataFromXiaoMiApi : not seven daydate");
        }
    }
}
