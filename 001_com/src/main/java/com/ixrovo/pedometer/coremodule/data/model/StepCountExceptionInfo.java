/*
 * Serializable record of four step-count values, set once in the constructor and readable only
 * through toString as comma-separated name=value pairs.
 */
package com.ixrovo.pedometer.coremodule.data.model;

import java.io.Serializable;

public class StepCountExceptionInfo implements Serializable {

    private long change_acc_time;
    private int last_user_step;
    /**
     * A float unlike the int step counts, so toString prints it with a decimal, e.g. 12.0.
     */
    private float exception_step;
    private int last_step;

    public StepCountExceptionInfo(long change_acc_time, int last_user_step, float exception_step, int last_step) {
        this.change_acc_time = change_acc_time;
        this.last_user_step = last_user_step;
        this.exception_step = exception_step;
        this.last_step = last_step;
    }

    @Override
    public String toString() {
        return "change_acc_time=" + change_acc_time + ",last_user_step="
                + last_user_step + ",exception_step=" + exception_step + ",last_step=" + last_step;
    }
}
