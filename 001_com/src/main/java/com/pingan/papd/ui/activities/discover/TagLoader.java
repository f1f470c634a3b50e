package com.pingan.papd.ui.activities.discover;

/** The tag loader of FindProjectActivity: it belongs to the screen that made it. */
class TagLoader {

    final FindProjectActivity activity;

    TagLoader(FindProjectActivity activity) {
        this.activity = activity;
    }
}
