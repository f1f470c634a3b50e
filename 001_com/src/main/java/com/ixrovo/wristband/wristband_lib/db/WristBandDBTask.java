/*
 * Runs the two raw-record saves of WristBandDBManager off the main thread with AsyncTask and hands
 * the boolean result to an optional TaskListener in onPostExecute, which runs on the main thread.
 * WristBandDBManager.getDefaultDbUtils must have been called first, or each task reports false.
 */
package com.ixrovo.wristband.wristband_lib.db;

import android.os.AsyncTask;

import com.ixrovo.wristband.wristband_lib.db.model.SleepInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.SportInfoDetail;

import java.util.List;

public class WristBandDBTask {

    /**
     * Callback receiving the result of a save task.
     */
    public interface TaskListener {
        void onPost(boolean result);
    }


    public static class SaveSportInfoDetailTask extends AsyncTask<Void, Void, Boolean> {
        List<SportInfoDetail> mList;
        TaskListener mListener;

        public SaveSportInfoDetailTask(List<SportInfoDetail> list, TaskListener listener) {
            mList = list;
            mListener = listener;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A null or empty list yields false here without any write, as saveSportInfoDetail
            // decides.
            return WristBandDBManager.saveSportInfoDetail(mList);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A null listener is allowed: the save still happens and its result is dropped.
            if (mListener == null) {
                return;
            }
            mListener.onPost(result);
        }


    }

    public static class SaveSleepInfoDetailTask extends AsyncTask<Void, Void, Boolean> {
        List<SleepInfoDetail> mList;
        TaskListener mListener;

        public SaveSleepInfoDetailTask(List<SleepInfoDetail> list, TaskListener listener) {
            mList = list;
            mListener = listener;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return WristBandDBManager.saveSleepInfoDetail(mList);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Same null-listener rule as the sport task.
            if (mListener == null) {
                return;
            }
            mListener.onPost(result);
        }


    }
}
