package com.ixrovo.pedometer.util;

import android.content.Context;
import android.os.AsyncTask;

import com.ixrovo.hm.sdk.android.entity.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBManager;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The step pages' walk days, kept in the step store (NewStepDBManager): the days the server
 * answers are saved there, and the pages load the last 30 days from there, today with the step
 * service's count.
 */
public class StepDataManager {

    private static Context appContext;

    public interface LoadStepDataListener {
        void onTaskDone(List<WalkDataInfo> walkDataList);
    }

    public interface UploadStepDataListener {
        void onTaskDone();
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static double getTotalDistance(Context context, List<WalkDataInfo> walkDataList) {
        double total = 0;
        if (walkDataList != null) {
            for (WalkDataInfo info : walkDataList) {
                if (info != null) {
                    total += info.distance;
                }
            }
        }
        return total;
    }

    /** loads the walk days of the last 30 days, the oldest first (no stored day: today at 0) */
    public static class LoadStepDataTask extends AsyncTask<Void, Void, List<WalkDataInfo>> {
        private final LoadStepDataListener listener;

        public LoadStepDataTask(LoadStepDataListener listener) {
            this.listener = listener;
        }

        @Override
        protected List<WalkDataInfo> doInBackground(Void... params) {
            if (appContext == null) {
                return null;
            }
            long now = System.currentTimeMillis();
            List<com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo> stored =
                    NewPedometer.getInstance().getWalkDataList(appContext, TimeUtil.getStartMinus30Days(), now);
            if (stored == null) {
                return null;
            }
            List<WalkDataInfo> days = new ArrayList<>();
            for (com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo day : stored) {
                if (day == null) {
                    continue;
                }
                WalkDataInfo info = new WalkDataInfo();
                info.walkDate = day.walkDate;
                info.walkTime = day.walkTime;
                info.stepCount = day.stepCount;
                info.targetStepCount = day.targetStepCount;
                info.distance = day.distance;
                info.calories = day.calories;
                days.add(info);
            }
            return days;
        }

        @Override
        protected void onPostExecute(List<WalkDataInfo> walkDataList) {
            if (listener != null) {
                listener.onTaskDone(walkDataList);
            }
        }
    }

    /** saves the walk days the server answered (none: nothing to save) in the step store */
    public static class UploadStepDataTask extends AsyncTask<Void, Void, Boolean> {
        private final List<WalkDataInfo> walkDataList;
        private final UploadStepDataListener listener;

        public UploadStepDataTask(List<WalkDataInfo> walkDataList, UploadStepDataListener listener) {
            this.walkDataList = walkDataList;
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (appContext == null || walkDataList == null || walkDataList.isEmpty()) {
                return false;
            }
            List<com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo> days = new ArrayList<>();
            for (WalkDataInfo info : walkDataList) {
                if (info == null) {
                    continue;
                }
                com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo day =
                        new com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo();
                day.walkTime = info.walkTime;
                day.walkDate = info.walkDate != null ? info.walkDate : TimeUtil.formatDate(info.walkTime);
                day.stepCount = info.stepCount;
                day.targetStepCount = info.targetStepCount;
                day.distance = info.distance;
                day.calories = info.calories;
                days.add(day);
            }
            return NewStepDBManager.saveWalkDataInfoList(appContext, days);
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (listener != null) {
                listener.onTaskDone();
            }
        }
    }
}
