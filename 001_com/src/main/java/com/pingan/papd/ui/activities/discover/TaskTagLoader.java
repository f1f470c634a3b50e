package com.pingan.papd.ui.activities.discover;

/** The tag loader of GoodHabitsActivity: it belongs to the screen that made it. */
class TaskTagLoader {

    final GoodHabitsActivity activity;

    TaskTagLoader(GoodHabitsActivity activity) {
        this.activity = activity;
    }
}
