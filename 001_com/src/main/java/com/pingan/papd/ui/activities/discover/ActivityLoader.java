package com.pingan.papd.ui.activities.discover;

/** The activity loader of GoodHabits3Activity: it belongs to the screen that made it. */
class ActivityLoader {

    final GoodHabits3Activity activity;

    ActivityLoader(GoodHabits3Activity activity) {
        this.activity = activity;
    }
}
