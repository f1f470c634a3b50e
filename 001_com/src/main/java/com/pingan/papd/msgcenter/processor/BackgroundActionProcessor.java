/*
 * Handles the action that starts the message service each time, by asking the shared
 * HealthDailyController instance to request its data with the given context.
 */
package com.pingan.papd.msgcenter.processor;

import android.content.Context;
import android.content.Intent;

import com.pingan.papd.msgcenter.controller.HealthDailyController;

public class BackgroundActionProcessor implements IActionProcessor {
    @Override
    public boolean matchesAction(String action) {
        return "action_start_msg_service_every_time".equalsIgnoreCase(action);
    }

    @Override
    public void process(Context context, Intent intent) {
        HealthDailyController.getInstance(context).requestData(context);
    }
}
