/*
 * Two static entry points that run a server call through PedoCoreApiRequest and reduce its outcome
 * to one boolean for a PedometerNetDataListener. requestPersonalWalkData downloads the user's walk
 * data and stores it through NewStepDBTask. It then sets the first-fetch flag in NewPrefUtil and
 * broadcasts "action_update_band_data". saveOrUpdateBatchWalkData uploads a batch and, when the
 * server accepts it, records the sync time and last step count in "new_log_status". It then clears
 * the per-hour rows in NewStepDBManager and reports to ApmUtil. Both methods accept a null
 * listener.
 */
package com.ixrovo.pedometer.coremodule.data;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.pedometer.coremodule.data.model.Api_BoolResp;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfos;
import com.ixrovo.pedometer.coremodule.newdata.NewPrefUtil;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBManager;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBTask;
import com.ixrovo.pedometer.coremodule.util.ApmUtil;
import com.ixrovo.pedometer.coremodule.util.LogUtils;

import java.util.List;

public class PedoCoreDataRequest {

    public static void requestPersonalWalkData(final Context context, final PedometerNetDataListener listener) {
        try {
            // A null context yields false at once, before any request is built.
            if (context == null) {
                if (listener != null) {
                    listener.onResult(false);
                }
                return;
            }
            PedoCoreApiRequest pedoCoreApiRequest = new PedoCoreApiRequest(context);
            pedoCoreApiRequest.getPersonalWalkData2(0, 0,
                    new OnApiResultListener<WalkDataInfos>() {
                        @Override
                        public void onSuccess(WalkDataInfos walkDataInfos) {
                            LogUtils.info("PedometerDataNet,getPersonalWalkData  get result");
                            // A null payload still counts as success: the first-fetch flag is set
                            // and the listener gets true without touching the database.
                            if (walkDataInfos == null) {
                                NewPrefUtil.setFirstGetPedometerData(context,true);
                                if(listener!=null){
                                    listener.onResult(true);
                                }
                            }else{
                                // The save-and-load task runs on the shared AsyncTask thread pool,
                                // so the flag and the true result arrive only in onLoaded, after
                                // the broadcast below has gone out.
                                new NewStepDBTask.saveAndLoadWalkDataInfoListTask(context, walkDataInfos.walkDataInfos,new NewStepDBTask.LoadWalkDataInfoListTaskListener(){
                                    @Override
                                    public void onLoaded(List<WalkDataInfo> walkDataInfoListList) {
                                        NewPrefUtil.setFirstGetPedometerData(context,true);
                                        if(listener!=null){
                                            listener.onResult(true);
                                        }
                                    }
                                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            // The broadcast is sent on both success and error, so receivers
                            // refresh whatever the outcome. On the success path it goes out right
                            // after the task starts, not after it finishes.
                            Intent intent = new Intent("action_update_band_data");
                            context.sendBroadcast(intent);
                            LogUtils.info("send intent:action_update_band_data");
                        }

                        @Override
                        public void onError(String message) {
                            LogUtils.error("PedometerDataNet,getPersonalWalkData  get result err");
                            if (listener != null) {
                                listener.onResult(false);
                            }
                            Intent intent = new Intent("action_update_band_data");
                            context.sendBroadcast(intent);
                            LogUtils.info("send intent:action_update_band_data");
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request land here, and they
            // report false.
            ThrowableExtension.printStackTrace(e);
            LogUtils.error("PedoCoreDataRequest request err-" + e.getMessage());
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    /**
     * syncTime is stored as given and only after the server accepts the batch; it is not derived
     * from walkData.
     */
    public static void saveOrUpdateBatchWalkData(final Context context, final long syncTime,
                                                 final List<WalkDataInfo> walkData, final PedometerNetDataListener listener) {
        try {
			if (context == null) {
                LogUtils.info("PedometerDataNet PedoCoreDataRequest saveOrUpdateBatchPersonalWalkData context is null");
                if (listener != null) {
                    listener.onResult(false);
                }
                return;
            }
			// A null or empty batch skips the network. It is logged to ApmUtil as a success with
			// zero steps, and the listener gets true.
			if (walkData == null || walkData.size() <= 0) {
				LogUtils.info("PedometerDataNet PedoCoreDataRequest saveOrUpdateBatchPersonalWalkData data is null");
				ApmUtil.sendHealthLog(context,true,0, "api no request");
				if (listener != null) {
					listener.onResult(true);
				}
				return;
			}
            PedoCoreApiRequest pedoCoreApiRequest = new PedoCoreApiRequest(context);
            pedoCoreApiRequest.saveOrUpdateBatchPersonalWalkData2(walkData,
                    new OnApiResultListener<Api_BoolResp>() {
                        @Override
                        public void onSuccess(Api_BoolResp baseResp) {
                            try {
                                // A null response counts as failure and is reported with zero
                                // steps.
                                if (baseResp == null) {
                                    ApmUtil.sendHealthLog(context, false, 0, "api result null");
                                    if(listener != null) {
                                        listener.onResult(false);
                                    }
                                    return;
                                }
                                // Only a true value from the server moves the sync markers
                                // forward; false reports failure and leaves local data as it is.
                                if (baseResp.value) {
                                    int stepCount = 0;
                                    // The saved step count is the last entry's. For example, a
                                    // batch whose final entry has 5200 steps stores 5200 as
                                    // lastSynStepCount, while a null last entry stores 0.
                                    WalkDataInfo walkDataInfo = walkData.get(walkData.size() - 1);
                                    if (walkDataInfo != null) {
                                        stepCount = walkDataInfo.stepCount;
                                    }
                                    LogUtils.info("PedometerDataNet,saveOrUpdateBatchPersonalWalkData get result success");
                                    NewPrefUtil.putLongInFile("new_log_status", context, "lastSynTime", syncTime);
                                    NewPrefUtil.putIntInFile("new_log_status", context, "lastSynStepCount", stepCount);
                                    // Per-hour rows are cleared only on an accepted upload, after
                                    // both markers are written, so rejected or failed uploads keep
                                    // them.
                                    NewStepDBManager.cleanWalkDataInfoPerHourList(context);
                                    ApmUtil.sendHealthLog(context, true, stepCount, "api result");
                                    if (listener != null) {
                                        listener.onResult(true);
                                    }
                                } else {
                                    ApmUtil.sendHealthLog(context, false, 0, "api result");
                                    LogUtils.error("PedometerDataNet,saveOrUpdateBatchPersonalWalkData get result fail");
                                    if (listener != null) {
                                        listener.onResult(false);
                                    }
                                }
                            } catch (Exception err) {
                                // An exception here is printed and reported to ApmUtil with its
                                // cause; this path makes no listener call.
                                ThrowableExtension.printStackTrace(err);
                                ApmUtil.sendHealthLog(context, false, 0, "api exception " + err.getCause());
                            }
                        }

                        @Override
                        public void onError(String message) {
                            LogUtils.error("PedometerDataNet,saveOrUpdateBatchPersonalWalkData get result err");
                            ApmUtil.sendHealthLog(context, false, 0, "api result err " + message);
                            if (listener != null) {
                                listener.onResult(false);
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while starting the upload are reported to ApmUtil with their
            // cause, and the listener gets false.
            ThrowableExtension.printStackTrace(e);
            ApmUtil.sendHealthLog(context, false, 0, "api result exception " + e.getCause());
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

}
