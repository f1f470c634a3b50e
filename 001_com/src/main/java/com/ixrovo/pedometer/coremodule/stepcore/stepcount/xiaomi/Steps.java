/*
 * Gives the content URI and the column lists for querying a step content provider.
 * PROJECTION_WITH_SUM adds the aggregate sum(_steps) as its sixth column (index 5), so a query
 * also returns the total steps of the rows matching its selection.
 */
package com.ixrovo.pedometer.coremodule.stepcore.stepcount.xiaomi;

import android.net.Uri;

public class Steps {

    public static final Uri CONTENT_URI = Uri.parse("content://com.miui.providers.steps/item");

    public static String[] PROJECTION_WITH_SUM = new String[]{
            "_id", // STEP_ID
            "_begin_time", // STEP_BEGIN
            "_end_time", // STEP_END
            "_mode", // STEP_MODE
            "_steps", // STEP_STEPS
            "sum(_steps) AS sum",
    };

    public static String[] PROJECTION = new String[]{
            "_id", // STEP_ID
            "_begin_time", // STEP_BEGIN
            "_end_time", // STEP_END
            "_mode", // STEP_MODE
            "_steps", // STEP_STEPS
    };
}
