/*
 * Plain Serializable holder of a walk date, step count, calories, fat and distance, with no JSON
 * methods.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

public class StepCountItem implements Serializable {

    public String walkDate;
    public int stepCount;
    public double calories;
    public double fat;
    public double distance;
}
