package com.pingan.papd.ui.activities.room;

/** The room's two message lists, as buildViews() tells them apart. */
final class ListSource {
    static final int MESSAGES = 0;
    static final int PUBLIC = 1;

    private ListSource() {
    }
}
