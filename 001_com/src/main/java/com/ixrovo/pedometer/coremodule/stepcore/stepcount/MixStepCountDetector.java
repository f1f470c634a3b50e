/*
 * Watches the hardware cumulative step counter and keeps a baseline reading, persisted through
 * NewSecurePrefUtil, to tell normal rises apart from drops, overflows and implausible jumps.
 * onAttach registers the counter and reloads the baseline, and onSensorChanged updates the
 * baseline for each reading. The first rise after attach or setChangeFlag is reported once to the
 * IMixStepCounterCallback, together with the new and previous readings. Repeated drops clear the
 * baseline so the next reading starts fresh.
 */
package com.ixrovo.pedometer.coremodule.stepcore.stepcount;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.ixrovo.pedometer.coremodule.data.model.StepCountExceptionInfo;
import com.ixrovo.pedometer.coremodule.newdata.NewSecurePrefUtil;
import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.IPatternRecognizer;
import com.ixrovo.pedometer.coremodule.stepcore.acc.algorithm.StepPatternRecognizer;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.EnvironmentDetector;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.IMixStepCounterCallback;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.MotionDetector;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.MotionDetectorManager;
import com.ixrovo.pedometer.coremodule.util.Log;
import com.ixrovo.pedometer.coremodule.util.LogUtils;

import java.util.ArrayList;
import java.util.Map;

public class MixStepCountDetector extends MotionDetector {
    private MotionDetectorManager detectorManager;
    private ArrayList<IPatternRecognizer> recognizers;

    private Map<String, StepCountExceptionInfo> exceptionInfoMap;

    private IMixStepCounterCallback callback = null;

    private boolean notified = false;

    private boolean changeFlag = false;

    public MixStepCountDetector(MotionDetectorManager mManager) {
        detectorManager = mManager;
        recognizers = new ArrayList<IPatternRecognizer>();
        recognizers.add(new StepPatternRecognizer());
        // Strict environments clear the baseline on the first drop, others after three consecutive
        // drops. This overrides the field's initial 3 because field initializers run before the
        // constructor body.
        if (EnvironmentDetector.isStrictEnvironment()) {
            reduceThreshold = 1;
        } else {
            reduceThreshold = 3;
        }
    }

    @Override
    public void onAttach() {
        detectorManager.unregisterMixStepCounter();
        detectorManager.registerMixStepCounter();

        // Clearing notified lets the next rise after attach reach the callback.
        notified = false;

        try {
            // A failed read leaves no baseline (-1), so the next reading becomes the baseline.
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
            // Readings at or above Integer.MAX_VALUE are not cast to int; the baseline is cleared
            // instead.
            if (event.values[0] >= Integer.MAX_VALUE) {
                resetOnException("over_max", lastSumCount, event.values[0]);
                return;
            }

            int value = (int) event.values[0];

            // 检测是否有负数或是越来越小的情况
            if (value < 0) {
                // A negative reading clears the baseline without counting toward the drop
                // threshold.
                resetOnException("negative_or_reduce", lastSumCount, value);
            } else if (value < lastSumCount) {
                // A drop adopts the lower value as the new baseline. Because -1 is below any
                // non-negative reading, a missing baseline never lands in this branch.
                lastSumCount = value;
                NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
                LogUtils.error("StepCountDetector detect TYPE_NEGATIVE_OR_REDUCE, mLastSumCount=" + lastSumCount);
                handleReduce();
            } else if (lastSumCount == -1) {
                // 还没有基准值，记录当前累计值
                lastSumCount = value;
                NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
                Log.writeFile("==================stepCount detect,mLastSumCount == -1,mLastSumCount="
                        + lastSumCount);
                resetCounters();
            } else if (value - lastSumCount > 55000) {
                // 增量超过 55000 视为异常，只更新基准值
                lastSumCount = value;
                // The jump is absorbed into the baseline without a callback and without resetting
                // the drop count.
                NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
            } else {
                // A normal reading ends any run of consecutive drops.
                resetCounters();
                // 还没有基准值时 lastSumCount == -1
                if (lastSumCount == -1) {
                    lastSumCount = value;
                    NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
                } else {
                    if (value > lastSumCount && lastSumCount != -1) {

                        // Only the first rise since notified was cleared is reported. With
                        // baseline 1000 and reading 1200, the callback gets (1200, 1000,
                        // changeFlag) and changeFlag is cleared; a later 1300 just moves the
                        // baseline.
                        if (!notified) {
                            notifyCallback(value, lastSumCount, changeFlag);
                            notified = true;
                            changeFlag = false;
                        }

                        // The baseline follows every rise whether or not the callback fired.
                        lastSumCount = value;
                        NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
                        LogUtils.error("StepCountDetector detect mLastSumCount=" + lastSumCount);

                    }
                }
            }
        }
    }

    protected void notifyCallback(int newStepValue, int refValue,
                                  boolean isFilterStartValue) {
        if (callback != null) {
            callback.onMergeStep(newStepValue, refValue, isFilterStartValue);
        }
    }

    @Override
    public void onDetach() {
        detectorManager.unregisterMixStepCounter();
        notified = false;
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
     * -1 means there is no baseline value yet
     */
    private int lastSumCount = -1;
    private int reduceCount = 0;
    private int reduceThreshold = 3;

    private void handleReduce() {
        reduceCount++;
        // The drop count is not reset when the threshold is reached; the next reading then finds
        // no baseline, and that branch resets it. Example with threshold 3: baseline 600 followed
        // by readings 500, 400 and 300 clears the baseline on 300.
        if (reduceCount < reduceThreshold) {
            return;
        }

        // 连续减少的次数达到阈值，清除基准值
        lastSumCount = -1;

        NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
    }

    private void resetCounters() {
        reduceCount = 0;
        if (null != exceptionInfoMap && exceptionInfoMap.size() > 0) {
            exceptionInfoMap.clear();
        }
    }

    private void resetOnException(String type, int lastValue, float newValue) {
        // Clears and persists the baseline so the next non-negative reading becomes the new one;
        // the drop count is left as it is.
        lastSumCount = -1;
        NewSecurePrefUtil.setStepCountSensorValue(detectorManager.getContext(), lastSumCount);
    }

    /**
     * set callback
     */
    @Override
    public void setCallback(IMixStepCounterCallback mListener) {
        callback = mListener;
    }

    public void setChangeFlag(boolean mFlag) {
        // Re-arms the one-shot callback and sets the flag that is passed along with it.
        notified = false;
        changeFlag = mFlag;
    }
}
