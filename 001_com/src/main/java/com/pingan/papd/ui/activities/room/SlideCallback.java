package com.pingan.papd.ui.activities.room;

/** Told when the room's sliding layout has finished its animation. */
interface SlideCallback {
    void onSlideEnd();
}
