package com.ixrovo.takephotos.wrapinterfaces;

/**
 * Told when the camera preview starts, stops, and whether a picture can be taken.
 */
public interface OnPreviewStatusChangeListener {

    void onPreviewEnabledChanged(boolean enabled);

    void onPreviewStarted();

    void onPreviewStopped();
}
