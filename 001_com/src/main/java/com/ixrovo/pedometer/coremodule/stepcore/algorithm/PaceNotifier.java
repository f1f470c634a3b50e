package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

import android.content.Context;

import java.util.ArrayList;

/**
 * Turns counted steps into distance (metres), calories and pace (steps per minute) and hands them
 * to its listeners.
 */
public class PaceNotifier {

    public interface Listener {
        void onPaceChanged(int steps, double distance, double calories, float pace);
    }

    private static final float HEIGHT = 175;
    private static final float WEIGHT = 65;

    private final PedometerSettings settings;
    private final Context context;
    private final ArrayList<Listener> listeners = new ArrayList<Listener>();
    private int pace;
    private long lastStepTime = 0;

    public PaceNotifier(PedometerSettings settings, Context context) {
        this.settings = settings;
        this.context = context;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void onStep(int steps) {
        long now = System.currentTimeMillis();
        if (lastStepTime > 0 && steps > 0 && now > lastStepTime) {
            pace = (int) (steps * 60000L / (now - lastStepTime));
        }
        if (steps > 0) {
            lastStepTime = now;
        }
        double distance = HEIGHT > 155.911
                ? (HEIGHT - 155.911) * steps / 26.2
                : HEIGHT * 0.31 * steps / 100.0;
        double calories = WEIGHT * distance * 0.8214 / 1000.0;
        for (Listener listener : listeners) {
            listener.onPaceChanged(steps, distance, calories, pace);
        }
    }
}
