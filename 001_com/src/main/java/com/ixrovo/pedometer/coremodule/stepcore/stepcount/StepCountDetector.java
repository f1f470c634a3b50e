/*
 * Turns the hardware cumulative step counter into step increments for a StepPatternRecognizer,
 * using a baseline reading persisted through NewSecurePrefUtil. Each counter event is compared
 * with the baseline. A normal rise passes its difference on, and a drop after a reboot today
 * passes the whole new value. Drops, negatives, overflows and jumps above 55000 are broadcast as
 * change_acc, recorded and counted by handleReduce. Enough consecutive anomalies persist a flag,
 * clear the baseline and signal the manager; the next normal reading then broadcasts
 * change_acc_step. Step detector events add one step each.
 */
package com.ixrovo.pedometer.coremodule.stepcore.stepcount;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ixrovo.pedometer.coremodule.data.model.StepCountExceptionInfo;
import com.ixrovo.pedometer.coremodule.newdata.NewPrefUtil;
import com.ixrovo.pedometer.coremodule.newdata.NewSecurePrefUtil;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.IPatternRecognizer;
import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.StepPatternRecognizer;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.EnvironmentDetector;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.MotionDetector;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.MotionDetectorManager;
import com.ixrovo.pedometer.coremodule.util.Log;
import com.ixrovo.pedometer.coremodule.util.LogUtils;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StepCountDetector extends MotionDetector {
    private MotionDetectorManager detectorManager;
    private ArrayList<IPatternRecognizer> recognizers;

    private Map<String, StepCountExceptionInfo> exceptionInfoMap;

    public StepCountDetector(MotionDetectorManager mManager) {
        detectorManager = mManager;
        recognizers = new ArrayList<IPatternRecognizer>();
        recognizers.add(new StepPatternRecognizer());
        // Strict environments react to the first anomaly, others to the third in a row. This
        // overrides the field's initial 3 because field initializers run first.
        if (EnvironmentDetector.isStrictEnvironment()) {
            reduceThreshold = 1;
        } else {
            reduceThreshold = 3;
        }
    }

    @Override
    public void onAttach() {
        detectorManager.unregisterStepCounter();
        detectorManager.registerStepCounter();
        try {
            // A failed read leaves no baseline (-1), so the next counter reading becomes the
            // baseline and adds no steps.
            lastSumCount = NewSecurePrefUtil.getStepCountSensorValue(detectorManager.getContext());
        } catch (Exception e) {
            lastSumCount = -1;
        }
        LogUtils.error("StepCountDetector attach() mLastSumCount=" + lastSumCount);
        Log.writeFile("==================stepCount attach,mLastSumCount="
                + lastSumCount);

        resetCounters();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null) {
            return;
        }

        Sensor sensor = event.sensor;
        if (sensor == null) {
            return;
        }
        // step count sensor
        if (sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            float stepSum;
            // Readings at or above Integer.MAX_VALUE are not cast; they are reported as over_max
            // and clear the baseline.
            if (event.values[0] >= Integer.MAX_VALUE) {
                handleException("over_max", lastSumCount, event.values[0]);
                return;
            }

            stepSum = event.values[0];

            // 检测是否有负数或是越来越小的情况
            if (stepSum < 0) {
                // Negative readings are reported, clear the baseline and count as an anomaly.
                handleException("negative_or_reduce", lastSumCount, stepSum);
            } else if (stepSum < lastSumCount) {
                // Check if the device is reboot
                try {
                    // A counter that fell because the device restarted today is treated as steps
                    // since the restart. With baseline 8000 and reading 120, the recognizers get
                    // 120 and the baseline becomes 120. Readings of 0 or at least 55000 only reset
                    // the baseline. The return skips anomaly reporting and leaves reduceCount
                    // unchanged.
                    if (TimeUtil.isRebootedToday()) {
                        // If reboot, set lastSumCount to newValue and return
                        int newValue = (int) stepSum;
                        if (newValue > 0 && newValue < 55000) {
                            NewPrefUtil.putBoolean(detectorManager.getContext(), "isRebootAdd", true);
                            notifyRecognizers(newValue);
                        }
                        lastSumCount = newValue;
                        NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
                        return;
                    }
                } catch (Exception e) {
                    // If the reboot check throws, the drop is handled as an anomaly below.
                    ThrowableExtension.printStackTrace(e);
                }

                // save data to prefs and start a broadcast
                sendChangeAccEvent(detectorManager.getContext(), "negative_or_reduce", lastSumCount, stepSum);
                // Runs before the baseline update, so the stored info holds the old baseline
                // alongside the lower reading.
                saveChangeAccData(detectorManager.getContext(), "negative_or_reduce", stepSum);
                // Update the last step value
                lastSumCount = (int) stepSum;
                NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
                LogUtils.error("StepCountDetector detect TYPE_NEGATIVE_OR_REDUCE, mLastSumCount=" + lastSumCount);
                // A drop not explained by a reboot adopts the lower value and counts toward the
                // threshold without passing any steps on.
                handleReduce();
            } else if (lastSumCount == -1) {
                // 还没有基准值，记录当前累计值
                lastSumCount = (int) stepSum;
                NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
                Log.writeFile("==================stepCount detect,mLastSumCount == -1,mLastSumCount="
                        + lastSumCount);
                // Passing 0 means the reading that sets the baseline adds no steps.
                notifyRecognizers(0);
                resetCounters();
            } else if (stepSum - lastSumCount > 55000) {
                // 增量超过 55000 视为异常，与减少的情况一样记录。

                // save data to prefs and start a broadcast
                sendChangeAccEvent(detectorManager.getContext(), "over_55000", lastSumCount, stepSum);
                // A jump above 55000, such as baseline 1000 and reading 60000, is reported and
                // recorded like a drop. It moves the baseline to the new value without passing
                // steps on and counts toward the same threshold.
                saveChangeAccData(detectorManager.getContext(), "over_55000", stepSum);

                lastSumCount = (int) stepSum;
                NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);

                handleReduce();
            } else {
                // Any normal reading ends the run of consecutive anomalies and discards their
                // recorded info.
                resetCounters();
                try {
                    // This flag is set by handleReduce once the threshold was hit. The first
                    // normal reading afterwards sends a change_acc_step broadcast with the stored
                    // anomaly info, the current reading and time, and the user step counts.
                    if (NewPrefUtil.getBooleanInFileOrFalse("new_log_status", detectorManager.getContext(), "change_acc", false)) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("change_acc_exception_info", NewPrefUtil.getStringInFile("new_log_status", detectorManager.getContext(), "change_acc_exception_info"));
                        map.put("current_step", stepSum);
                        map.put("current_time", System.currentTimeMillis());
                        map.put("last_user_step", NewPrefUtil.getIntInFile("new_log_status", detectorManager.getContext(), "last_user_step"));
                        map.put("current_user_step", NewPedometer.getInstance().getSteps(detectorManager.getContext()));
                        LogUtils.info("before event  change_acc_step kv=" + map.toString());
                        NewPrefUtil.removeKey(detectorManager.getContext(), "change_acc");
                        NewPrefUtil.removeKey(detectorManager.getContext(), "change_acc_exception_info");
                        LogUtils.info("after change_acc_step");

                        String data = new Gson().toJson(map);
                        // 发送广播给主进程
                        Intent intent = new Intent("action_data_analysis_event_to_mainproc");
                        intent.putExtra("event_name", "change_acc_step");
                        if (!TextUtils.isEmpty(data))
                            intent.putExtra("event_body", data);
                        detectorManager.getContext().sendBroadcast(intent);
                        LogUtils.error("send intent for change_acc_step");

                    }
                } catch (Exception e) {
                    // Failures in this reporting are printed and do not stop the step update
                    // below.
                    ThrowableExtension.printStackTrace(e);
                }
                // 还没有基准值时 lastSumCount == -1
                if (lastSumCount == -1) {
                    lastSumCount = (int) stepSum;
                    NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
                    notifyRecognizers(0);
                } else {
                    // 检测stepSum是否发生变化，若发生变化则调用算法，传入值为stepSum变化量
                    int value = (int) stepSum;

                    // An unchanged reading still calls the recognizers, with 0.
                    if(value == lastSumCount || lastSumCount==-1){
                        //当前步数等于上一步数，或上一步数仍未初始化
                        notifyRecognizers(0);
                    }
                    else {
                        // Passes only the rise since the baseline: baseline 1000 and reading 1012
                        // give 12, and 1012 becomes the persisted baseline.
                        notifyRecognizers(value-lastSumCount);
                        lastSumCount = value;
                        NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
                        LogUtils.error("StepCountDetector detect mLastSumCount=" + lastSumCount);
                    }
                }
            }
        } else if (sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            // Each step detector event stands for one step and leaves the baseline untouched.
            notifyRecognizers(1);
        }
    }

    private void notifyRecognizers(int newStepValue) {
        for (IPatternRecognizer recognizer : recognizers) {
            if (recognizer != null)
                recognizer.notifySteps(newStepValue);
        }
    }

    @Override
    public void onDetach() {
        detectorManager.unregisterStepCounter();
    }

    @Override
    public void registerPatternListener(IPatternRecognizer.OnPatternListener listener) {
        for (IPatternRecognizer recognizer : recognizers) {
            recognizer.setPatternListener(listener);
        }
    }

    @Override
    public void release() {

    }

    /**
     * 传入的 type 可选值："over_max"、"negative_or_reduce"、"over_55000"
     */
    private void sendChangeAccEvent(Context context, String type, int lastStep, float newStep) {
        // Builds a JSON body with the anomaly type, the baseline and the raw reading, and
        // broadcasts it as change_acc. A null context sends nothing, and any failure is only
        // printed.
        if (context == null) {
            return;
        }
        Map<String, Object> map = null;
        try {
            map = new HashMap<String, Object>();
            map.put("type", type);
            map.put("last_step", lastStep);
            map.put("current_step", newStep);

            String data = new Gson().toJson(map);
            // 发送广播给主进程
            Intent intent = new Intent("action_data_analysis_event_to_mainproc");
            intent.putExtra("event_name", "change_acc");
            if (!TextUtils.isEmpty(data))
                intent.putExtra("event_body", data);
            context.sendBroadcast(intent);
            LogUtils.error("send intent for change_acc");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void saveChangeAccData(Context context, String type, float newValue) {
        // Entries are keyed by type and the current millisecond, so two anomalies of one type in
        // the same millisecond keep only the later one. lastSumCount is read at call time, before
        // the callers move it.
        if (context == null || TextUtils.isEmpty(type)) {
            return;
        }
        if (null == exceptionInfoMap) {
            exceptionInfoMap = new HashMap<>();
        }
        long curTime = System.currentTimeMillis();
        int lastUserStep = NewPedometer.getInstance().getSteps(detectorManager.getContext());
        StepCountExceptionInfo info = new StepCountExceptionInfo(curTime, lastUserStep, newValue, lastSumCount);
        exceptionInfoMap.put(type + "-" + curTime, info);
        LogUtils.info("saveChange2AccData changeAccTime=" + curTime + ",last_user_step=" + lastUserStep + ",exception_step =" + newValue + ",last_step=" + lastSumCount);
    }

    /**
     * -1 means there is no baseline value yet
     */
    private int lastSumCount = -1;
    private int reduceCount = 0;
    private int reduceThreshold = 3;

    private void handleReduce() {
        reduceCount++;
        // Below the threshold the anomaly is only recorded. Example with threshold 3: a drop, a
        // jump and another drop, with no normal reading between them, trigger the reset on the
        // third.
        if (reduceCount < reduceThreshold) {
            return;
        }

        // 异常次数达到阈值，设置标志位并保存异常信息
        NewPrefUtil.putBooleanInFile("new_log_status", detectorManager.getContext(), "change_acc", true);
        // The flag just stored makes the next normal reading send change_acc_step. The recorded
        // anomalies are saved as text only when there are any.
        if (null != exceptionInfoMap && exceptionInfoMap.size() > 0)
            NewPrefUtil.putStringInFile("new_log_status", detectorManager.getContext(),
                    "change_acc_exception_info", exceptionInfoMap.toString());

        lastSumCount = -1;

        // With the baseline cleared and persisted, the next non-negative reading becomes a new
        // baseline that adds no steps.
        NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
        notifyRecognizers(0);
        // reduceCount is not reset here. A further negative or overflowing reading repeats this
        // reset, while any other reading finds no baseline and resets the count.
        detectorManager.onStepCountReset();
    }

    private void resetCounters() {
        reduceCount = 0;
        // Clearing the map keeps the saved info limited to the current run of anomalies.
        if (null != exceptionInfoMap && exceptionInfoMap.size() > 0) {
            exceptionInfoMap.clear();
        }
    }

    private void handleException(String type, int lastValue, float newValue) {
        // save data to prefs and start a broadcast
        sendChangeAccEvent(detectorManager.getContext(), type, lastValue, newValue);
        // Used for negative and overflowing readings. Reporting and recording happen before the
        // baseline is cleared, so both carry the old baseline; the anomaly then counts toward the
        // threshold.
        saveChangeAccData(detectorManager.getContext(), type, newValue);
        lastSumCount = -1;
        NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
        handleReduce();
    }
}
