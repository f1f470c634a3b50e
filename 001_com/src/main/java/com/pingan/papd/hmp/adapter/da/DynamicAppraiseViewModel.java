/*
 * A process-wide singleton that reloads the evaluation list on a timer on the main thread and
 * publishes each result through a MediatorLiveData. setUserVisible(true) clears the handler queue
 * and schedules a runnable that calls loadData every 4000 ms and reposts itself while stopped is
 * false. setUserVisible(false) sets stopped and clears the queue. Observers of getLiveData receive
 * each loaded list through setValue, which is allowed because the runnable runs on the main
 * looper.
 */
package com.pingan.papd.hmp.adapter.da;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.os.Handler;
import android.os.Looper;

import com.pingan.devlog.DLog;
import com.pingan.papd.hmp.ActivityLifecycle;
import com.pingan.papd.hmp.FragmentVisibleToUser;
import com.pingan.papd.hmp.entity.DocActionInfDTO;

import java.util.ArrayList;
import java.util.List;

public class DynamicAppraiseViewModel implements ActivityLifecycle, FragmentVisibleToUser {
    private static DynamicAppraiseViewModel instance = new DynamicAppraiseViewModel();
    private List<DocActionInfDTO> data;
    private MediatorLiveData<List<DocActionInfDTO>> liveData = new MediatorLiveData<>();
    /**
     * The handler is static and shared, and removeCallbacksAndMessages(null) clears everything
     * posted to it, including checkDataLoad posts.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private boolean stopped;

    public static DynamicAppraiseViewModel getInstance() {
        return instance;
    }

    public void startDelayedLoad() {
        stopped = false;
        // Clearing first keeps a single repeating chain: visible at 0 s and again at 1 s gives
        // loads at 5 s, 9 s, 13 s, not two interleaved series.
        handler.removeCallbacksAndMessages(null);
        DLog.withTag("DynamicAppraiseViewModel").logMessage("startDataLoadDelay--");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once stopped is set, the runnable neither loads nor reposts, which ends the
                // chain.
                if (!stopped) {
                    loadData();
                    handler.postDelayed(this, 4000);
                }
            }
        }, 4000);
    }

    private void loadData() {
        DLog.withTag("DynamicAppraiseViewModel").logMessage("do loadData--");
        data = loadDataNow(1);
        // setValue is a main-thread call; it is met here because loadData runs only from the
        // main-looper handler.
        liveData.setValue(data);
    }

    public void checkDataLoad() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DLog.withTag("DynamicAppraiseViewModel").logMessage("do checkDataLoad--");
            }
        });
    }

    public List<DocActionInfDTO> loadDataNow(int limit) {
        DLog.withTag("DynamicAppraiseViewModel").logMessage("do loadDataNow--");
        List<DocActionInfDTO> localDynamDatas = new ArrayList<>();
        return localDynamDatas;
    }

    private void stopDelayedLoad() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    public LiveData<List<DocActionInfDTO>> getLiveData() {
        return liveData;
    }

    public void setUserVisible(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            startDelayedLoad();
        } else {
            stopDelayedLoad();
        }
    }
}
