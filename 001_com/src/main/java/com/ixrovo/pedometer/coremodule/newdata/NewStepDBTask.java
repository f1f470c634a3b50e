/*
 * Runs step-data database work off the main thread as AsyncTask subclasses: each does its
 * NewStepDBManager call in doInBackground and reports to a listener in onPostExecute on the main
 * thread. Saving a list of daily records chains into a second task that writes the records, then
 * compares the newest day's count with the running pedometer through NewPedometer and pushes the
 * larger value to it. Other tasks save one hourly or daily reading, replace hourly rows from a
 * supplied list and push its latest hour to the service, and load records by time range.
 */
package com.ixrovo.pedometer.coremodule.newdata;

import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfoPerHour;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.pedometer.coremodule.util.LogUtils;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class NewStepDBTask {
    /**
     *  运动步数数据加载完成任务
     *
     */
    public static class LoadWalkDataInfoListTask extends AsyncTask<Void, Void, List<WalkDataInfo>> {
        /**
         * This task has no constructor, so its package-private fields must be assigned directly
         * before execute; the load methods get whatever context was set.
         */
        LoadWalkDataInfoListTaskListener listener;
        Context context;
        long startTime;
        long endTime;

        protected List<WalkDataInfo> loadInBackground(Void... voids) {
            // Both times zero means load every record; any other pair is passed through as a
            // range.
            if (startTime == 0 && endTime == 0) {
                return NewStepDBManager.loadWalkDataInfoListAll(context);
            }
            return NewStepDBManager.loadWalkDataInfoList(context, startTime, endTime);
        }

        protected void deliverResult(List<WalkDataInfo> infoList) {
            // Runs on the main thread through onPostExecute; with no listener the loaded list is
            // dropped.
            LogUtils.error("LoadWalkDataInfoListTask onPostExecute");
            if (listener != null) {
                listener.onLoaded(infoList);
            }
        }

        @Override
        protected List<WalkDataInfo> doInBackground(Void... voids) {
            return loadInBackground(voids);
        }

        @Override
        protected void onPostExecute(List<WalkDataInfo> walkDataInfoList) {
            deliverResult(walkDataInfoList);
        }
    }

    public interface LoadWalkDataInfoListTaskListener {

        void onLoaded(List<WalkDataInfo> result);
    }

    /**
     *  更新步数数据并同步计步服务任务
     *
     */
    public static class updateWalkDataInfoPerListTask extends AsyncTask<Void, Void, Boolean> {
        LoadWalkDataInfoListTaskListener listener;
        Context context;
        List<WalkDataInfo> walkData;
        public updateWalkDataInfoPerListTask(Context context, List<WalkDataInfo> infoList, LoadWalkDataInfoListTaskListener listener){
            super();
            this.context = context;
            this.walkData = infoList;
            this.listener = listener;
        }
        @Override
        protected Boolean doInBackground(Void... voids) {
            return updateInBackground(voids);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleUpdateResult(result);
        }

        protected Boolean updateInBackground(Void... voids) {
            // Writes the incoming records and returns the resulting hourly-derived list, whose
            // last element the code below treats as the newest day.
            List<WalkDataInfo> perHourList = NewStepDBManager.updateWalkDataInfoPerList(context, walkData);


                // With incoming records, the service is changed only when a today-dated value
                // exceeds what refreshSteps reports, so every value pushed in this branch is above
                // that count.
                if (walkData != null && walkData.size() > 0) {
                    //update service steps
                    long updateTime = System.currentTimeMillis();
                    // First case: the last stored entry is dated today and already exceeds the
                    // service count.
                    if (perHourList != null && perHourList.size() > 0
                            && perHourList.get(perHourList.size() - 1).walkDate != null
                            && perHourList.get(perHourList.size() - 1).walkDate.equalsIgnoreCase(TimeUtil.formatDate(updateTime))
                            && perHourList.get(perHourList.size() - 1).stepCount > NewPedometer.getInstance().refreshSteps(context)){
                        // The larger of the two today-dated counts wins. Example: service 3000,
                        // stored 3500, incoming today 4000 pushes 4000 with its distance and
                        // calories; incoming 3200 pushes the stored 3500 instead.
                        if (walkData.get(walkData.size() - 1).walkDate.equalsIgnoreCase(TimeUtil.formatDate(updateTime))
                                && perHourList.get(perHourList.size() - 1).stepCount < walkData.get(walkData.size() - 1).stepCount) {
                            try {
                                // connect is called before every updateStepData; any failure is
                                // printed and the task still reports true.
                                NewPedometer.getInstance().connect(context);
                                NewPedometer.getInstance().updateStepData(walkData.get(walkData.size() - 1).stepCount,
                                        (float) walkData.get(walkData.size() - 1).distance, (float) walkData.get(walkData.size() - 1).calories);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        } else {
                            try {
                                NewPedometer.getInstance().connect(context);

                                NewPedometer.getInstance().updateStepData(perHourList.get(perHourList.size() - 1).stepCount,
                                        (float) perHourList.get(perHourList.size() - 1).distance, (float) perHourList.get(perHourList.size() - 1).calories);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }

                    }else if((perHourList==null || perHourList.size()==0)
                            && walkData.get(walkData.size() - 1).walkDate.equalsIgnoreCase(TimeUtil.formatDate(updateTime))
                            && walkData.get(walkData.size() - 1).stepCount > NewPedometer.getInstance().refreshSteps(context)){
                        // Second case: no stored list came back, so today's incoming record is
                        // pushed directly when it exceeds the service count.
                        try {
                            NewPedometer.getInstance().connect(context);

                            NewPedometer.getInstance().updateStepData(walkData.get(walkData.size() - 1).stepCount,
                                    (float) walkData.get(walkData.size() - 1).distance, (float) walkData.get(walkData.size() - 1).calories);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }

                    //update service steps end
                } else {
                    // With no incoming records, the last stored entry is converted to an hourly
                    // record and sent both as an hour update and as the day's totals, but only
                    // when a service is already bound; no connect is attempted here.
                    if (NewPedometer.getInstance().getService() != null && perHourList != null && perHourList.size() >= 1) {
                        WalkDataInfoPerHour info = NewStepDBManager.toPerHour(perHourList.get(perHourList.size() - 1));
                        try {
                            NewPedometer.getInstance().getService().updateHourStepData(info.stepCount, info.walkDate);
                            NewPedometer.getInstance().updateStepData(info.stepCount,
                                    (float) info.distance, (float) info.calories);

                        } catch (RemoteException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
                // Every path returns true, so the result does not show whether the service was
                // updated.
                return true;
        }

        protected void handleUpdateResult(Boolean aBoolean) {
            LogUtils.error("updataWalkDataInfoPerListTask result = "+aBoolean);
            // The listener receives null as a plain completion signal; it is not null-checked
            // here, so this task needs a listener.
            listener.onLoaded(null);
        }
    }

    /**
     *  保存到数据库并加载步数数据任务
     *
     */
    public static class saveAndLoadWalkDataInfoListTask extends AsyncTask<Void, Void, Boolean> {
        LoadWalkDataInfoListTaskListener listener;
        Context context;
        List<WalkDataInfo> walkData;

        public saveAndLoadWalkDataInfoListTask(Context context, List<WalkDataInfo> infoList, LoadWalkDataInfoListTaskListener listener){
            super();
            this.context = context;
            this.walkData = infoList;
            this.listener = listener;
        }
        @Override
        protected Boolean doInBackground(Void... voids) {
            return saveWalkData(voids);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleSaveResult(result);
        }

        protected Boolean saveWalkData(Void... voids) {
            // The save result picks the next step in handleSaveResult: true starts the update
            // task, false ends with onLoaded(null), so the listener gets null either way.
            boolean success = NewStepDBManager.saveWalkDataInfoList(context, walkData);
            return success;
        }

        protected void handleSaveResult(Boolean aBoolean) {
            LogUtils.error("saveAndLoadWalkDataInfoListTask onPostExecute");
            if (aBoolean) {
                // THREAD_POOL_EXECUTOR lets the follow-up task run alongside other tasks instead
                // of queueing behind them on AsyncTask's default serial executor.
                new updateWalkDataInfoPerListTask(context, walkData, listener)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else
                listener.onLoaded(null);
        }
    }

    /**
     *  更新步数数据任务
     *
     */
    public static class SaveWalkDataInfoPerHourTask extends AsyncTask<Void, Void, Boolean> {
        Context context;
        int stepCount;
        double distance;
        long timestamp;
        double calories;
        boolean updateFlag =false;

        SaveWalkDataInfoPerHourTaskListener listener;

        /**
         * Non-positive counts, distances, calories and timestamps are clamped to 0; the !(x > 0)
         * form also turns a NaN distance or calorie value into 0.
         */
        public SaveWalkDataInfoPerHourTask(Context context, int stepCount, double distance, long timeStamp, double calories) {
            super();
            this.context = context;
            if (stepCount <= 0) {
                stepCount = 0;
            }
            this.stepCount = stepCount;
            if (!(distance > 0)) {
                distance = 0;
            }
            this.distance = distance;
            if (timeStamp <= 0) {
                timeStamp = 0;
            }
            this.timestamp = timeStamp;
            if (!(calories > 0)) {
                calories = 0;
            }
            this.calories = calories;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return saveInBackground(voids);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onSaveDone(result);
        }

        /**
         * Call before execute to make saveInBackground use the daily save instead of the hourly
         * one.
         */
        public void enableUpdate(){
            this.updateFlag = true;
        }

        public void setListener(SaveWalkDataInfoPerHourTaskListener listener) {
            this.listener = listener;
        }

        protected Boolean saveInBackground(Void... voids) {
            if(updateFlag) {
                return NewStepDBManager.saveWalkDataInfoDaily(context, stepCount, distance, timestamp, calories);
            }else{
                return NewStepDBManager.saveWalkDataInfoPerHour(context, stepCount, distance, timestamp, calories);
            }
        }

        /**
         * The listener is always told true, whatever the save returned.
         */
        protected void onSaveDone(Boolean result) {
            if (listener != null) {
                listener.onSaved(true);
            }
        }
    }

    public interface SaveWalkDataInfoPerHourTaskListener {
        void onSaved(boolean result);
    }


    /**
     *  更新小米手环步数数据并保存完成任务
     *
     */
    public static class updatePerhourListFromXiaoMiApiTask extends AsyncTask<Void, Void, Boolean> {
        updatePerhourListFromXiaomiTaskListener listener;
        List<WalkDataInfoPerHour> list;
        Context context;

        public updatePerhourListFromXiaoMiApiTask(Context context, List<WalkDataInfoPerHour> list, updatePerhourListFromXiaomiTaskListener listener) {
            this.list = list;
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return saveHoursInBackground(voids);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleSaveResult(result);
        }

        protected Boolean saveHoursInBackground(Void... voids) {
            Boolean result = NewStepDBManager.updatePerhourListFromXiaomi(context, list);
            return result;
        }

        /**
         * Runs on the main thread after the save; if a service is bound and the list is non-empty,
         * the last list entry is pushed as the latest hour whether or not the save succeeded.
         */
        protected void handleSaveResult(Boolean result) {

            LogUtils.error("updatePerhourListFromXiaoMiApiTask result = "+result);

            if (NewPedometer.getInstance().getService() != null && list != null && list.size() >= 1) {
                WalkDataInfoPerHour info = list.get(list.size() - 1);
                try {
                    NewPedometer.getInstance().getService().updateHourStepData(info.stepCount, info.walkDate);
                } catch (RemoteException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (listener != null) {
                listener.onUpdated(result);
            }
        }
    }

    public interface updatePerhourListFromXiaomiTaskListener {
        void onUpdated(boolean result);
    }

    /**
     *  获取指定时间段步数数据
     *
     */
    public static class LoadWalkDataInfoPerHourTask extends AsyncTask<Void, Void, List<WalkDataInfo>> {
        Context context;
        LoadWalkDataInfoListTaskListener listener;
        long lastStepDayTime;
        long lastSynTime;


        public LoadWalkDataInfoPerHourTask(Context context, long lastStepDayTime, long lastSynTime, LoadWalkDataInfoListTaskListener listener) {

            super();
            this.context = context;

            // Non-positive times become 0; when both are 0 no query runs and the listener gets an
            // empty list instead of null.
            if (lastStepDayTime <= 0) {
                lastStepDayTime = 0;
            }
            this.lastStepDayTime = lastStepDayTime;
            if (lastSynTime <= 0) {
                lastSynTime = 0;
            }
            this.lastSynTime = lastSynTime;

            this.listener = listener;
        }

        protected List<WalkDataInfo> loadHoursInBackground(Void... voids) {
            List<WalkDataInfo> infoList = new ArrayList<>();
            LogUtils.debug("LoadWalkDataInfoPerHourTask mlastStepDayTime:"+lastStepDayTime+", mlastSynTime:"+lastSynTime);
            // Either time being non-zero is enough to query; the hourly rows are converted to
            // WalkDataInfo before delivery.
            if(lastStepDayTime!=0||lastSynTime!=0) {
                infoList = NewStepDBManager.toWalkDataInfoList(NewStepDBManager.loadWalkDataInfoPerHour(context, lastStepDayTime, lastSynTime));
            }
            return infoList;
        }

        protected void deliverResult(List<WalkDataInfo> stepList) {
            LogUtils.error("LoadWalkDataInfoPerHourTask onPostExecute");
            if (listener != null) {
                listener.onLoaded(stepList);
            }
        }

        @Override
        protected List<WalkDataInfo> doInBackground(Void... voids) {
            return loadHoursInBackground(voids);
        }

        @Override
        protected void onPostExecute(List<WalkDataInfo> stepList) {
            deliverResult(stepList);
        }
    }
}
