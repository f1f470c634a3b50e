package com.pingan.papd.ui.activities.discover;

/** The list helper of FindProject2Activity: it belongs to the screen that made it. */
class ActivityListHelper {

    final FindProject2Activity activity;

    ActivityListHelper(FindProject2Activity activity) {
        this.activity = activity;
    }
}
