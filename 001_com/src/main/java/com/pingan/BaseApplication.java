package com.pingan;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;

/**
 * Implements a base class for Application classes.
 */
public class BaseApplication extends BSBaseApplication {

    /**
     * Requests a health plan. Does nothing by default.
     * @param applicationContext resolves to the application context.
     * @param perNum the number that identifies the Health Plan.
     * @param listener receives the result.
     */
    public void fetchHealthPlan(final Context applicationContext,
            long perNum,
            final HealthPlanListener listener) {
    }

    /**
     * Requests a Health Plan page. Does nothing by default.
     * @param applicationContext resolves to the application context.
     * @param perNum identifies the Health Plan.
     * @param page corresponds to the page number.
     * @param pageSize corresponds to the page size.
     * @param listener receives the result.
     */
    public void fetchHealthPlanPage(final Context applicationContext,
            long perNum,
            int page,
            int pageSize,
            final HealthPlanListener listener) {
    }

    /**
     * Receives the result of a health plan request.
     */
    public interface HealthPlanListener {

        /**
         * Called with the result code of a request.
         * @param callback the result code.
         */
        void onHealthPlanResult(int callback);
    }

    /**
     * Called when the "no active device" broadcast is received.
     * Does nothing by default.
     * @param context the activity that received the broadcast.
     */
    public void handleDeviceExpired(final Context context) {
    }

    /**
     * Called when the credits notification broadcast is received.
     * Does nothing by default.
     * @param context the activity that received the broadcast.
     * @param intent the received broadcast intent.
     */
    public void handleCreditsNotification(final Context context,
            final Intent intent) {
    }


}
