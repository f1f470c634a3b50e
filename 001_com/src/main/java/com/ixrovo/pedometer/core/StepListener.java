package com.ixrovo.pedometer.core;

/**
 * A count of the step counter, as StepManager hands it on: steps, speed (km/h), calories, the
 * time spent walking (ms) and the distance (m).
 */
public interface StepListener {
    void onStepChanged(int steps, float speed, float calories, long stepTime, float distance);
}
