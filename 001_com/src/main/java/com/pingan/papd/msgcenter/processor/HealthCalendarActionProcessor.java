/*
 * Handles the health-calendar action when needLogin() reports false. It reads a task id from the
 * intent, looks up the matching HealthDaily record, and hands that record to the shared
 * HealthDailyController inside a new intent.
 */
package com.pingan.papd.msgcenter.processor;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.msgcenter.controller.HealthDailyController;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDailyProxy;

public class HealthCalendarActionProcessor implements IActionProcessor {
    @Override
    public boolean matchesAction(String action) {
        return "health_calendar_action".equalsIgnoreCase(action);
    }

    @Override
    public void process(Context context, Intent intent) {
        // Nothing runs, not even the error log, while needLogin() reports true.
        if (!MobileApiConfig.GetInstant().needLogin()) {
            // -1 is the default for a missing extra, so it marks an intent that carries no task
            // id.
            long taskId = intent.getLongExtra("health_daily_task", -1);
            if (-1 == taskId) {
                PajkLogger.error("HealthCalendarActionPro", "processor()--->: " + "healthDaily is null!");
                return;
            }
            // Exceptions from the lookup or from prepare are logged, not rethrown; a null lookup
            // result is silently ignored.
            try {
                HealthDaily healthDaily = HealthDailyProxy.findByTaskId(context, taskId);
                if (healthDaily != null) {
                    Intent optionIntent = new Intent();
                    optionIntent.putExtra("health_daily_task", healthDaily);
                    HealthDailyController.getInstance(context).prepare(optionIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                PajkLogger.error("HealthCalendarActionPro", "processor()--->:" + e.toString());
            }
        }
    }

}
