/*
 * Receives the pause and resume signals sent on scroll-state changes.
 */
package com.nostra13.universalimageloader.core.listener;

public interface PauseCallback {
    void onPause();

    void onResume();
}
