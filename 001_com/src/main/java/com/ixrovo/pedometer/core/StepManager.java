package com.ixrovo.pedometer.core;

import android.content.Context;

import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a page to the step service (NewPedometer) and hands each count the service reports to
 * the page's listeners while the page is bound.
 */
public class StepManager {
    private static StepManager instance;

    private final List<StepListener> listeners = new ArrayList<>();

    private final NewPedometer.OnStepListener serviceListener = new NewPedometer.OnStepListener() {
        @Override
        public void onStep(int step, float speed, float calories, long aliveTime, float distance) {
            for (StepListener listener : new ArrayList<>(listeners)) {
                listener.onStepChanged(step, speed, calories, aliveTime, distance);
            }
        }
    };

    public static synchronized StepManager getInstance() {
        if (instance == null) {
            instance = new StepManager();
        }
        return instance;
    }

    public void bind(Context context) {
        NewPedometer.getInstance().connect(context);
        NewPedometer.getInstance().addOnStepListener(serviceListener);
    }

    public void unbind(Context context) {
        NewPedometer.getInstance().removeOnStepListener(serviceListener);
    }

    public void registerListener(StepListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(StepListener listener) {
        listeners.remove(listener);
    }
}
