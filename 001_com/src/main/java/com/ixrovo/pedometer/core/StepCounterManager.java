package com.ixrovo.pedometer.core;

import android.content.Context;

import com.ixrovo.pedometer.coremodule.keepprocess.KeepAliveUtils;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.pedometer.coremodule.stepcore.RemoteStepService;

import java.util.ArrayList;
import java.util.List;

/**
 * The step pages' view of the step counter: the counting itself runs in the step service
 * (NewPedometer, RemoteStepService); while a page is registered, each count the service reports
 * goes to the page's listeners.
 */
public class StepCounterManager {

    public interface StepListener {
        void onStepCountChange(long appStepCount, long sysStepCount, double distance, double calories);

        void onMoneyChange(String message);

        void onMoneyDone(long appStepCount, long sysStepCount, double distance, double calories);
    }

    private static StepCounterManager instance;

    private final List<StepListener> listeners = new ArrayList<>();

    private final NewPedometer.OnStepListener serviceListener = new NewPedometer.OnStepListener() {
        @Override
        public void onStep(int step, float speed, float calories, long aliveTime, float distance) {
            for (StepListener listener : new ArrayList<>(listeners)) {
                listener.onStepCountChange(step, step, distance, calories);
            }
        }
    };

    public static synchronized StepCounterManager getInstance() {
        if (instance == null) {
            instance = new StepCounterManager();
        }
        return instance;
    }

    public int getTargetStepCount(Context context) {
        return NewPedometer.getTargetStepCount(context);
    }

    /** starts the step service if it is not running and binds to it */
    public void start(Context context) {
        NewPedometer.getInstance().connect(context);
    }

    public void restart(Context context) {
        NewPedometer.getInstance().startStepService(context);
        NewPedometer.getInstance().connect(context);
    }

    public void register(Context context) {
        start(context);
        NewPedometer.getInstance().addOnStepListener(serviceListener);
    }

    public void unregister(Context context) {
        NewPedometer.getInstance().removeOnStepListener(serviceListener);
    }

    public void resume(Context context) {
        register(context);
    }

    public void pause(Context context) {
        unregister(context);
    }

    public boolean isDetectorRegistered(Context context) {
        return KeepAliveUtils.isServiceRunning(context, RemoteStepService.class);
    }

    public void setStepData(int steps, float distance, float calories) {
        NewPedometer.getInstance().updateStepData(steps, distance, calories);
    }

    public void addListener(StepListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StepListener listener) {
        listeners.remove(listener);
    }

    public void addStepListener(StepListener listener) {
        addListener(listener);
    }

    public void removeStepListener(StepListener listener) {
        removeListener(listener);
    }
}
