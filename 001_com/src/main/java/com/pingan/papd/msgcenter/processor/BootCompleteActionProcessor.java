/*
 * Handles the boot-complete action by having the shared HealthDailyController instance set its
 * alarms again; the incoming intent is not read.
 */
package com.pingan.papd.msgcenter.processor;

import android.content.Context;
import android.content.Intent;

import com.pingan.papd.msgcenter.controller.HealthDailyController;

public class BootCompleteActionProcessor implements IActionProcessor {
    @Override
    public boolean matchesAction(String action) {
        return "action_bootcomplete_set_alarms".equalsIgnoreCase(action);
    }

    @Override
    public void process(Context context, Intent intent) {
        HealthDailyController.getInstance(context).setAlarm(context);
    }
}
